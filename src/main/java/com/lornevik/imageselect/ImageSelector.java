package com.lornevik.imageselect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;

import com.lornevik.imageselect.activity.ImageShowActivity;
import com.lornevik.imageselect.activity.ImageViewPagerShowActivity;
import com.lornevik.imageselect.options.Options;
import com.lornevik.imageselect.options.ShowImgOptions;

/**
 * Opens the image screens: ImageSelector.with(activity).options(...).showImg(view, url, type).
 */
public class ImageSelector {
    public static final int SHOW_PAGER = 1;

    private final Activity activity;
    private Options options;

    private ImageSelector(Activity activity) {
        this.activity = activity;
    }

    public static ImageSelector with(Activity activity) {
        return new ImageSelector(activity);
    }

    public ImageSelector options(Options options) {
        this.options = options;
        return this;
    }

    /**
     * Shows url full screen, growing out of view (a shared element named by the url). Type 1
     * with ShowImgOptions pages through the options' image list; the viewer hands back
     * "ImageIndex" and "img_path" of the image it closed on. Other types show url alone.
     */
    public void showImg(View view, String url, int type) {
        Intent intent;
        if (type == SHOW_PAGER && options instanceof ShowImgOptions) {
            intent = new Intent(activity, ImageViewPagerShowActivity.class);
            intent.putExtra(ImageViewPagerShowActivity.EXTRA_OPTIONS, options);
        } else {
            intent = new Intent(activity, ImageShowActivity.class);
        }
        intent.putExtra(ImageViewPagerShowActivity.EXTRA_IMG_PATH, url);
        intent.putExtra(ImageShowActivity.EXTRA_URL, url);
        Bundle bundle = null;
        if (view != null && !TextUtils.isEmpty(url)) {
            ViewCompat.setTransitionName(view, url);
            bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, url).toBundle();
        }
        ActivityCompat.startActivity(activity, intent, bundle);
    }
}
