/*
 * onCreateView reads the options, builds a GridView over the images list and starts loadImages.
 * The folder walk runs on a new thread into a local list, and only a Runnable posted to the
 * fragment's view replaces images and refreshes the grid, so images and selected are changed only
 * on the main thread. toggle edits selected, redraws the grid, whose cells read selected to dim
 * and pad chosen images, and pushes a copy of the selection to the host activity as its result.
 */
package com.lornevik.imageselect.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lornevik.imageselect.options.SelectImgOptions;
import com.lornevik.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A grid of the device's images for picking (argument "options_bean": SelectImgOptions). The
 * folders are searched on a worker thread; a tap selects or unselects an image, up to maxNum, and
 * the host activity's result is kept up to date: RESULT_OK with the chosen paths as
 * "select_result".
 */
public class ImageSelectFragment extends Fragment {
    public static final String RESULT_SELECT = "select_result";

    private SelectImgOptions options;
    private final List<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private BaseAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments or the "options_bean" entry the defaults apply: 9 images at most, 3
        // folder levels deep, 3 columns.
        options = getArguments() == null ? null : (SelectImgOptions) getArguments().getSerializable("options_bean");
        if (options == null) {
            options = new SelectImgOptions();
        }
        GridView gridView = new GridView(getContext());
        // A grid count of 0 or less is treated as one column, here and in the cell size below.
        gridView.setNumColumns(Math.max(1, options.getGridNum()));
        gridView.setBackgroundColor(Color.BLACK);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(parent.getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // The cell height is taken once, when a cell is first created: with a parent
                    // 1080 px wide and 3 columns each cell is 360 px high. It is at least 1 px,
                    // since the parent may still have width 0 before layout.
                    int size = parent.getWidth() / Math.max(1, options.getGridNum());
                    imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(size, 1)));
                }
                String path = images.get(position);
                boolean isSelected = selected.contains(path);
                // A chosen image is drawn at half opacity with a 6 px inset instead of 1 px, so
                // recycled cells must always reset both values.
                imageView.setAlpha(isSelected ? 0.5f : 1f);
                imageView.setPadding(isSelected ? 6 : 1, isSelected ? 6 : 1, isSelected ? 6 : 1, isSelected ? 6 : 1);
                // Glide.with(imageView) ties the load to the cell, so a recycled cell's earlier
                // load is replaced by this one.
                Glide.with(imageView).load(new File(path)).into(imageView);
                return imageView;
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(images.get(position));
            }
        });
        loadImages();
        return gridView;
    }

    /**
     * Unselecting is checked first, so a full selection can always shrink. With maxNum 9 the tenth
     * distinct tap shows a toast and changes nothing; with maxNum 0 or less every new pick is
     * refused.
     */
    private void toggle(String path) {
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= options.getMaxNum()) {
            ToastUtils.show("最多选择" + options.getMaxNum() + "张图片");
            return;
        } else {
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
        Activity activity = getActivity();
        if (activity != null) {
            // The result is set again after each change, so even an emptied selection gives
            // RESULT_OK with an empty list. The copy keeps later toggles out of the intent already
            // handed over.
            activity.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra(RESULT_SELECT, new ArrayList<>(selected)));
        }
    }

    private void loadImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> found = new ArrayList<>();
                List<String> roots = options.getSearchPaths();
                if (roots == null || roots.isEmpty()) {
                    roots = new ArrayList<>();
                    roots.add(Environment.getExternalStorageDirectory().getAbsolutePath());
                }
                for (String root : roots) {
                    search(new File(root), options.getSearchDeep(), found);
                }
                // If the view is gone by the time the walk finishes, the found paths are dropped.
                View view = getView();
                if (view != null) {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            images.clear();
                            images.addAll(found);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * deep counts levels including this one: with 3 the root, its subfolders and theirs are
     * listed, and folders one level further are not entered. Subfolders whose names start with a
     * dot are skipped, but a root starting with a dot is still searched. Extensions are matched
     * case-insensitively.
     */
    private void search(File folder, int deep, List<String> found) {
        File[] files = folder.listFiles();
        if (files == null || isIgnored(folder)) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (deep > 1 && !file.getName().startsWith(".")) {
                    search(file, deep - 1, found);
                }
            } else {
                String name = file.getName().toLowerCase(Locale.US);
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                        || name.endsWith(".gif") || name.endsWith(".webp")) {
                    found.add(file.getAbsolutePath());
                }
            }
        }
    }

    private boolean isIgnored(File folder) {
        List<String> ignorePaths = options.getIgnorePaths();
        if (ignorePaths != null) {
            for (String path : ignorePaths) {
                // This is a plain prefix test on the absolute path, so an ignore entry of /a/b
                // also excludes /a/bc and everything below both.
                if (folder.getAbsolutePath().startsWith(path)) {
                    return true;
                }
            }
        }
        return false;
    }
}
