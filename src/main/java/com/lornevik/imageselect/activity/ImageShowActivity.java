/*
 * Builds one black ImageView as the whole screen, loads the path or url from the extra into it
 * with Glide and closes the activity on a tap.
 */
package com.lornevik.imageselect.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyrevel.http.OkHttp3Utils;

/**
 * Shows one image (extra "url": a url or a local path) full screen; a tap closes it.
 */
public class ImageShowActivity extends Activity {
    public static final String EXTRA_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(imageView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null && url.contains("://")) {
            url = OkHttp3Utils.toServer(url);
        }
        Glide.with(this).load(url).into(imageView);
    }
}
