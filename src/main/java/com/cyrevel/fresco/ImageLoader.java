package com.cyrevel.fresco;

import android.net.Uri;
import android.text.TextUtils;

import com.cyrevel.http.OkHttp3Utils;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;

import java.io.File;

/**
 * Loads images into Drawee views through Fresco: network urls (moved to the configured back end
 * like every request, see OkHttp3Utils.toServer), drawable resources and local files, optionally
 * resized or post-processed. An empty url or path shows the view's placeholder.
 */
public class ImageLoader {

    public static void loadImage(DraweeView view, String url) {
        load(view, TextUtils.isEmpty(url) ? null : Uri.parse(OkHttp3Utils.toServer(url)), 0, 0, null);
    }

    public static void loadImageBlur(DraweeView view, String url, Postprocessor postprocessor) {
        load(view, TextUtils.isEmpty(url) ? null : Uri.parse(OkHttp3Utils.toServer(url)), 0, 0, postprocessor);
    }

    public static void loadDrawable(DraweeView view, int resId) {
        load(view, UriUtil.getUriForResourceId(resId), 0, 0, null);
    }

    public static void loadFile(DraweeView view, String path) {
        loadFile(view, path, 0, 0);
    }

    /**
     * A local path (or a url) decoded at about width x height.
     */
    public static void loadFile(DraweeView view, String path, int width, int height) {
        Uri uri = null;
        if (!TextUtils.isEmpty(path)) {
            uri = path.contains("://") ? Uri.parse(OkHttp3Utils.toServer(path)) : Uri.fromFile(new File(path));
        }
        load(view, uri, width, height, null);
    }

    private static void load(DraweeView view, Uri uri, int width, int height, Postprocessor postprocessor) {
        if (view == null) {
            return;
        }
        if (uri == null) {
            view.setController(null);
            return;
        }
        ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(uri);
        if (width > 0 && height > 0) {
            request.setResizeOptions(new ResizeOptions(width, height));
        }
        if (postprocessor != null) {
            request.setPostprocessor(postprocessor);
        }
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request.build())
                .setOldController(view.getController())
                .setAutoPlayAnimations(true)
                .build();
        view.setController(controller);
    }
}
