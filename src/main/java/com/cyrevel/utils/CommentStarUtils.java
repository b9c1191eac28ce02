/*
 * Sets a row of star ImageViews for a rating, giving each view a full, half or empty star by
 * comparing starPro with its index.
 */
package com.cyrevel.utils;

import android.widget.ImageView;

public class CommentStarUtils {
    public static void showStar(int starBg, int starFront, int starBgLeft, float starPro, ImageView... view) {
        for (int i = 0; i < view.length; i++) {
            //设置背景灰色
            view[i].setImageResource(starBg);
            // For starPro 2.3, views 0 and 1 get full stars and view 2 a half star; exactly 2.5
            // leaves view 2 empty.
            if (starPro > i && starPro < i + 0.5) {
                //设置前景半颗星
                view[i].setImageResource(starBgLeft);
            }
            if (starPro > i + 0.5) {
                //设置前景整颗星
                view[i].setImageResource(starFront);
            }
        }

    }
}
