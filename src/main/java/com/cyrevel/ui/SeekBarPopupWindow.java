/*
 * Shows a brightness slider in a popup below an anchor view and writes the slider value to the
 * window brightness through BrightnessUtil. The content layout is inflated once in the
 * constructor. The PopupWindow and the slider wiring are built on the first show, and again after
 * each dismiss, because dismiss drops the popup. The context is cast to Activity on every
 * brightness call, so it must be an Activity.
 */
package com.cyrevel.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.cyrevel.utils.BrightnessUtil;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.cloud.R;

public class SeekBarPopupWindow implements SeekBar.OnSeekBarChangeListener {
    private View RootView;
    private LayoutInflater inflater;
    private Context mContext;
    private int minResource, maxResource;

    private PopupWindow popupWindow;
    private View AnchorView;

    private SeekBar mPopupWindowSlider;
    private ImageView mPopupWindowMinImage, mPopupWindowMaxImage;
    private PopupWindow.OnDismissListener mOnDismissListener;

    public SeekBarPopupWindow(Context context, int minResource, int maxResource) {
        this.mContext = context;
        this.minResource = minResource;
        this.maxResource = maxResource;
        inflater = LayoutInflater.from(mContext);
        RootView = inflater.inflate(R.layout.read_popuwindows, null);
    }

    public void show(View AnchorView, int progress) {

        this.AnchorView = AnchorView;

        // show and dismiss pair up: after a dismiss this branch runs again and re-binds the same
        // inflated views.
        if (popupWindow == null) {
            initPupWindow();
            initContentView(progress);

        }
        if (BrightnessUtil.isAutoBrightness((Activity) mContext)) {
            BrightnessUtil.stopAutoBrightness((Activity) mContext);
        }

        // The progress passed to initContentView is overwritten here by the current brightness,
        // rounded to an int. When this changes the value, SeekBar calls onProgressChanged, which
        // re-applies the value if it is at least 70.
        float curScreenLight = BrightnessUtil.getScreenBrightness((Activity) mContext);
        mPopupWindowSlider.setProgress(Math.round(curScreenLight));


        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(this.AnchorView);

        }

    }

    public void initPupWindow() {
        // Width is 90% of the display width, e.g. 1080 px gives 972 px; height follows the
        // content.
        popupWindow = new PopupWindow(RootView, (int) (CommonUtils.getDisplayMetricsWidth(mContext) * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The dismiss listener is read only here, so setOnDismissListener must be called before
        // the popup is built.
        if (mOnDismissListener != null)
            popupWindow.setOnDismissListener(mOnDismissListener);
        // 设置背景颜色
        ColorDrawable cd = new ColorDrawable(Color.parseColor("#00000000"));
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);

        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
    }

    public void initContentView(int progress) {
        mPopupWindowSlider = (SeekBar) RootView.findViewById(R.id.pageSlider);
        // The range is 0 to 255, and the value is passed unchanged to setBrightness.
        mPopupWindowSlider.setMax(255);
        mPopupWindowMinImage = (ImageView) RootView.findViewById(R.id.left_iamge);
        mPopupWindowMaxImage = (ImageView) RootView.findViewById(R.id.right_iamge);
        mPopupWindowMinImage.setImageResource(minResource);
        mPopupWindowMaxImage.setImageResource(maxResource);
        mPopupWindowSlider.setProgress(progress);
        mPopupWindowSlider.setOnSeekBarChangeListener(this);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int progresValue = mPopupWindowSlider.getProgress();
        if (progresValue >= 70)
            BrightnessUtil.setBrightness((Activity) mContext, progresValue);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
