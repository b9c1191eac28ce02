/*
 * Connects an ArithMeticKeyboardPresenter to its layout. The constructor looks up the twenty key
 * views under the source view and stores them in the target's fields, and unbind clears them
 * again. ButterKnife.bind in the presenter creates this object, so the lookups finish before
 * setListeners runs. Each binder serves one target and can be unbound only once.
 */
package com.cyrevel.wisdom.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

/**
 * The type parameter lets the same binder fill the fields of a subclass of the presenter.
 */
public class ArithMeticKeyboardPresenter_ViewBinding<T extends ArithMeticKeyboardPresenter> implements Unbinder {
    /**
     * Held until unbind and null afterwards, which marks the binding as cleared.
     */
    protected T target;

    @UiThread
    public ArithMeticKeyboardPresenter_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup requires a view with that id that is a TextView. A missing or wrong-typed
        // view raises an exception whose message uses the quoted field description.
        target.keyboardButton1 = Utils.findRequiredViewAsType(source, R.id.keyboard_button1, "field 'keyboardButton1'", TextView.class);
        target.keyboardButton2 = Utils.findRequiredViewAsType(source, R.id.keyboard_button2, "field 'keyboardButton2'", TextView.class);
        target.keyboardButton3 = Utils.findRequiredViewAsType(source, R.id.keyboard_button3, "field 'keyboardButton3'", TextView.class);
        target.keyboardButton4 = Utils.findRequiredViewAsType(source, R.id.keyboard_button4, "field 'keyboardButton4'", TextView.class);
        target.keyboardButton5 = Utils.findRequiredViewAsType(source, R.id.keyboard_button5, "field 'keyboardButton5'", TextView.class);
        target.keyboardButton6 = Utils.findRequiredViewAsType(source, R.id.keyboard_button6, "field 'keyboardButton6'", TextView.class);
        target.keyboardButton7 = Utils.findRequiredViewAsType(source, R.id.keyboard_button7, "field 'keyboardButton7'", TextView.class);
        target.keyboardButton8 = Utils.findRequiredViewAsType(source, R.id.keyboard_button8, "field 'keyboardButton8'", TextView.class);
        target.keyboardButton9 = Utils.findRequiredViewAsType(source, R.id.keyboard_button9, "field 'keyboardButton9'", TextView.class);
        target.keyboardButton10 = Utils.findRequiredViewAsType(source, R.id.keyboard_button10, "field 'keyboardButton10'", TextView.class);
        target.keyboardButton11 = Utils.findRequiredViewAsType(source, R.id.keyboard_button11, "field 'keyboardButton11'", TextView.class);
        target.keyboardButton12 = Utils.findRequiredViewAsType(source, R.id.keyboard_button12, "field 'keyboardButton12'", TextView.class);
        target.keyboardButton13 = Utils.findRequiredViewAsType(source, R.id.keyboard_button13, "field 'keyboardButton13'", TextView.class);
        target.keyboardButton14 = Utils.findRequiredViewAsType(source, R.id.keyboard_button14, "field 'keyboardButton14'", TextView.class);
        target.keyboardButton15 = Utils.findRequiredViewAsType(source, R.id.keyboard_button15, "field 'keyboardButton15'", TextView.class);
        target.keyboardButton16 = Utils.findRequiredViewAsType(source, R.id.keyboard_button16, "field 'keyboardButton16'", TextView.class);
        target.keyboardButton17 = Utils.findRequiredViewAsType(source, R.id.keyboard_button17, "field 'keyboardButton17'", TextView.class);
        target.keyboardButton18 = Utils.findRequiredViewAsType(source, R.id.keyboard_button18, "field 'keyboardButton18'", TextView.class);
        target.keyboardButton19 = Utils.findRequiredViewAsType(source, R.id.keyboard_button19, "field 'keyboardButton19'", TextView.class);
        target.keyboardButton20 = Utils.findRequiredViewAsType(source, R.id.keyboard_button20, "field 'keyboardButton20'", TextView.class);
    }

    /**
     * A subclass that overrides unbind must call this version so these fields are cleared too.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the presenter's references to the views, so the presenter must
        // not touch its key fields after unbind.
        target.keyboardButton1 = null;
        target.keyboardButton2 = null;
        target.keyboardButton3 = null;
        target.keyboardButton4 = null;
        target.keyboardButton5 = null;
        target.keyboardButton6 = null;
        target.keyboardButton7 = null;
        target.keyboardButton8 = null;
        target.keyboardButton9 = null;
        target.keyboardButton10 = null;
        target.keyboardButton11 = null;
        target.keyboardButton12 = null;
        target.keyboardButton13 = null;
        target.keyboardButton14 = null;
        target.keyboardButton15 = null;
        target.keyboardButton16 = null;
        target.keyboardButton17 = null;
        target.keyboardButton18 = null;
        target.keyboardButton19 = null;
        target.keyboardButton20 = null;

        // Cleared after all the fields, so the check above catches any repeat call.
        this.target = null;
    }
}
