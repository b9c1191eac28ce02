/*
 * Shows a fixed alert saying this resource must be bought before use; its one positive button has
 * no listener, so tapping it only closes the dialog.
 */
package com.cyrevel.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示当前资源需购买后才能使用。
 */
public class PaidResourceDialog extends AlertDialog {

    public PaidResourceDialog(Context context) {
        super(context);
        setTitle("付费资源");
        setMessage("该资源为付费资源，购买后即可使用");
        setButton(BUTTON_POSITIVE, "我知道了", (DialogInterface.OnClickListener) null);
    }
}
