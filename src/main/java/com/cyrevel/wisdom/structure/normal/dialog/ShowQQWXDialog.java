/*
 * Builds a share-target dialog from the dialog_show_qq_wx layout by wiring four image buttons, a
 * title, a cancel button and the root view to a WXTool click handler. When a share icon is tapped,
 * WXTool checks that the package for that target is installed. If it is missing, WXTool shows a
 * toast. Otherwise it reports one of its TYPE_ constants to its listener. Taps on cancel or the
 * root view report onBGClick. The dialog gives WXTool a listener that forwards the type, together
 * with the dialog, to OnQQWXDialogClickListener and dismisses the dialog on onBGClick.
 */
package com.cyrevel.wisdom.structure.normal.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.presenter.ThirdPlatformSharePresenter;
import com.cyrevel.wisdom.structure.base.BaseDialog;
import com.cyrevel.wisdom.structure.utils.ShareImgTool;

public class ShowQQWXDialog extends BaseDialog {
    private OnQQWXDialogClickListener onQQWXDialogClickListener;

    /**
     * Returns this so it can be chained after the constructor. It must be set before any share
     * target is tapped, because the forwarding listener built in the constructor calls it
     * directly.
     */
    public ShowQQWXDialog setOnQQWXClickListener(OnQQWXDialogClickListener onQQWXDialogClickListener) {
        this.onQQWXDialogClickListener = onQQWXDialogClickListener;
        return this;
    }

    private WXTool wxTool;


    /**
     * Lets callers toggle which targets, the title and the cancel button are shown. Each toggle
     * returns the tool for chaining.
     */
    public WXTool getWxTool() {
        return wxTool;
    }

    public ShowQQWXDialog(@NonNull Context context) {
        // mRootView is used as soon as super returns, so BaseDialog's constructor must already
        // have inflated the layout into it.
        super(context, R.layout.dialog_show_qq_wx);
        // WXTool keeps only one listener. Calling setOnQQWXClickListener on getWxTool() later
        // would replace both this forwarding and the dismissal.
        wxTool = new WXTool(context, mRootView).setOnQQWXClickListener(new WXTool.OnQQWXClickListener() {
            @Override
            public void onQQWXClick(int type) {
                onQQWXDialogClickListener.onQQWXClick(ShowQQWXDialog.this, type);
            }

            @Override
            public void onBGClick() {
                dismiss();
            }
        });
    }


    /**
     * WXTool is public and takes any root view, binding by id to whatever views that root holds.
     * init runs findView before initView because initView registers clicks on the fields that
     * findView fills.
     */
    public static class WXTool implements View.OnClickListener {
        //标题
        private TextView mTVShareTitle;
        //几个图片
        private ImageView mIVQQ, mIVQQZone, mIVWX, mIVWXCircle;
        //取消按钮
        private TextView mTVCancel;
        private OnQQWXClickListener onQQWXClickListener;
        private Context activity;
        private View rootView;
        private ThirdPlatformSharePresenter thirdPlatformSharePresenter;
        /**
         * Values passed to onQQWXClick. Each one matches exactly one share icon id in onClick.
         */
        public static final int TYPE_QQ = 0;
        public static final int TYPE_QQ_ZONE = 1;
        public static final int TYPE_WX = 2;
        public static final int TYPE_WX_CIRCLE = 3;


        public WXTool(Context activity, View rootView) {
            this.rootView = rootView;
            this.activity = activity;
            init();
        }

        private void init() {
            findView();
            initView();
            initData();
        }

        private void initData() {
            thirdPlatformSharePresenter = new ThirdPlatformSharePresenter(activity);
        }

        public WXTool setOnQQWXClickListener(OnQQWXClickListener onQQWXClickListener) {
            this.onQQWXClickListener = onQQWXClickListener;
            return this;
        }

        /**
         * Shows or hides the QQ-zone and WX-circle icons together. showQQZone and showWXCircle
         * toggle them one at a time, and the last call made wins.
         */
        public WXTool showCircle(boolean isShow) {
            if (!isShow) {
                mIVQQZone.setVisibility(View.GONE);
                mIVWXCircle.setVisibility(View.GONE);
            } else {
                mIVQQZone.setVisibility(View.VISIBLE);
                mIVWXCircle.setVisibility(View.VISIBLE);
            }
            return this;
        }

