/*
 * Shows a non-cancelable loading view, set to its loading state on each show and to its empty
 * state on dismiss. Tapping the root view first calls an optional background listener, then
 * dismisses when allowed, which is the default. The back key dismisses only after
 * setCanBackClickDismiss(true). A dismiss listener passed in is stored and called after the state
 * reset, because the dialog registers itself with the platform in its place.
 */
package com.cyrevel.wisdom.structure.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.structure.base.BaseDialog;

public class LoadingDialog extends BaseDialog implements DialogInterface.OnDismissListener, View.OnClickListener {


    private RecycleEmptyView recycleEmptyView;
    private TextView mTextView;
    private DialogInterface.OnDismissListener dismissListener;
    private View.OnClickListener onClickListener;
    private boolean canDismiss = true;
    private boolean canBackDismiss;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.layout.loading_dialog);
        // Being non-cancelable stops the platform's own back handling from closing the dialog, so
        // back-key dismissal goes only through onBackClick.
        setCancelable(false);
        initView();
    }

    protected void initView() {
        recycleEmptyView = findViewById(R.id.recycle_empty_view);
        mTextView = recycleEmptyView.getTextView();
        recycleEmptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        mRootView.setOnClickListener(this);
    }


    public void setText(String text) {
        mTextView.setVisibility(View.VISIBLE);
        mTextView.setText(text);
    }

    public TextView getTextView() {
        return mTextView;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        recycleEmptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    public void onBackClick() {
        if (canBackDismiss)
            dismiss();
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // The dialog installs itself as the platform listener, so its onDismiss can reset the view
        // before it forwards to the caller's listener.
        super.setOnDismissListener(this);
        this.dismissListener = listener;
    }

    public void setOnBgClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void setCanClickBGDismiss(boolean vaule) {
        canDismiss = vaule;
    }

    public void setCanBackClickDismiss(boolean canBackDismiss) {
        this.canBackDismiss = canBackDismiss;
    }

    @Override
    public void onClick(View v) {//点击外部
        if (onClickListener != null)
            onClickListener.onClick(v);
        if (canDismiss)
            dismiss();
    }

    @Override
    public void show() {
        super.show();
        // The state is set after super.show, so a reused dialog that was left empty by an earlier
        // dismiss shows loading again.
        recycleEmptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick();
        }
        return super.onKeyDown(keyCode, event);
    }
}
