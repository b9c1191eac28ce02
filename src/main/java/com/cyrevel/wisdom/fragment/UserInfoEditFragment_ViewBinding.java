/*
 * Connects the four view fields of a UserInfoEditFragment to its layout: the edit box, the confirm
 * button, the back arrow and the title. The constructor fills them in from source, and unbind
 * nulls all four and then the target, after which the binding cannot be used again.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

/**
 * Binds the view fields of UserInfoEditFragment to the views of its layout and clears them in unbind.
 */
public class UserInfoEditFragment_ViewBinding<T extends UserInfoEditFragment> implements Unbinder {
    protected T target;

    @UiThread
    public UserInfoEditFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from source or has a different
        // type, so a layout that drops any of these views fails at bind time.
        target.modifyInfoEditText = Utils.findRequiredViewAsType(source, R.id.modify_info_edit_text, "field 'modifyInfoEditText'", EditText.class);
        target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", TextView.class);
        target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // This check guards a repeated unbind; the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.modifyInfoEditText = null;
        target.confirmButton = null;
        target.backArrow = null;
        target.titleName = null;

        // Dropping the target reference means this binding no longer holds on to the fragment.
        this.target = null;
    }
}
