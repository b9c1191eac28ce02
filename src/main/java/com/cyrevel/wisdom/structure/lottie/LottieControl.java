/*
 * Downloads a Lottie animation's JSON over OkHttp and plays it, looped, in the view given to
 * setLottieAnimView. load builds the request from OkHttp3Utils.toServer(url) and enqueues it. On a
 * successful response it reads the body on OkHttp's worker thread, then posts showAnimation to the
 * main thread, because views may only be touched there. The original URL doubles as Lottie's cache
 * key. Each failure is logged and leaves the view as it was.
 */
package com.cyrevel.wisdom.structure.lottie;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.cyrevel.http.OkHttp3Utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 从网络加载lottie动画json并在LottieAnimationView中循环播放，加载成功后才显示该view
 */
public class LottieControl {

    private LottieAnimationView lottieAnimView;
    /**
     * Bound to the main looper so that work posted from OkHttp's callback thread runs where views
     * can be changed.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public LottieControl(Context context) {
    }

    public LottieControl setLottieAnimView(LottieAnimationView lottieAnimView) {
        this.lottieAnimView = lottieAnimView;
        return this;
    }

    /**
     * 地址为空或加载失败时view保持原状
     */
    public void load(final String url) {
        if (lottieAnimView == null || TextUtils.isEmpty(url)) {
            return;
        }
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a URL it cannot parse; that
            // case ends the load after logging.
            request = new Request.Builder().url(OkHttp3Utils.toServer(url)).build();
        } catch (IllegalArgumentException e) {
            Log.v("test", "lottie url error:" + url);
            return;
        }
        OkHttp3Utils.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.v("test", "lottie load failure:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A non-2xx status or a missing body shows nothing, and the finally block
                    // still closes the response.
                    if (!response.isSuccessful() || response.body() == null) {
                        return;
                    }
                    // string() reads the whole body here on the worker thread; the view is only
                    // touched after posting.
                    final String json = response.body().string();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showAnimation(json, url);
                        }
                    });
                } finally {
                    // Runs on every path, including the early return, so the connection is always
                    // released.
                    response.close();
                }
            }
        });
    }

    private void showAnimation(String json, String cacheKey) {
        // Checked again because setLottieAnimView may have set null while the download was
        // running.
        if (lottieAnimView == null) {
            return;
        }
        try {
            // Invalid JSON throws here, so the view is neither made visible nor played.
            lottieAnimView.setAnimationFromJson(json, cacheKey);
        } catch (Exception e) {
            Log.v("test", "lottie json error:" + e.getMessage());
            return;
        }
        lottieAnimView.setRepeatCount(LottieDrawable.INFINITE);
        lottieAnimView.setVisibility(View.VISIBLE);
        lottieAnimView.playAnimation();
    }
}
