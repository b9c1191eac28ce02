package com.lornevik.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    /**
     * The first view in the tree under root (root included) whose tag for key equals value.
     */
    public static View findViewByKeyTag(View root, int key, Object value) {
        if (root == null) {
            return null;
        }
        Object tag = root.getTag(key);
        if (tag != null && tag.equals(value)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findViewByKeyTag(group.getChildAt(i), key, value);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
