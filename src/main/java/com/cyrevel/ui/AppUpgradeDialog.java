/*
 * Shows an upgrade prompt with a message, a title image and two buttons, and reports which button
 * was tapped. The constructor stores the message, and onCreate writes it into the layout, wires
 * the buttons and makes the window transparent and centered. Each button dismisses the dialog
 * first and then calls the listener, with true for upgrade or false for cancel.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.cloud.R;

public class AppUpgradeDialog extends AlertDialog {

    private SimpleDraweeView titleImage;
    private TextView upgradeDes, upgrade, cancel;

    private AppUpgradeDialogListener listener;
    /**
     * Read only in initViews during onCreate, so it must be given to the constructor before the
     * dialog is first shown.
     */
    private String message = "";

    public AppUpgradeDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_app_upgrade_layout);
        initViews();
        setDialogAttributes();
    }

    /**
     * Runs from onCreate after setContentView; called before that, findViewById would find none of
     * these views.
     */
    public void initViews() {
        upgradeDes = (TextView) findViewById(R.id.upgrade_des);
        upgradeDes.setText(message);
        upgrade = (TextView) findViewById(R.id.upgrade_button);
        cancel = (TextView) findViewById(R.id.cancel_button);
        titleImage = (SimpleDraweeView) findViewById(R.id.app_upgrade_title_image);

        ImageLoader.loadDrawable(titleImage, R.drawable.app_upgrade_image);

        upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUpgradeDialog.this.dismiss();
                if (listener != null) {
                    listener.onClick(true, AppUpgradeDialog.this);
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUpgradeDialog.this.dismiss();
                if (listener != null) {
                    listener.onClick(false, AppUpgradeDialog.this);
                }
            }
        });
    }

    /**
     * The transparent window background lets the layout's own shape show. The attributes are read
     * and written back unchanged, and then gravity centers the window.
     */
    public void setDialogAttributes() {
        Window win = this.getWindow();
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = win.getAttributes();
        win.setAttributes(params);
        win.setGravity(Gravity.CENTER);
    }

    @Override
    public void show() {
        super.show();
    }

    public void setListener(AppUpgradeDialogListener listener) {
        this.listener = listener;
    }


    /**
     * Called only from the two buttons; closing the dialog any other way reaches no listener.
     */
    public interface AppUpgradeDialogListener {
        void onClick(boolean isUpgrade, AppUpgradeDialog dialog);
    }
}
