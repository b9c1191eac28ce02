/*
 * Shows a full-screen share popup from the bottom with two choices, reports the chosen one to a
 * ThirdPlatformShareListener as an int, and then closes. show builds the PopupWindow and binds the
 * clicks on its first call. dismiss drops the window, so the next show builds and binds again over
 * the same inflated rootView.
 */
package com.cyrevel.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class ThirdPlatformSharePopuWindow implements View.OnClickListener {
    private Activity activity;
    private LayoutInflater inflater;
    private View rootView, anchorView;
    private PopupWindow popupWindow;
    private PopupWindow.OnDismissListener mOnDismissListener;

    private AutoRelativeLayout qqShareView, weChatShareView;

    public ThirdPlatformSharePopuWindow(Activity activity, ThirdPlatformShareListener listener) {
        this.activity = activity;
        this.listener = listener;

        inflater = LayoutInflater.from(activity);
        rootView = inflater.inflate(R.layout.popu_third_platform_share_layout, null);
    }

    /**
     * 从底部弹出
     *
     * @param anchorView
     */
    public void show(View anchorView) {
        this.anchorView = anchorView;
        // popupWindow is null on the first call and after each dismiss, so every reopening
        // recreates the window with upAnimation and rebinds the clicks.
        if (popupWindow == null) {
            initPupWindow();
            initView();
        }
        // Both sizes are MATCH_PARENT, so the window covers the whole screen of the anchor's root
        // view.
        popupWindow.showAtLocation(this.anchorView.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 初始化popuWindow
     */
    public void initPupWindow() {
        // 设置PopupWindow大小
        popupWindow = new PopupWindow(rootView, LinearLayout.LayoutParams.MATCH_PARENT,
                                             LinearLayout.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow关闭监听
        if (mOnDismissListener != null) {
            popupWindow.setOnDismissListener(mOnDismissListener);
        }
        // 设置PopupWindow背景
        ColorDrawable bgrDrawable = new ColorDrawable(Color.parseColor("#00000000"));
        popupWindow.setBackgroundDrawable(bgrDrawable);

        // 触摸PopupWindow 外部，PopupWindow消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.upAnimation);
        popupWindow.update();
        // 触摸监听
        popupWindow.setTouchable(true);
        // 获取焦点
        popupWindow.setFocusable(true);

    }

    /**
     * 关闭popuWindow
     */
    public void dismiss() {
        // Nulling the window forces the next show to rebuild it; repeated calls do nothing.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    private void initView() {
        qqShareView = (AutoRelativeLayout) rootView.findViewById(R.id.qq_share_view);
        weChatShareView = (AutoRelativeLayout) rootView.findViewById(R.id.we_chat_share_view);
        qqShareView.setOnClickListener(this);
        weChatShareView.setOnClickListener(this);
        // Because the window fills the screen, a tap on the root view outside the two choices
        // closes it. Taps on the choices go to their own listener instead.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // qq_share_view reports 0 and we_chat_share_view reports 1. The popup closes whether
            // or not a listener is set.
            case R.id.qq_share_view:
                if (listener != null) {
                    listener.onPlatformClick(0);
                }
                dismiss();
                break;
            case R.id.we_chat_share_view:
                if (listener != null) {
                    listener.onPlatformClick(1);
                }
                dismiss();
                break;
        }
    }


    //事件监听
    public interface ThirdPlatformShareListener {
        void onPlatformClick(int platform);
    }

    private ThirdPlatformShareListener listener;
}
