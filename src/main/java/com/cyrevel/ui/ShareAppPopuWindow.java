/*
 * Shows a full-screen share panel from the bottom of the anchor's window and turns a tap on one of
 * four tiles into an integer platform code for ShareAppListener. The panel layout is inflated once
 * in the constructor. The PopupWindow and the click wiring are created on the first show and again
 * after each dismiss, because dismiss drops the popup. Each tile tap reports its code and then
 * closes the panel, while a tap elsewhere on the panel closes it without reporting.
 */
package com.cyrevel.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class ShareAppPopuWindow implements View.OnClickListener {
    private Activity activity;
    private View rootView;
    private LayoutInflater inflater;

    private PopupWindow popupWindow;
    private View anchorView;

    private AutoRelativeLayout qqShareView, qqZoneShareView, weChatShareView, weChatCircleShareView;
    private PopupWindow.OnDismissListener mOnDismissListener;
    private ShareAppListener listener;

    public ShareAppPopuWindow(Activity activity, ShareAppListener l) {
        this.activity = activity;
        listener = l;
        inflater = LayoutInflater.from(activity);
        rootView = inflater.inflate(R.layout.popu_share_app_layout, null);
    }

    public void show(View anchorView) {
        this.anchorView = anchorView;

        if (popupWindow == null) {
            initPupWindow();
            initView();
        }

        // Only the anchor's root view is used, to find the window; the panel is placed at the
        // bottom, horizontally centred, with no offset.
        popupWindow.showAtLocation(this.anchorView .getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    public void initPupWindow() {
        // Covers the whole window, so taps outside the tiles land on rootView and dismiss through
        // its click listener.
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (mOnDismissListener != null)
            popupWindow.setOnDismissListener(mOnDismissListener);
        // 设置背景颜色
        ColorDrawable cd = new ColorDrawable(Color.parseColor("#00000000"));
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.upAnimation);

        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
    }

    /**
     * After this, show builds a new PopupWindow and re-runs initView on the same rootView.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    private void initView() {
        qqShareView = (AutoRelativeLayout) rootView.findViewById(R.id.qq_share_view);
        qqZoneShareView = (AutoRelativeLayout) rootView.findViewById(R.id.qq_zone_share_view);
        weChatShareView = (AutoRelativeLayout) rootView.findViewById(R.id.we_chat_share_view);
        weChatCircleShareView = (AutoRelativeLayout) rootView.findViewById(R.id.wx_circle_share_view);

        qqShareView.setOnClickListener(this);
        weChatShareView.setOnClickListener(this);
        qqZoneShareView.setOnClickListener(this);
        weChatCircleShareView.setOnClickListener(this);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Code per view id: we_chat_share_view 0, wx_circle_share_view 1, qq_share_view 2,
        // qq_zone_share_view 3; a click from any other view does nothing.
        int id = v.getId();
        if (id == R.id.qq_share_view) {
            if (listener != null)
                listener.onPlatformClick(2);
            dismiss();
        } else if (id == R.id.we_chat_share_view) {
            if (listener != null)
                listener.onPlatformClick(0);
            dismiss();
        } else if (id == R.id.qq_zone_share_view) {
            if (listener != null)
                listener.onPlatformClick(3);
            dismiss();
        } else if (id == R.id.wx_circle_share_view) {
            if (listener != null)
                listener.onPlatformClick(1);
            dismiss();
        }
    }

    public interface ShareAppListener {
        /**
         * share_media is one of 0 to 3, as mapped in onClick.
         */
        void onPlatformClick(int share_media);
    }
}
