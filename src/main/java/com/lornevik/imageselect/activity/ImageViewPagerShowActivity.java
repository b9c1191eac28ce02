/*
 * Reads the options once into a field, then a PagerAdapter builds one ImageView per path through
 * createPage, which relies on that field for its load, tap and long-press setup. The adapter
 * records the page in front as currentView, which the shared element callback maps on return.
 * onBackPressed reads the pager's current item and the same options list to build the result.
 * Remote entries are rewritten through toLoad both for display and for saving, so the saved bitmap
 * comes from the same address as the shown one.
 */
package com.lornevik.imageselect.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lornevik.imageselect.options.ShowImgOptions;
import com.lornevik.utils.ImageUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.http.OkHttp3Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Pages through the images of ShowImgOptions (extra "options_bean"), starting at its current
 * position. Closing (back, or a tap with clickToDismiss) hands back RESULT_OK with "ImageIndex"
 * and "img_path" of the image shown last, and maps the shared element back to it. With canSaveImg
 * a long press saves the image to the pictures folder.
 */
public class ImageViewPagerShowActivity extends Activity {
    public static final String EXTRA_OPTIONS = "options_bean";
    public static final String EXTRA_IMG_PATH = "img_path";
    public static final String RESULT_INDEX = "ImageIndex";

    private ShowImgOptions options;
    private ViewPager viewPager;
    private ImageView currentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, a fresh options object with an empty list is used, so the pager
        // simply shows no pages.
        options = (ShowImgOptions) getIntent().getSerializableExtra(EXTRA_OPTIONS);
        if (options == null) {
            options = new ShowImgOptions();
        }
        final List<String> imgList = options.getImgList();
        // This adds to the options' own list, not a copy, so onBackPressed later finds the single
        // path at index 0 and returns it.
        if (imgList.isEmpty() && getIntent().getStringExtra(EXTRA_IMG_PATH) != null) {
            imgList.add(getIntent().getStringExtra(EXTRA_IMG_PATH));
        }
        viewPager = new ViewPager(this);
        viewPager.setBackgroundColor(Color.BLACK);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = createPage(imgList.get(position));
                container.addView(imageView);
                return imageView;
            }

            // The pager calls this for the page in front after each settle, so currentView follows
            // swipes and is the view the return transition targets.
            @Override
            public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                currentView = (ImageView) object;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        setContentView(viewPager);
        // An out-of-range position, e.g. 5 for a list of 3, is ignored and the pager stays at page
        // 0; false skips the scroll animation.
        if (options.getCurrentPos() >= 0 && options.getCurrentPos() < imgList.size()) {
            viewPager.setCurrentItem(options.getCurrentPos(), false);
        }
        ActivityCompat.setEnterSharedElementCallback(this, new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // Replaces whatever the framework matched by name with the page now shown: opened
                // at page 2 and swiped to page 4, the first shared name is bound to page 4's view.
                // Nothing is remapped before the first page is primary.
                if (currentView != null && !names.isEmpty()) {
                    sharedElements.clear();
                    sharedElements.put(names.get(0), currentView);
                }
            }
        });
    }

    private ImageView createPage(final String url) {
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Each page's transition name is its path, so the caller can match a thumbnail by the same
        // string.
        ViewCompat.setTransitionName(imageView, url);
        Glide.with(this).load(toLoad(url)).into(imageView);
        if (options.isClickToDismiss()) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        if (options.isCanSaveImg()) {
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    saveImage(url);
                    return true;
                }
            });
        }
        return imageView;
    }

    private static String toLoad(String url) {
        return url != null && url.contains("://") ? OkHttp3Utils.toServer(url) : url;
    }

    /**
     * Glide fetches the image again as a bitmap, not from the view. The file lands in the public
     * pictures folder as IMG_<current millis>.jpg, which saveBitmap writes as JPEG since the name
     * does not end in .png. The toast shows the full path on success or a failure message.
     */
    private void saveImage(String url) {
        Glide.with(this).asBitmap().load(toLoad(url)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                String path = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
                ToastUtils.show(ImageUtils.saveBitmap(path, resource, false) ? "图片已保存到" + path : "保存失败");
            }
        });
    }

    @Override
    public void onBackPressed() {
        int index = viewPager.getCurrentItem();
        Intent data = new Intent();
        data.putExtra(RESULT_INDEX, index);
        ArrayList<String> imgList = options.getImgList();
        // With an empty list getCurrentItem is 0, so only the index is returned and no path.
        if (index < imgList.size()) {
            data.putExtra(EXTRA_IMG_PATH, imgList.get(index));
        }
        setResult(RESULT_OK, data);
        // Plays the shared element return transition where supported before the activity closes,
        // instead of finishing at once.
        ActivityCompat.finishAfterTransition(this);
    }
}
