/*
 * Shows a change-password form whose confirm button validates three trimmed text fields. It then
 * hands the old and new password, with the current user's id, to an AlterPasswordEntry request.
 * The fragment registers itself as that entry's listener, so the result comes back through
 * onAlterPasswordFinish. That method closes the progress dialog opened before the request and
 * either leaves the screen or shows the returned message. Views must be bound in onCreateView
 * before initClick or any click handler runs, because those methods read the bound fields.
 */
package com.cyrevel.wisdom.fragment;

import android.content.Context;
import android.os.Bundle;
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
import com.cyrevel.wisdom.entry.AlterPasswordEntry;

public class AlterPasswordFragment extends BaseFragment implements View.OnClickListener
											, AlterPasswordEntry.AlterPasswordListener,View.OnTouchListener {

	@BindView(R.id.back_arrow)
	ImageView backArrow;
	@BindView(R.id.old_psd_edit_text)
	EditText oldPsdEditText;
	@BindView(R.id.new_psd_edit_text)
	EditText newPsdEditText;
	@BindView(R.id.new_password_ag_text)
	EditText newPasswordAgText;
	@BindView(R.id.confirm_button)
	TextView confirmButton;

	/**
	 * Created lazily on the first submit that passes validation and reused for later ones, with
	 * this fragment as its listener.
	 */
	private AlterPasswordEntry alterPasswordEntry;

	public AlterPasswordFragment() {
		// Required empty public constructor
	}

	/**
	 * Use this factory method to create a new instance of
	 * this fragment.
	 *
	 * @return A new instance of fragment AlterPasswordFragment.
	 */
	public static AlterPasswordFragment newInstance() {
		AlterPasswordFragment fragment = new AlterPasswordFragment();
		// An empty Bundle is attached, so getArguments() returns a non-null Bundle for instances
		// made through this factory.
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getArguments();
	}

	@Override public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		View contentView;
		contentView=inflater.inflate(R.layout.fragment_teacher_alter_password_layout,null,false);
		contentView.setOnTouchListener(this);
		// Binding must come before initViews and initClick, since initClick dereferences the bound
		// backArrow and confirmButton fields.
		ButterKnife.bind(this,contentView);
		initViews();
		initClick();
		return contentView;
	}

	private void initViews(){

	}

	public void initClick() {
		backArrow.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onViewClick(View v) {
		switch (v.getId()){
			case R.id.confirm_button:
				alterPassword();
				break;
			// Back first hides the soft keyboard using the decor view's window token, then asks
			// the hosting activity to go back.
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

	/**
	 * Checks run in this order and stop at the first failure with a toast: empty old password,
	 * empty new password, empty confirmation, new length outside 6 to 20, then mismatch. Lengths
	 * are measured after trim, so " abc12 " counts as 5 characters and is rejected, while "abcdef"
	 * passes.
	 */
	public void alterPassword(){
		String oldPsd=oldPsdEditText.getText().toString().trim();
		String newPsd=newPsdEditText.getText().toString().trim();
		String newPsdAg=newPasswordAgText.getText().toString().trim();
		if(TextUtils.isEmpty(oldPsd)){
			CommonUtils.showShortToast(getActivity(),
			       "旧密码不能为空");
			return;
		}
		if(TextUtils.isEmpty(newPsd)){
			CommonUtils.showShortToast(getActivity(),
			       "新密码不能为空");
			return;
		}
		if(TextUtils.isEmpty(newPsdAg)){
			CommonUtils.showShortToast(getActivity(),
			       "确认密码不能为空");
			return;
		}
		if(TextUtils.isEmpty(newPsd) || newPsd.length() > 20 || newPsd.length() < 6){
			CommonUtils.showShortToast(getActivity(),
			       "密码长度必须在6-20之间");
			return;
		}
		if(!newPsd.equals(newPsdAg)){
			CommonUtils.showShortToast(getActivity(),
			       "确认密码与新密码不一致");
			return;
		}
		alterPassword(oldPsd, newPsd);
	}

	private void alterPassword(String oldPsw, String newPsw) {
		if(alterPasswordEntry == null){
			alterPasswordEntry = new AlterPasswordEntry(getActivity(), this);
		}
		showProgressDialog("正在重置密码，请稍后...");
		// The numeric user id is turned into a String by concatenation before being sent.
		alterPasswordEntry.alterPassword("" + getUserModule().getUserId(), oldPsw, newPsw);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			default:
				break;
		}

		onClickViewAnimal(view);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onAlterPasswordFinish(String status, String msg) {
		dismissProgressDialog();
		// Only status "0" counts as success; any other status shows the message delivered with the
		// result instead of leaving the screen.
		if(status.equals("0")){
			CommonUtils.showShortToast(getActivity(), "修改密码成功");
			getActivity().onBackPressed();
		}else {
			CommonUtils.showShortToast(getActivity(), msg);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		//防止点击穿透
		return true;
	}
}
