/*
 * Confirmation dialog for the poem home screen whose layout is picked by dialogState: 0, 1 or 2,
 * where 2 also shows a count of check-in days. Its views are bound through ButterKnife after the
 * layout is set, and tapping the confirm area reports true and the state to an optional listener
 * before closing.
 */
package com.cyrevel.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class PoemHomeConfirmDialog extends AlertDialog {
    @BindView(R.id.confirm_view)
    AutoRelativeLayout confirmView;

    @BindView(R.id.clock_in_number)
    TextView clockInNumber;

    private PoemDialogConfirmListener listener;
    private int dialogState = -1;
    /**
     * Stays -1 when the two-argument constructor is used, so the state-2 text would then show -1.
     */
    private int dayNumber = -1;

    public PoemHomeConfirmDialog(Context context, int dialogState) {
        super(context);
        this.dialogState = dialogState;
    }

    public PoemHomeConfirmDialog(Context context, int dialogState, int dayNumber) {
        super(context);
        this.dialogState = dialogState;
        this.dayNumber = dayNumber;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any state other than 0, 1 or 2 sets no layout, and the bind call after it then fails to
        // find the required views.
        if (dialogState == 0) {
            setContentView(R.layout.dialog_poem_first_confirm_layout);
        } else if (dialogState == 1) {
            setContentView(R.layout.dialog_poem_rehearse_confirm_layout);
        } else if (dialogState == 2) {
            setContentView(R.layout.dialog_poem_clock_in_layout);
        }
        // Must follow setContentView because the binding looks the views up in the content. Both
        // views are bound as required, so every one of the three layouts must contain
        // clock_in_number as well as confirm_view.
        ButterKnife.bind(this);
        initViews();
        setDialogAttributes();
    }

    private void initViews() {
        if (dialogState == 2) {
            clockInNumber.setText("你已打卡" + dayNumber + "天");
        }
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The first argument is always true here; the listener tells dialogs apart by
                    // dialogState.
                    listener.onClick(true, dialogState);
                }
                dismiss();

            }
        });
    }

    public void setDialogAttributes() {
        Window window = getWindow();
        // A transparent background, so only the layout's own shape is drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The attributes are read and written back unchanged; only the background and centre
        // gravity change the window.
        WindowManager.LayoutParams p = window.getAttributes();
        window.setAttributes(p);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void show() {
        super.show();
    }

    public void setListener(PoemDialogConfirmListener listener) {
        this.listener = listener;
    }

    public interface PoemDialogConfirmListener {
        void onClick(boolean state, int dialogState);
    }
}
