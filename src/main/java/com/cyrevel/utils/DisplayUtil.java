/*
 * Converts dp and sp sizes to pixels with the system display metrics, and gives a view's bounds in
 * screen coordinates.
 */
package com.cyrevel.utils;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

public class DisplayUtil {

    public static int dip2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // which becomes 5.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        // scaledDensity also includes the user's font size setting.
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * The view's bounds on the screen.
     */
    public static Rect getViewLocation(View view) {
        int[] location = new int[2];
        // The location array receives the view's left and top in screen pixels.
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
