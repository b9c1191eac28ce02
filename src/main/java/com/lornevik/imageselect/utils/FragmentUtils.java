/*
 * Shows a new ImageSelectFragment in the activity's frame_layout container and passes it the
 * selection options from the activity's launch intent. If the intent carries a serialized
 * SelectImgOptions under options_bean, that object is passed on as is. Otherwise one is built from
 * separate extras, with defaults for any that are missing. The compress options extra is copied
 * across unchanged, even when it is null. Any ImageSelectFragment already in the container is
 * removed first, so the two do not stack.
 */
package com.lornevik.imageselect.utils;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.lornevik.imageselect.R;
import com.lornevik.imageselect.fragment.ImageSelectFragment;
import com.lornevik.imageselect.options.SelectImgOptions;

import java.io.Serializable;

public class FragmentUtils {
    public static void setFragment(AppCompatActivity context, String tag) {
        Fragment previous = context.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        if (previous instanceof ImageSelectFragment) {
            //先移除
            context.getSupportFragmentManager().beginTransaction().remove(previous).commit();
        }

        ImageSelectFragment fragment = new ImageSelectFragment();
        Bundle bundle = new Bundle();

        Intent intent = context.getIntent();
        //参数
        Serializable options = intent.getSerializableExtra("options_bean");
        SelectImgOptions selectImgOptions;
        if (options != null) {
            // The cast throws ClassCastException if the extra holds some other Serializable type.
            selectImgOptions = (SelectImgOptions) options;
        } else {
            selectImgOptions = new SelectImgOptions();
            selectImgOptions.setLoadCache(intent.getBooleanExtra("loadCache", false));
            selectImgOptions.setSearchPaths(intent.getStringArrayListExtra("searchPaths"));
            selectImgOptions.setIgnorePaths(intent.getStringArrayListExtra("ignorePaths"));
            // When an extra is absent, the defaults are at most 9 images, search depth 3 and 3
            // grid columns. Missing path lists stay null.
            selectImgOptions.setMaxNum(intent.getIntExtra("maxNum", 9));
            selectImgOptions.setSearchDeep(intent.getIntExtra("deep", 3));
            selectImgOptions.setGridNum(intent.getIntExtra("gridNum", 3));
        }

        bundle.putSerializable("options_bean", selectImgOptions);
        bundle.putSerializable("options_compress_bean", intent.getSerializableExtra("options_compress_bean"));


        fragment.setArguments(bundle);
        context.getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, fragment).commit();

    }
}
