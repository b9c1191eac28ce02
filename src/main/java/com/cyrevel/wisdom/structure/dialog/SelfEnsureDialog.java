/*
 * Shows a confirmation dialog from a custom layout, with a title, a message and two text buttons
 * that report to an optional listener as BUTTON_NEGATIVE or BUTTON_POSITIVE. The getters expose
 * the buttons and the message view so callers can restyle or relabel them after construction.
 */
package com.cyrevel.wisdom.structure.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.structure.base.BaseDialog;

public class SelfEnsureDialog extends BaseDialog {


    private TextView mTVContent;
    private TextView mBTPositive;
    private TextView mBTNegative;

    public SelfEnsureDialog(@NonNull Context context, String title, String content, final DialogInterface.OnClickListener onClickListener) {
        super(context, R.layout.dialog_self_ensure);
        TextView mTVTitle = findViewById(R.id.title);
        mTVContent = findViewById(R.id.content);
        mBTPositive = findViewById(R.id.bt_positive);
        mBTNegative = findViewById(R.id.bt_negative);
        mTVTitle.setText(title);
        mTVContent.setText(content);
        // The listener is declared final so the anonymous click handlers can capture it.
        mBTNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null)
                    onClickListener.onClick(SelfEnsureDialog.this, DialogInterface.BUTTON_NEGATIVE);
                // The negative button always closes the dialog, after the listener has run.
                dismiss();

            }
        });
        mBTPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The positive button does not dismiss, so the listener must call dismiss itself
                // if the dialog should close.
                if (onClickListener != null) {
                    onClickListener.onClick(SelfEnsureDialog.this, DialogInterface.BUTTON_POSITIVE);
                }

            }
        });
    }


    public TextView getBTNegative() {
        return mBTNegative;
    }

    public TextView getBTPositive() {
        return mBTPositive;
    }

    public TextView getContentView() {
        return mTVContent;
    }


}
