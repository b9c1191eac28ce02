/*
 * Dialog base class that inflates a given layout as its whole content, filling the window, with a
 * default style unless one is passed. Subclasses reach the view through mRootView, can make
 * background taps dismiss the dialog, and can attach any object with setObject and getObject.
 */
package com.cyrevel.wisdom.structure.base;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cyrevel.wisdom.cloud.R;

public class BaseDialog extends Dialog {

    protected View mRootView;
    protected Context mContext;
    private Object object;

    public BaseDialog(@NonNull Context context, int layoutRes) {
        this(context, layoutRes, R.style.dialogSelf);
    }

    public BaseDialog(@NonNull Context context, int layoutRes, int dialogStyle) {
        super(context, dialogStyle);
        this.mContext = context;
        // Inflated without a parent, so its layout params come from the addContentView call below,
        // MATCH_PARENT in both directions.
        mRootView = LayoutInflater.from(context).inflate(layoutRes, null);
        addContentView(mRootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * When enabled, a click on the root view itself dismisses the dialog; child views that handle
     * their own clicks keep them.
     */
    public void setCanClickBGDismiss(boolean canClickBGDismiss) {
        if (canClickBGDismiss) {
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            mRootView.setOnClickListener(null);
        }
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
