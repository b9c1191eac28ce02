/*
 * Centred progress dialog showing a single message, with its width set to 65 percent of the
 * screen. The message text is read only in onCreate, so setMessage must be called before the first
 * show.
 */
package com.cyrevel.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.cloud.R;

public class ProgressCommonDialog extends Dialog {

    private String message;
    private TextView messageTv;
    private Context context;

    public ProgressCommonDialog(Context context, boolean cancelable,
                                DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public ProgressCommonDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public ProgressCommonDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setDialogAttributes() {
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        int mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // For example, a 1080 px wide screen gives a dialog 702 px wide.
        p.width = (int) (mScreenWidth * 0.65);
        window.setAttributes(p);
        window.setGravity(Gravity.CENTER);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress_common);
        Window window = getWindow();
        // An empty drawable replaces the default dialog background, so only the layout's own
        // drawing shows.
        window.setBackgroundDrawable(new BitmapDrawable());
        messageTv = (TextView) findViewById(R.id.progress_dialog_msg);
        // Later setMessage calls do not update this view, since the text is set only here while
        // the dialog is first created.
        messageTv.setText(CommonUtils.nullToString(message));
        setDialogAttributes();
    }

    public void setMessage(String message) {
        this.message = message;
    }
    @Override
    public void show() {
        super.show();
    }
}
