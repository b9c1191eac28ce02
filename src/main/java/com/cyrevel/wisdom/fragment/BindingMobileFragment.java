/*
 * Shows a form for binding or unbinding the user's mobile number, chosen by the mobile status read
 * from the user module: 0 binds, while 1 unbinds and pre-fills the current number. Sending a code
 * goes through GetSmsCodeEntry; on success the returned identifier is kept and a Handler countdown
 * blocks new requests for about 60 seconds. Confirming sends the user id, number, code and that
 * identifier through BindingMobileEntry, whose result arrives in onBindMobileFinish. Both entries
 * report back to this fragment as listener, and onDestroy cancels them and drops pending countdown
 * messages.
 */
package com.cyrevel.wisdom.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.BindingMobileEntry;
import com.cyrevel.wisdom.entry.GetSmsCodeEntry;

public class BindingMobileFragment extends BaseFragment implements BindingMobileEntry.BindingMobileListener,
		Handler.Callback, GetSmsCodeEntry.GetSMSCodeListener, View.OnClickListener, View.OnTouchListener {

	@BindView(R.id.back_arrow)
	ImageView backArrow;
	@BindView(R.id.mobile_edit_text)
	EditText mobileEditText;
	@BindView(R.id.identify_code_edit_text)
	EditText identifyCodeEditText;
	@BindView(R.id.confirm_button)
	TextView confirmButton;
	@BindView(R.id.send_identify_code)
	TextView sendIdentifyCode;
	@BindView(R.id.title)
	TextView title;

	private BindingMobileEntry bindingMobileEntry;
	private GetSmsCodeEntry getSmsCodeEntry;

	/**
	 * Built with this fragment as its callback, so message 1 is delivered to handleMessage below
	 * on the thread that created the fragment.
	 */
	private Handler mHandler = new Handler(this);
	/**
	 * False while a countdown runs; the send-code button then only shows a once-per-minute toast.
	 */
	private boolean canGetSmsCode = true;
	private int seconds = 60;

	/**
	 * Identifier from the last successful code request. It is reset to "" whenever a new request
	 * starts and is passed unchanged to the binding request.
	 */
	private String identifier = "";

	private int mobileStatus = 0;//变更手机号状态（0：绑定手机号，1：解绑手机号）

	public BindingMobileFragment() {

	}

	public static BindingMobileFragment newInstance() {
		return new BindingMobileFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_binding_mobile_layout, container, false);
		view.setOnTouchListener(this);
		ButterKnife.bind(this, view);
		initViews();
		initClick();
		return view;
	}

	private void initViews() {
		// The status read here decides the title, the pre-filled number and which flag bindMobile
		// sends.
		mobileStatus = getUserModule().getMobileStatus();
		if (mobileStatus == 0) {
			title.setText(getString(R.string.edit_user_bind_mobile));
		} else if (mobileStatus == 1) {
			title.setText(getString(R.string.edit_user_unbind_mobile));
			mobileEditText.setText(getUserModule().getMobile());
		}
	}

	public void initClick() {
		sendIdentifyCode.setOnClickListener(this);

		backArrow.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onViewClick(View view) {
		switch (view.getId()) {
			case R.id.send_identify_code:
				if (canGetSmsCode) {
					String mobileNum = mobileEditText.getText().toString().trim();
					if (TextUtils.isEmpty(mobileNum)) {
						CommonUtils.showShortToast(getActivity(), "手机号码不可为空");
						return;
					}
					getSMSCode(mobileNum);
				} else {
					CommonUtils.showShortToast(getActivity(), "每分钟只能获取一次验证码");
				}
				break;
			case R.id.confirm_button:
				bindMobile();
				break;
			case R.id.back_arrow:
				InputMethodManager mInputMethodManager = (InputMethodManager) getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				mInputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
				getActivity().onBackPressed();
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			default:
				break;
		}

		onClickViewAnimal(view);
	}

	protected void bindMobile() {
		// Only emptiness of the trimmed number and code is checked here; the stored identifier is
		// forwarded as is.
		String mobileNum = mobileEditText.getText().toString().trim();
		String code = identifyCodeEditText.getText().toString().trim();
		if (TextUtils.isEmpty(mobileNum)) {
			CommonUtils.showShortToast(getActivity(), "手机号码不可为空");
			return;
		}
		if (TextUtils.isEmpty(code)) {
			CommonUtils.showShortToast(getActivity(), "验证码不能为空");
			return;
		}
		bindMobile(mobileNum, code, identifier);
	}

	private void bindMobile(String mobileNum, String code, String identifier) {
		if (bindingMobileEntry == null) {
			bindingMobileEntry = new BindingMobileEntry(getActivity(), this);
		}
		int userId = getUserModule().getUserId();
		showProgressDialog("正在重置密码，请稍后...");
		if (mobileStatus == 0) {
			bindingMobileEntry.bindingMobile("" + userId, mobileNum, code, identifier, true);
		} else if (mobileStatus == 1) {
			bindingMobileEntry.bindingMobile("" + userId, mobileNum, code, identifier, false);
		}
	}

	@Override
	public void onBindMobileFinish(String status, String msg, boolean needSaveToLocal) {
		dismissProgressDialog();
		if (status.equals("0")) {
			CommonUtils.showShortToast(getActivity(), "操作成功");
			//更新本地用户信息
			updateUserInformation();
			getActivity().onBackPressed();
		} else {
			CommonUtils.showShortToast(getActivity(), msg);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Countdown tick: each tick with seconds above 0 decrements it, shows the remaining count
		// and schedules the next tick one second later. Starting from 60, the first tick shows 59.
		// The sixty-first tick finds 0, restores the button background and text, resets seconds to
		// 60 and allows a new request.
		if (msg.what == 1) {
			if (seconds == 0) {
				seconds = 60;
				canGetSmsCode = true;
				sendIdentifyCode.setBackgroundResource(R.drawable.login_get_identify_code_bg);
				sendIdentifyCode.setText(R.string.login_get_identifying_code);
				mHandler.removeMessages(1);
			} else {
				seconds--;
				sendIdentifyCode.setBackgroundResource(R.drawable.login_get_identify_code_checked_bg);
				sendIdentifyCode.setText(seconds + "秒后重试");
				canGetSmsCode = false;
				mHandler.sendEmptyMessageDelayed(1, 1000);
			}
		}
		return false;
	}

	private void getSMSCode(String mobileNum) {
		showProgressDialog("正在获取验证码...");

		if (getSmsCodeEntry == null) {
			getSmsCodeEntry = new GetSmsCodeEntry(getActivity(), this);
		}
		identifier = "";
		// The status is re-read from the user module here, rather than taken from the cached
		// mobileStatus field, to choose the bind or unbind code request.
		if (getUserModule().getMobileStatus() == 0) {
			getSmsCodeEntry.getBindPhoneSmsCode(mobileNum);
		} else if (getUserModule().getMobileStatus() == 1) {
			getSmsCodeEntry.getUnbindPhoneSmsCode(mobileNum);
		}
	}

	@Override
	public void onGetCodeFinish(String status, String msg, String identifier) {
		dismissProgressDialog();
		if (status.equals("0")) {
			// Success starts the countdown at once with an immediate message 1 and keeps the
			// identifier needed by the later binding request.
			seconds = 60;
			canGetSmsCode = false;
			mHandler.sendEmptyMessage(1);
			this.identifier = identifier;
			CommonUtils.showShortToast(getActivity(), "短信发送成功，请注意查收");
		} else {
			CommonUtils.showShortToast(getActivity(), msg);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dropping every queued message stops the countdown, whose ticks update sendIdentifyCode,
		// after the fragment is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		if (getSmsCodeEntry != null) {
			// Both entries hold this fragment as listener, so each is cancelled before its
			// reference is dropped.
			getSmsCodeEntry.cancelEntry();
			getSmsCodeEntry = null;
		}
		if (bindingMobileEntry != null) {
			bindingMobileEntry.cancelEntry();
			bindingMobileEntry = null;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		//防止点击穿透
		return true;
	}
}
