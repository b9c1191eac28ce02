/*
 * Shows a centred confirmation dialog whose texts and visible views depend on the dialogState
 * number given at construction (0, 1 or 2). onCreate inflates the layout, binds the views, fills
 * them for that state and then adjusts the window. Both buttons report a yes/no choice, together
 * with the same dialogState, to an optional listener and then close the dialog, so one listener
 * can serve all three variants.
 */
package com.cyrevel.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.R;

public class StudentHomeConfirmDialog extends AlertDialog {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.welcome_text)
    TextView welcomeText;
    @BindView(R.id.phone_text)
    TextView phoneText;
    @BindView(R.id.cancel_button)
    TextView cancelButton;
    @BindView(R.id.agree_button)
    TextView agreeButton;
    private StudentHomeConfirmListener listener;
    /**
     * Selects the variant in initViews and is passed back in every listener call. A value other
     * than 0, 1 or 2 leaves the inflated layout texts unchanged but still wires both buttons.
     */
    private int dialogState = -1;

    public StudentHomeConfirmDialog(Context context, int dialogState) {
        super(context);
        this.dialogState = dialogState;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_student_home_confirm_layout);
        // Binding must follow setContentView because it looks the fields up in the inflated
        // content, and initViews relies on those fields being set.
        ButterKnife.bind(this);
        initViews();
        setDialogAttributes();
    }

    private void initViews() {
        if (dialogState == 0) {
            UserModule userModule = WisDomApplication.getInstance().getUserModule();
            String name = "";
            // A null or empty user name leaves name as the empty string, so the spans below then
            // cover zero characters and nothing is highlighted.
            if (!TextUtils.isEmpty(userModule.getUserName())) {
                name = userModule.getUserName();
            }
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
            spannableStringBuilder.append(name + "同学,欢迎你!");
            // Only the first name.length() characters, the name itself, get the colour and the
            // larger size. For a three-character name the spans cover indices 0 to 3, and the
            // fixed greeting after it keeps the default style.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFD771")), 0, name.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new RelativeSizeSpan(1.2f), 0, name.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            title.setText(spannableStringBuilder);
            cancelButton.setText("不是本人");
            agreeButton.setText("我知道了");
        } else if (dialogState == 1) {
            welcomeText.setVisibility(View.GONE);
            phoneText.setVisibility(View.VISIBLE);
            title.setText("绑定手机号");
            cancelButton.setText("暂不绑定");
            agreeButton.setText("立即绑定");
        } else if (dialogState == 2) {
            title.setText("绑定学校");
            welcomeText.setText("选择地区学校能帮助你找到想要的资源哦");
            cancelButton.setText("暂不绑定");
            // Hiding the cancel button and the view with id line leaves the agree button as the
            // only button in this variant.
            cancelButton.setVisibility(View.GONE);
            findViewById(R.id.line).setVisibility(View.GONE);
            agreeButton.setText("立即绑定");
        }


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener is told before dismiss runs, and the dialog closes whether or
                    // not a listener was set.
                    listener.onClick(false, dialogState);
                }

                dismiss();
            }
        });

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // true marks the agree button. As with cancel, the dialog is dismissed after
                    // the callback.
                    listener.onClick(true, dialogState);
                }

                dismiss();
            }
        });
    }


    public void setDialogAttributes() {
        // Runs after setContentView, so the dialog window already exists. The transparent drawable
        // replaces the default dialog background, so only the inflated layout is drawn.
        Window window = getWindow();
        // 设置对话框背景为透明
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void show() {
        super.show();
    }

    public void setListener(StudentHomeConfirmListener listener) {
        this.listener = listener;
    }

    public interface StudentHomeConfirmListener {
        /**
         *
         * @param state true:确定 false:取消
         * @param dialogState  0-确认身份  1-绑定手机号 2-绑定学校
         */
        void onClick(boolean state, int dialogState);
    }
}
