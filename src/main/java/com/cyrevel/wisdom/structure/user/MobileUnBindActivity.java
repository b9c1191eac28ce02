/*
 * Runs one screen in two modes: binding a new phone number when no EXTRA_MOBILE is passed, or
 * verifying the current number when one is. sendMsg asks the server for an SMS code, keeps the
 * response and target number in msgBean, and starts a countdown on the Handler. bindMobile then
 * checks the typed number and code locally against msgBean. In bind mode, checkMobile asks whether
 * the number already belongs to an account before toBind submits it. In verify mode, the screen
 * opens a second instance of itself in bind mode and finishes once that instance returns
 * RESULT_OK. The canSendMsg, currentTime, isBinging and msgBean fields are shared across these
 * callbacks.
 */
package com.cyrevel.wisdom.structure.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lornevik.http.request.RetrofitRequest;
import com.lornevik.http.response.BaseCallback;
import com.lornevik.http.response.BaseResponse;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.preferences.UserSharedPreferences;
import com.cyrevel.wisdom.structure.dialog.SelfEnsureDialog;
import com.cyrevel.wisdom.structure.user.bean.IdentifyCodeBeanResponse;
import com.cyrevel.wisdom.structure.utils.ConstantsUtils;

import retrofit2.Callback;

public class MobileUnBindActivity extends BaseActivity implements View.OnClickListener {
    private EditText mETMobile;
    private EditText mETIdentify;
    private Button mBTEnsure;
    private TextView mTVGetIdentify;
    /**
     * Set only in initView from whether mMobile is empty; it also picks ACTIVE or CANCEL as the
     * SMS code type in sendMsg.
     */
    private boolean isBind;//true:绑定(反之解绑)
    /**
     * Null when the extra is absent; TextUtils.isEmpty treats null and "" the same, so the child
     * launched with "" also enters bind mode.
     */
    private String mMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_un_bind);
        // Must run before initView, because initView branches on mMobile.
        getExtra();
        findView();
        initView();
        initData();
    }

    private void getExtra() {
        mMobile = getIntent().getStringExtra(ConstantsUtils.EXTRA_MOBILE);
    }

    private void findView() {
        mETIdentify = this.findViewById(R.id.et_identify);
        mETMobile = this.findViewById(R.id.et_mobile);
        mTVGetIdentify = this.findViewById(R.id.tv_get_identify);
        mBTEnsure = this.findViewById(R.id.bt_ensure);
    }

    private void initView() {
        mTVGetIdentify.setOnClickListener(this);
        findViewById(R.id.bt_ensure).setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
        //判断绑定解绑
        if (TextUtils.isEmpty(mMobile)) {
            //绑定
            isBind = true;
            ((TextView) this.findViewById(R.id.tv_action_bar_title)).setText("绑定手机号");
            mBTEnsure.setText("立即绑定");
            mETMobile.setText("");
        } else {
            // In verify mode the block for users without a number is hidden, and the existing
            // number is shown.
            findViewById(R.id.lin_no_mobile).setVisibility(View.GONE);
            //解绑
            isBind = false;
            ((TextView) this.findViewById(R.id.tv_action_bar_title)).setText("验证原手机号");
            mETMobile.setText(mMobile);
            // The number cannot be edited here, so the code is always requested for the number
            // passed in.
            mETMobile.setFocusable(false);
        }
    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_get_identify) {
            sendMsg();
        } else if (v.getId() == R.id.bt_ensure) {
            bindMobile();
        } else if (v.getId() == R.id.img_back) {
            this.finish();
        }
    }


    /**
     * Cleared while a request is pending and during the countdown; set again only by a failed
     * request or the end of the countdown.
     */
    private boolean canSendMsg = true;//可以发送消息
    /**
     * Seconds left on the countdown; handler counts it down from 60 and resets it to 60 at the
     * end.
     */
    private int currentTime = 60;//60s

    private void sendMsg() {
        final String mobile = mETMobile.getText().toString();
        if (getUserModule().getUserId() <= 0) {
            ToastUtils.show(R.string.not_login);
        } else if (!canSendMsg) {
            ToastUtils.show(R.string.warm_wait);
        } else if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(R.string.input_mobile);
        } else if (mobile.length() != 11) {
            ToastUtils.show("请输入11位手机号码");
        } else {
            // Dropping the old response means a code from an earlier request cannot pass
            // bindMobile while a new one is pending.
            msgBean = null;
            // Cleared before the call returns, so repeated taps show warm_wait instead of sending
            // duplicate requests.
            canSendMsg = false;
            mTVGetIdentify.setText(R.string.get_msg_ing);
            RetrofitRequest.getInstance().getNormalRetrofit()
                    .getMobileMsgCode(mobile, isBind ? ConstantsUtils.ACTIVE : ConstantsUtils.CANCEL)
                    .enqueue(new BaseCallback<IdentifyCodeBeanResponse>() {
                        @Override
                        public void onSuccess(IdentifyCodeBeanResponse identifyCodeBeanBaseResponse) {
                            canSendMsg = false;
                            msgBean = identifyCodeBeanBaseResponse;
                            // The number the code was sent to, which bindMobile later compares
                            // with the field in case the user edited it.
                            msgBean.setMobile(mobile);
                            // Starts the countdown; the first tick shows 60 at once.
                            handler.sendEmptyMessage(0);
                            ToastUtils.show("发送成功,请注意查收!");
                        }

                        @Override
                        public void onFailed(int errorCode, String errorMsg) {
                            // A failure restores the label and allows an immediate retry, with no
                            // countdown.
                            mTVGetIdentify.setText(R.string.get_msg);
                            canSendMsg = true;
                            msgBean = null;
                        }
                    });
        }
    }

    /**
     * Blocks repeated submits while a check or bind call is in flight; every callback path below
     * clears it.
     */
    private boolean isBinging = false;

    private void bindMobile() {
        String mobile = mETMobile.getText().toString();
        String identify = mETIdentify.getText().toString();
        if (isBinging) {
            ToastUtils.show(R.string.warm_wait);
        } else if (getUserModule().getUserId() <= 0) {
            ToastUtils.show(R.string.not_login);
        } else if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(R.string.input_mobile);
        } else if (mobile.length() != 11) {
            ToastUtils.show("请输入11位手机号码");
        } else if (TextUtils.isEmpty(identify)) {
            ToastUtils.show(R.string.input_msg_code);
        } else if (msgBean == null) {
            ToastUtils.show(R.string.warm_get_msg);
        } else if (!TextUtils.equals(mobile, msgBean.getMobile())) {
            ToastUtils.show("与获取验证码的手机号不一致");
        } else if (!TextUtils.equals(identify, msgBean.getSmsCode())) {
            ToastUtils.show(R.string.error_msg_code);
        } else {
            if (isBind) {
                //绑定手机
                isBinging = true;
                checkMobile(mobile);
            } else {
                //验证手机
                Intent intent = new Intent(MobileUnBindActivity.this, MobileUnBindActivity.class);
                intent.putExtra(ConstantsUtils.EXTRA_MOBILE, "");
                startActivityForResult(intent, 1001);
            }
        }
    }

    private void checkMobile(final String mobile) {
        RetrofitRequest.getInstance().getNormalRetrofit()
                .getUserByAccount(mobile)
                .enqueue(new BaseCallback<BaseResponse<UserModule>>(false) {
                    @Override
                    public void onSuccess(BaseResponse<UserModule> baseResponse) {
                        SelfEnsureDialog selfEnsureDialog = new SelfEnsureDialog(MobileUnBindActivity.this, "解绑手机号", "",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            // Set again because it was cleared just before the
                                            // dialog was shown.
                                            isBinging = true;
                                            toBind(mobile);
                                        }
                                    }
                                });
                        String userCode = baseResponse.getData().getUserCode();
                        // The English name is preferred and falls back to getUserName; if both are
                        // empty, only "(userCode)" is shown in red.
                        String userName = baseResponse.getData().getUserEngName();
                        if (TextUtils.isEmpty(userName)) {
                            userName = baseResponse.getData().getUserName();
                        }
                        selfEnsureDialog.getContentView().setText(Html.fromHtml("你的手机号已经绑定账号" +
                                "<font color = '#FF0000'>" + (TextUtils.isEmpty(userName) ? "" : userName) + "(" + userCode + ")</font>" +
                                "是否确认解绑,并且绑定新的账号."));
                        // Cleared while the dialog is open, so dismissing it without confirming
                        // leaves the button usable.
                        isBinging = false;
                        selfEnsureDialog.show();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        // -2 is the only failure code that goes on to binding; isBinging then
                        // stays set until the bind callback clears it.
                        if (errorCode == -2) {
                            toBind(mobile);
                        } else {
                            isBinging = false;
                            ToastUtils.show(errorMsg);
                        }
                    }
                });
    }

    /**
     * The last successful SMS response, tagged with its number; null means no usable code, which
     * bindMobile rejects.
     */
    private IdentifyCodeBeanResponse msgBean;

    /**
     * Sends the stored code and identifier with the user id; callers reach it only after
     * bindMobile has confirmed msgBean is non-null.
     */
    private void toBind(final String mobile) {
        RetrofitRequest.getInstance().getNormalRetrofit()
                .bindMobile(getUserModule().getUserId(), mobile, msgBean.getSmsCode(), msgBean.getIdentifier())
                .enqueue(getBindCallback(mobile));
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks, so the handler does not touch views after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is forwarded; if the child bind screen is cancelled, this verify screen
        // stays open. The request code is not checked.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            MobileUnBindActivity.this.finish();
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Trace: 60 shows "60秒后重试" and becomes 59, and so on down to showing 0 and becoming
            // -1. The next tick resets to 60 and re-enables sending, so the countdown spans about
            // 61 seconds.
            if (currentTime >= 0) {
                mTVGetIdentify.setText(currentTime + "秒后重试　");
                canSendMsg = false;
                currentTime--;
                // Each tick schedules the next one a second later; onDestroy removes the pending
                // tick.
                handler.sendEmptyMessageDelayed(0, 1000);
            } else {
                canSendMsg = true;
                currentTime = 60;
                mTVGetIdentify.setText(R.string.get_msg);
            }
        }
    };


    /**
     * On success, updates the in-memory user (mobile status 1 and the new number), saves it to
     * preferences, and returns RESULT_OK. In verify mode that result reaches the parent instance,
     * which then finishes too.
     */
    private Callback<BaseResponse> getBindCallback(final String mobile) {
        return new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bindMobileResponse) {
                isBinging = false;
                getUserModule().setMobileStatus(1);
                getUserModule().setMobile(mobile);
                UserSharedPreferences.catchUserBean(MobileUnBindActivity.this, getUserModule());
                if (isBind) {
                    ToastUtils.show("手机号绑定成功!");
                }
                setResult(RESULT_OK);
                MobileUnBindActivity.this.finish();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // Only clears the guard, so the user can submit again.
                isBinging = false;
            }
        };
    }
}