        public WXTool showQQZone(boolean isShow) {
            if (!isShow) {
                mIVQQZone.setVisibility(View.GONE);
            } else {
                mIVQQZone.setVisibility(View.VISIBLE);
            }
            return this;
        }

        public WXTool showWXCircle(boolean isShow) {
            if (!isShow) {
                mIVWXCircle.setVisibility(View.GONE);
            } else {
                mIVWXCircle.setVisibility(View.VISIBLE);
            }
            return this;
        }

        public WXTool showShareText(boolean isShow) {
            if (isShow) {
                mTVShareTitle.setVisibility(View.VISIBLE);
            } else {
                mTVShareTitle.setVisibility(View.GONE);
            }
            return this;
        }

        public WXTool showCancelButton(boolean isShow) {
            if (isShow) {
                // Looks the cancel view up again by id instead of using mTVCancel. Both refer to
                // R.id.tv_cancel under rootView.
                rootView.findViewById(R.id.tv_cancel).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
            }
            return this;
        }

        private void initView() {
            mIVQQ.setOnClickListener(this);
            mIVQQZone.setOnClickListener(this);
            mIVWX.setOnClickListener(this);
            mIVWXCircle.setOnClickListener(this);
            mTVCancel.setOnClickListener(this);
            // A tap on the root itself also reaches onClick, but it is handled only when the
            // root's id is R.id.root_view.
            rootView.setOnClickListener(this);
        }

        private void findView() {
            mIVQQ = (ImageView) rootView.findViewById(R.id.img_qq);
            mTVShareTitle = (TextView) rootView.findViewById(R.id.tv_share_title);
            mIVQQZone = (ImageView) rootView.findViewById(R.id.img_qq_zone);
            mIVWX = (ImageView) rootView.findViewById(R.id.img_wx);
            mIVWXCircle = (ImageView) rootView.findViewById(R.id.img_wx_circle);
            mTVCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        }

        @Override
        public void onClick(View view) {
            // Ids not listed here are ignored.
            switch (view.getId()) {
                case R.id.img_qq:
                    // img_qq and img_qq_zone check the same package, and img_wx and img_wx_circle
                    // share another. If the package is missing, only a toast is shown and the
                    // listener is not called. If it is installed but no listener is set, the tap
                    // does nothing.
                    if (!ShareImgTool.isApplicationAvailable2(activity, "com.tencent.mobileqq")) {
                        ToastUtils.show("还没有安装QQ!");
                    } else {
                        if (onQQWXClickListener != null) {
                            onQQWXClickListener.onQQWXClick(TYPE_QQ);
                        }
                    }
                    break;
                case R.id.img_qq_zone:
                    if (!ShareImgTool.isApplicationAvailable2(activity, "com.tencent.mobileqq")) {
                        ToastUtils.show("还没有安装QQ!");
                    } else {
                        if (onQQWXClickListener != null) {
                            onQQWXClickListener.onQQWXClick(TYPE_QQ_ZONE);
                        }
                    }
                    break;
                case R.id.img_wx:
                    if (!ShareImgTool.isApplicationAvailable2(activity, "com.tencent.mm")) {
                        ToastUtils.show("还没有安装微信!");
                    } else {
                        if (onQQWXClickListener != null) {
                            onQQWXClickListener.onQQWXClick(TYPE_WX);
                        }
                    }

                    break;
                case R.id.img_wx_circle:
                    if (!ShareImgTool.isApplicationAvailable2(activity, "com.tencent.mm")) {
                        ToastUtils.show("还没有安装微信!");
                    } else {
                        if (onQQWXClickListener != null) {
                            onQQWXClickListener.onQQWXClick(TYPE_WX_CIRCLE);
                        }
                    }
                    break;
                case R.id.root_view:
                case R.id.tv_cancel:
                    // Cancel and background taps share this path. Unlike the share cases, the
                    // listener is called directly, so one must be set before such a tap.
                    onQQWXClickListener.onBGClick();
                    break;
            }
        }


        /**
         * onBGClick covers both the cancel button and taps on the root view.
         */
        public interface OnQQWXClickListener {
            void onQQWXClick(int type);

            void onBGClick();
        }

    }


    /**
     * Receives the dialog along with the type, so the handler can dismiss the dialog or use its
     * tool after acting.
     */
    public interface OnQQWXDialogClickListener {
        void onQQWXClick(ShowQQWXDialog dialog, int type);
    }
}
