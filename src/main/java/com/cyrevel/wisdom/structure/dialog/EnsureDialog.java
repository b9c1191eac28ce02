/*
 * Builds a platform alert dialog with the given title and message. A positive or negative button
 * is added only when its label is non-empty, and both buttons report to the one listener, which
 * tells them apart by the which argument.
 */
package com.cyrevel.wisdom.structure.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cyrevel.wisdom.cloud.R;

public class EnsureDialog extends AlertDialog {
    public EnsureDialog(@NonNull Context context, String title, String content, String texOK, String textCancel, DialogInterface.OnClickListener onClickListener) {
        super(context, R.style.DialogTheme);
        setTitle(title);
        setMessage(content);
        if (!TextUtils.isEmpty(texOK)) {
            setButton(DialogInterface.BUTTON_POSITIVE, texOK, onClickListener);
        }
        if (!TextUtils.isEmpty(textCancel)) {
            setButton(DialogInterface.BUTTON_NEGATIVE, textCancel, onClickListener);
        }
    }


}
