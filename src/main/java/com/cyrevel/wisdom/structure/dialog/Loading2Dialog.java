/*
 * Passes its layout to BaseDialog and turns off cancelling, so any code that shows it must keep a
 * reference to dismiss it later.
 */
package com.cyrevel.wisdom.structure.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.structure.base.BaseDialog;

/**
 * 只显示一个转圈的加载框，点击背景和返回键都不关闭，由调用方dismiss
 */
public class Loading2Dialog extends BaseDialog {

    public Loading2Dialog(@NonNull Context context) {
        super(context, R.layout.loading2_dialog);
        setCancelable(false);
    }
}
