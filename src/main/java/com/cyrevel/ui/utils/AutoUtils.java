package com.cyrevel.ui.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrevel.ui.autolayout.AutoLayoutConifg;

/**
 * 按设计稿宽度换算尺寸。Auto 布局把子 View 在 xml 中以 px 书写的宽高、边距、内边距和字号
 * 记录下来，测量前按 屏幕宽度 / 设计稿宽度 换算一次；dp、sp、match_parent 等保持原样。
 */
public class AutoUtils {

    /**
     * 读取顺序须与 ATTRS 一致（按属性 id 升序）。
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.textSize,
            android.R.attr.padding,
            android.R.attr.paddingLeft,
            android.R.attr.paddingTop,
            android.R.attr.paddingRight,
            android.R.attr.paddingBottom,
            android.R.attr.layout_width,
            android.R.attr.layout_height,
            android.R.attr.layout_margin,
            android.R.attr.layout_marginLeft,
            android.R.attr.layout_marginTop,
            android.R.attr.layout_marginRight,
            android.R.attr.layout_marginBottom
    };
    private static final int TEXT_SIZE = 0, PADDING = 1, PADDING_LEFT = 2, PADDING_TOP = 3, PADDING_RIGHT = 4,
            PADDING_BOTTOM = 5, WIDTH = 6, HEIGHT = 7, MARGIN = 8, MARGIN_LEFT = 9, MARGIN_TOP = 10,
            MARGIN_RIGHT = 11, MARGIN_BOTTOM = 12;
    /**
     * 未以 px 书写的属性。
     */
    private static final int NONE = Integer.MIN_VALUE;

    /**
     * 设计稿上的 px 值换算为当前屏幕的 px，例如 1080 宽的屏幕上 40 仍为 40，720 宽时为 27。
     */
    public static int transformValue(int designValue) {
        AutoLayoutConifg config = AutoLayoutConifg.getInstance();
        return (int) (designValue * 1.0f * config.getScreenWidth() / config.getDesignWidth());
    }

    /**
     * Auto 布局的 LayoutParams 实现此接口，保存子 View 以 px 书写的设计稿尺寸。
     */
    public interface AutoLayoutParams {
        AutoInfo getAutoInfo();
    }

    public static class AutoInfo {
        private final int[] values;
        private boolean applied;

        AutoInfo(int[] values) {
            this.values = values;
        }
    }

    /**
     * 在 generateLayoutParams(AttributeSet) 中调用，记录以 px 书写的属性。
     */
    public static AutoInfo getAutoInfo(Context context, AttributeSet attrs) {
        int[] values = new int[ATTRS.length];
        TypedArray ta = context.obtainStyledAttributes(attrs, ATTRS);
        for (int i = 0; i < ATTRS.length; i++) {
            values[i] = NONE;
            TypedValue tv = ta.peekValue(i);
            if (tv != null && tv.type == TypedValue.TYPE_DIMENSION
                    && tv.getComplexUnit() == TypedValue.COMPLEX_UNIT_PX) {
                values[i] = (int) TypedValue.complexToFloat(tv.data);
            }
        }
        ta.recycle();
        return new AutoInfo(values);
    }

    /**
     * 在 Auto 布局测量前调用：对每个尚未换算的子 View 换算一次。之后代码里改的尺寸不再被覆盖。
     */
    public static void autoChildren(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof AutoLayoutParams) {
                AutoInfo info = ((AutoLayoutParams) lp).getAutoInfo();
                if (info != null && !info.applied) {
                    info.applied = true;
                    auto(child, lp, info.values);
                }
            }
        }
    }

    private static void auto(View view, ViewGroup.LayoutParams lp, int[] v) {
        if (v[WIDTH] != NONE) {
            lp.width = transformValue(v[WIDTH]);
        }
        if (v[HEIGHT] != NONE) {
            lp.height = transformValue(v[HEIGHT]);
        }
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            mlp.leftMargin = value(v, MARGIN_LEFT, MARGIN, mlp.leftMargin);
            mlp.topMargin = value(v, MARGIN_TOP, MARGIN, mlp.topMargin);
            mlp.rightMargin = value(v, MARGIN_RIGHT, MARGIN, mlp.rightMargin);
            mlp.bottomMargin = value(v, MARGIN_BOTTOM, MARGIN, mlp.bottomMargin);
        }
        view.setPadding(value(v, PADDING_LEFT, PADDING, view.getPaddingLeft()),
                value(v, PADDING_TOP, PADDING, view.getPaddingTop()),
                value(v, PADDING_RIGHT, PADDING, view.getPaddingRight()),
                value(v, PADDING_BOTTOM, PADDING, view.getPaddingBottom()));
        if (v[TEXT_SIZE] != NONE && view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, transformValue(v[TEXT_SIZE]));
        }
    }

    /**
     * 单边属性优先，其次是四边统一的属性，都未以 px 书写时保持当前值。
     */
    private static int value(int[] v, int side, int all, int current) {
        if (v[side] != NONE) {
            return transformValue(v[side]);
        }
        if (v[all] != NONE) {
            return transformValue(v[all]);
        }
        return current;
    }
}
