/*
 * Edits one user profile field on a single screen. The infoState passed to newInstance picks the
 * field: 0 nickname, 1 signature, 2 xjh, 3 ID number, 4 name. The field is pre-filled from the
 * current user module, capped in length while typing, and checked again on confirm. It is then
 * sent through ModifyUserInfoEntry. On success, onModifyFinish writes the same value into the
 * locally cached user, notifies listeners and goes back. The value field carries the submitted
 * text from commitUserInfo to that callback.
 */
package com.cyrevel.wisdom.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.cyrevel.wisdom.application.UserAccountManage;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.ModifyUserInfoEntry;
import com.cyrevel.wisdom.event.UpdateUserInfoEventMessage;

import org.greenrobot.eventbus.EventBus;

public class UserInfoEditFragment extends BaseFragment implements
        ModifyUserInfoEntry.ModifyUserInfoListener, View.OnClickListener, View.OnTouchListener{
	/**
	 * Stays -1 when no argument is given; then no switch case matches, the title and text are left
	 * as laid out, and the request type is empty.
	 */
	private int infoState=-1;
	private UserInfoEditListener listener;
    /**
     * Written in commitUserInfo and read in onModifyFinish, so it holds the submitted text until
     * the server answers.
     */
    private String value = "";


    @BindView(R.id.modify_info_edit_text)
    EditText modifyInfoEditText;
    @BindView(R.id.confirm_button)
    TextView confirmButton;
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.title_name)
    TextView titleName;
    /**
     * Created on the first confirm and reused, so this fragment stays its result listener.
     */
    private ModifyUserInfoEntry modifyUserInfoEntry;


    public static UserInfoEditFragment newInstance(int  infoState) {
    	UserInfoEditFragment fragment = new UserInfoEditFragment();
        Bundle args = new Bundle();
        args.putInt("InfoState",infoState);
        fragment.setArguments(args);
        return fragment;
    }
    
    public void setListener(UserInfoEditListener listener) {
		this.listener = listener;
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	Bundle bundle=getArguments();
    	if(bundle!=null&&bundle.containsKey("InfoState")){
    		infoState=bundle.getInt("InfoState");
    	}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_user_info_edit_layout, container, false);
        // onTouch always returns true, so touches no child handles stop at this root instead of
        // reaching views behind the fragment.
        view.setOnTouchListener(this);
        // Binding must come before initView and bindClicks, which use the bound views.
        ButterKnife.bind(this, view);
        initView();
        bindClicks();
        return view;
    }

	private void initView() {
		UserModule userModule=getUserModule();
		switch (infoState) {
		case 0:
			// 修改昵称
			titleName.setText("修改昵称");
			modifyInfoEditText.setText(CommonUtils.nullToString(userModule.getUserEngName()));
			break;
		case 1:
			// 修改签名
			titleName.setText("修改签名");
			modifyInfoEditText.setText(CommonUtils.nullToString(userModule.getSignature()));
			break;
		case 2:
			// 修改学籍号
			titleName.setText("修改学籍号");
			modifyInfoEditText.setText(CommonUtils.nullToString(userModule.getXjh()));
			break;
		case 3:
			// 修改身份证号
			titleName.setText("修改身份证号");
			modifyInfoEditText.setText(CommonUtils.nullToString(userModule.getIdno()));
			break;
		case 4:
			// 修改姓名
			titleName.setText("修改姓名");
			modifyInfoEditText.setText(CommonUtils.nullToString(userModule.getUserName()));
			break;
		default:
			break;
		}
		
		// Puts the cursor after the pre-filled text.
		modifyInfoEditText.setSelection(modifyInfoEditText.getText().toString().length());
		modifyInfoEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
				                          int count) {
				// Caps are 18 for ID number, 19 for xjh and 20 otherwise. Pasting 25 characters
				// into the nickname keeps the first 20 and shows a toast. The setText call
				// re-enters this watcher with length 20, which passes the check.
				if (infoState==3) {
					// 如果身份证输入的长度大于18
					if (s.length() > 18) {
						modifyInfoEditText.setText(s.toString().substring(0, 18));
						modifyInfoEditText.setSelection(18);
						CommonUtils.showShortToast(getActivity(), "身份证号最多输入18个字符");
						return;
					}
				} else if(infoState==2){
					if (s.length() > 19) {
						modifyInfoEditText.setText(s.toString().substring(0, 19));
						modifyInfoEditText.setSelection(19);
						CommonUtils.showShortToast(getActivity(), "学籍号最多输入19个字符");
						return;
					}
				}else {
					if (s.length() > 20) {
						modifyInfoEditText.setText(s.toString().substring(0, 20));
						modifyInfoEditText.setSelection(20);
						CommonUtils.showShortToast(getActivity(), "最多输入20个字符");
						return;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					                          int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	private void bindClicks() {
		backArrow.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

    /**
     * Trims the input and rejects empty text. For ID number and xjh it also removes spaces and
     * requires exactly 18 or 19 characters. An ID entered as "1234 5678..." is counted after the
     * spaces are gone.
     */
    private void commitUserInfo() {
        value = modifyInfoEditText.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            CommonUtils.showShortToast(getActivity(), "请先输入您要修改的信息");
            return;
        }
        // 这里的if分支是判断如果是需要的身份证号，就判断文本框的内容是否是18位
        if (infoState == 3) {
            // 剔除空格键
            value = value.replaceAll(" ", "");
            // 如果剔除了空格键还不是18位  提示输入正确的身份证信息
            if (value.length() != 18) {
                CommonUtils.showShortToast(getActivity(), "身份证号必须是18位");
                return;
            }
        } else if (infoState == 2) {
            // 这里是判断 如果要输入的是学籍号，就判断文本框的是否是19位
            value = value.replaceAll(" ", "");
            if (value.length() != 19) {
                CommonUtils.showShortToast(getActivity(), "必须是19位");
                return;
            }
        }
        if (modifyUserInfoEntry == null) {
            modifyUserInfoEntry = new ModifyUserInfoEntry(getActivity(),
                    this);
        }
        // Appending an empty string turns the id into a string whatever its type.
        String userId = getUserModule().getUserId()+"";
        String type = "";
        // The type names the server-side field; it must agree with the setter chosen by the same
        // infoState in onModifyFinish.
        switch (infoState) {
            case 0:
                // 修改昵称
                type = "userEngName";
                break;
            case 1:
                // 修改签名
                type = "signature";
                break;
            case 2:
                // 修改学籍号
                type = "xjh";
                break;
            case 3:
                // 修改身份证号
                type = "idno";
                break;
            case 4:
                // 修改姓名
                type = "userName";
                break;

            default:
                break;
        }
        // Dismissed at the start of onModifyFinish, whatever the result.
        showProgressDialog("正在提交用户信息,请稍后...");
        modifyUserInfoEntry.modifyUserInfo(userId, type, value);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onModifyFinish(String status,String msg) {
        dismissProgressDialog();
        // Only status "0" counts as success; any other status shows the server's message and stays
        // on the screen.
        if(status.equals("0")){
            CommonUtils.showShortToast(getActivity(), "修改成功");
            // Updates the cached user with the same text that was sent, so no reload from the
            // server is needed.
            UserModule localUserModule=getUserModule();
            switch (infoState) {
                case 0:
                    // 修改昵称
                    localUserModule.setUserEngName(value);
                    break;
                case 1:
                    // 修改签名
                    localUserModule.setSignature(value);
                    break;
                case 2:
                    // 修改学籍号
                    localUserModule.setXjh(value);
                    break;
                case 3:
                    // 修改身份证号
                    localUserModule.setIdno(value);
                    break;
                case 4:
                    // 修改姓名
                    localUserModule.setUserName(value);
                    break;
                default:
                    break;
            }

            // Saves the updated user so later getUserModule calls see the new value.
            UserAccountManage.catchUserJsonStr(getActivity(),
                    localUserModule);

            // Only a name change is broadcast, using an event built with 0.
            if (infoState == 4) {
                // 修改姓名
                UpdateUserInfoEventMessage message = new UpdateUserInfoEventMessage(0);
                EventBus.getDefault().post(message);
            }
            // The listener is notified before going back, while the activity is still available.
            if(listener!=null){
            	listener.onEditInfoSuccess();
            }
            getActivity().onBackPressed();
        }else {
            CommonUtils.showShortToast(getActivity(), msg);
        }
    }

    @Override
	public void onViewClick(View v) {
		// The confirm button submits; the back arrow hides the keyboard and then leaves.
		switch (v.getId()) {
		case R.id.confirm_button:
			// 如果输入的框是空，提示用户改成什么信息
			commitUserInfo();
			break;
		case R.id.back_arrow:
			// 返回
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			// Hides the keyboard using the window's decor view token before going back.
			imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
			getActivity().onBackPressed();
			break;
		default:
			break;
		}
	}

    @Override
    public void onClick(View v) {
        v.getId();
        onClickViewAnimal(v);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }


    /**
     * Called once per successful save, just before the fragment goes back.
     */
    public interface UserInfoEditListener {
		void onEditInfoSuccess();
	}

}
