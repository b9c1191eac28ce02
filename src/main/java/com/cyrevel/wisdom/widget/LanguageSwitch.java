/*
 * A two-segment horizontal toggle built in code, with the left label defaulting to "中文" and the
 * right to "English". setSelect applies the colours and backgrounds for the chosen side. A tap on
 * the unselected side switches sides and notifies the listener, while a direct setSelect call
 * notifies no one.
 */
package com.cyrevel.wisdom.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrevel.ui.utils.AutoUtils;
import com.cyrevel.wisdom.cloud.R;

public class LanguageSwitch extends LinearLayout implements View.OnClickListener {
    private TextView mTVLeft;
    private TextView mTVRight;

    /**
     * The left side starts selected, which matches the setSelect(true) call at the end of
     * initView.
     */
    private boolean isLeftSelect = true;

    public LanguageSwitch(Context context) {
        this(context, null);
    }

    public LanguageSwitch(Context context, @Nullable AttributeSet attrs) {

        super(context, attrs);
        initView(context);
    }

    public void setLeftText(String text) {
        mTVLeft.setText(text);
    }

    public void setRightText(String text) {
        mTVRight.setText(text);
    }

    /**
     * Must run before any other method, because the setters and setSelect dereference both
     * TextViews.
     */
    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        mTVLeft = new TextView(context);
        mTVRight = new TextView(context);
        addView(mTVLeft);
        addView(mTVRight);

        // The cast works only because the views were already added: addView gives them
        // LinearLayout params. A weight of 1 each makes the two labels share the leftover width
        // equally.
        LinearLayout.LayoutParams lp = (LayoutParams) mTVLeft.getLayoutParams();
        lp.weight = 1;
        mTVLeft.setLayoutParams(lp);
        lp = (LayoutParams) mTVRight.getLayoutParams();
        lp.weight = 1;
        mTVRight.setLayoutParams(lp);

        // Padding values are passed through AutoUtils before they are applied.
        int paddingTopBottom = AutoUtils.transformValue(10);
        int paddingLeftRight = AutoUtils.transformValue(20);
        mTVLeft.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
        mTVRight.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
        // The Chinese label is wrapped in full-width spaces.
        setLeftText("　中文　");
        setRightText("English");
        mTVLeft.setOnClickListener(this);
        mTVRight.setOnClickListener(this);
        // The text size is given in pixels, using the resource's pixel value as is.
        mTVRight.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.small_text_size));
        mTVLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.small_text_size));
        setSelect(true);
    }

    @Override
    public void onClick(View v) {
        // A tap on the side that is already selected changes nothing and fires no callback.
        if (v == mTVLeft) {
            if (!isLeftSelect) {
                setSelect(true);
                if (onSwitchListener != null) {
                    onSwitchListener.onSwitch(OnSwitchListener.TYPE_LEFT);
                }
            }

        } else if (v == mTVRight) {
            if (isLeftSelect) {
                setSelect(false);
                if (onSwitchListener != null) {
                    onSwitchListener.onSwitch(OnSwitchListener.TYPE_RIGHT);
                }
            }
        }
    }

    /**
     * Also called from initView and by outside code. It never notifies the listener.
     */
    public void setSelect(boolean isLeftSelect) {
        this.isLeftSelect = isLeftSelect;
        if (isLeftSelect) {
            mTVLeft.setTextColor(Color.WHITE);
            mTVRight.setTextColor(getResources().getColor(R.color.themeColor));
            mTVLeft.setBackgroundResource(R.drawable.switch_left_select);
            mTVRight.setBackgroundResource(R.drawable.switch_right_select_no);
        } else {
            mTVLeft.setTextColor(getResources().getColor(R.color.themeColor));
            mTVRight.setTextColor(getResources().getColor(R.color.colorWhite));
            mTVLeft.setBackgroundResource(R.drawable.switch_left_select_no);
            mTVRight.setBackgroundResource(R.drawable.switch_right_select);
        }
    }

    private OnSwitchListener onSwitchListener;

    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
    }

    /**
     * The TYPE constants are the values passed to onSwitch: left is 1, right is 2.
     */
    public interface OnSwitchListener {
        int TYPE_LEFT = 1;
        int TYPE_RIGHT = 2;

        void onSwitch(int type);
    }
}
