/*
 * Shows a small drop-down below an anchor view with four buttons for font size and text style, and
 * passes the chosen button to an OnTxtFontItemClickListener as an index. show creates the
 * PopupWindow and binds the buttons on its first call, and it skips showing while the window is
 * already on screen. dismiss drops the window, so the next show rebuilds it. A listener given to
 * setOnDismissListener is only attached when the window is created, so it must be set before show.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.cyrevel.wisdom.cloud.R;

public class TxtFontStylePopupWindow implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private PopupWindow.OnDismissListener mOnDismissListener;
    private OnTxtFontItemClickListener mListener;
    private View RootView, AnchorView;
    private Button mFontSmallSize, mFontBigSize, mDefaultTxtStyle, mLanTingTxtStyle;
    private int defaultTxtFontSize, txtFontStyle;

    /**
     * The listener is read at click time, so it can be set or changed after the window is built.
     */
    public void setListener(OnTxtFontItemClickListener mListener) {
        this.mListener = mListener;
    }


    /**
     * Only the layout is inflated here; the font size and style are stored as given.
     */
    public TxtFontStylePopupWindow(Context mContext, int defaultTxtFontSize, int txtFontStyle) {
        this.mContext = mContext;
        this.defaultTxtFontSize = defaultTxtFontSize;
        this.txtFontStyle = txtFontStyle;

        inflater = LayoutInflater.from(this.mContext);
        RootView = inflater.inflate(R.layout.txt_font_style_popup, null);
    }

    public void show(View v, int resId) {
        this.AnchorView = v;
        if (popupWindow == null) {
            initPupWindow();
            initContentView(resId);
        }
        // Guards against a second showAsDropDown while the window is already showing.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(AnchorView);
        }
    }

    public void initPupWindow() {
        // WRAP_CONTENT sizes the window to its layout, so it drops directly under the anchor
        // instead of covering the screen.
        popupWindow = new PopupWindow(RootView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        if (mOnDismissListener != null) {
            popupWindow.setOnDismissListener(mOnDismissListener);
        }
        ColorDrawable bgrDrawable = new ColorDrawable(Color.parseColor("#00000000"));
        popupWindow.setBackgroundDrawable(bgrDrawable);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.update();
        // 触摸监听
        popupWindow.setTouchable(true);
        // 获取焦点
        popupWindow.setFocusable(true);
    }

    public void initContentView(int resid) {
        mFontSmallSize = (Button) RootView.findViewById(R.id.font_small);
        mFontBigSize = (Button) RootView.findViewById(R.id.font_big);
        mDefaultTxtStyle = (Button) RootView.findViewById(R.id.black_style);
        mLanTingTxtStyle = (Button) RootView.findViewById(R.id.lanting_style);

        mFontSmallSize.setOnClickListener(this);
        mFontBigSize.setOnClickListener(this);
        mDefaultTxtStyle.setOnClickListener(this);
        mLanTingTxtStyle.setOnClickListener(this);
    }

    /**
     * Nulling the window makes the next show rebuild it and attach the dismiss listener current at
     * that time.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener mOnDismissListener) {
        this.mOnDismissListener = mOnDismissListener;
    }

    @Override
    public void onClick(View view) {
        // Ids other than the four buttons leave index at 0. The mapping is font_small 0, font_big
        // 1, lanting_style 2 and black_style 3.
        int index = 0;
        switch (view.getId()) {
            case R.id.font_small:
                index = 0;
                break;
            case R.id.font_big:
                index = 1;
                break;
            case R.id.black_style:
                index = 3;
                break;
            case R.id.lanting_style:
                index = 2;
                break;
        }
        // The window is dismissed before the listener runs, so a listener that calls show again
        // gets a freshly built window.
        dismiss();
        if (mListener != null) {
            mListener.OnTxtFontItemClick(index);
        }
    }

    public interface OnTxtFontItemClickListener {
        void OnTxtFontItemClick(int index);
    }
}
