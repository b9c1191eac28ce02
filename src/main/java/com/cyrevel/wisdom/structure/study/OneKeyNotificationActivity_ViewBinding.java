/*
 * Connects OneKeyNotificationActivity to its layout: the constructor finds the tag layout and
 * stores it in the activity's field, then routes three clickable views to the activity's onClick.
 * It keeps each of those views so unbind can detach its listener, then clears the activity field
 * and its own target. A second unbind throws, because target is already null.
 */
package com.cyrevel.wisdom.structure.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornevik.widget.TagLayoutView;
import com.cyrevel.wisdom.cloud.R;

public class OneKeyNotificationActivity_ViewBinding<T extends OneKeyNotificationActivity> implements Unbinder {

    /**
     * Null after unbind; a repeated unbind detects this and throws.
     */
    protected T target;

    private View sendWxQqView;
    private View sendMessageView;
    private View imgBackView;

    @UiThread
    public OneKeyNotificationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The description string names the binding in the error raised when the view is missing or
        // not a TagLayoutView.
        target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout,
                "field 'mTagLayout'", TagLayoutView.class);

        sendWxQqView = Utils.findRequiredView(source, R.id.tv_send_wx_qq, "method 'onClick'");
        // DebouncingOnClickListener ignores clicks that come right after another one, so a quick
        // double tap reaches onClick only once.
        sendWxQqView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        sendMessageView = Utils.findRequiredView(source, R.id.tv_send_message, "method 'onClick'");
        sendMessageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        imgBackView = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
        imgBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copied to a local so the null check and the clearing below work on the same reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTagLayout = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the activity.
        sendWxQqView.setOnClickListener(null);
        sendWxQqView = null;
        sendMessageView.setOnClickListener(null);
        sendMessageView = null;
        imgBackView.setOnClickListener(null);
        imgBackView = null;

        this.target = null;
    }
}
