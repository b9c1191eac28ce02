/*
 * Lets the user redeem a recharge card by entering a code and a password. Text watchers on both
 * fields check after every edit that both trimmed values are non-empty, then switch the button
 * between its active and grey backgrounds, tracking that state in clickable. A button click does
 * nothing unless clickable is true; when it is, the keyboard is hidden and code and password are
 * sent. onRechargeFinish reports the result and refreshes user information on success. The request
 * entry is created on first use and cancelled in onDestroy.
 */
package com.cyrevel.wisdom.mine;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.SaveUserRechargeCardEntry;

public class StudentExchangeCodeFragment extends BaseFragment implements View.OnClickListener,SaveUserRechargeCardEntry.SaveUserRechargeCardListener {

    @BindView(R.id.enter_code_text)
    EditText enterCodeText;

    @BindView(R.id.enter_password_text)
    EditText enterPasswordText;
    @BindView(R.id.exchange_button)
    TextView exchangeButton;
    @BindView(R.id.exchange_tips)
    TextView exchangeTips;

    private SaveUserRechargeCardEntry saveUserRechargeCardEntry;
    /**
     * Starts false, matching an empty form; it mirrors which background was last set and gates the
     * click in onViewClick.
     */
    private boolean clickable=false;

    public static StudentExchangeCodeFragment newInstance() {
        StudentExchangeCodeFragment fragment = new StudentExchangeCodeFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_student_exchange_code_layout, null, false);
        ButterKnife.bind(this, view);
        initView(savedInstanceState);
        bindClick();
        return view;
    }

    private void initView(Bundle savedInstanceState) {
        // The text is one string whose first five characters form the heading line; only that
        // range gets the spans below.
        String rText="立即兑换:\n\n1. 兑换码可用于兑换学多多产品内的月会员、季会员、半年会员、年会员以及平台内的精品付费资源，具体兑换内容以实体卡为准。\n2. 兑换密码为6位，包含小写字母及数字，注意区分0o1l。";
        SpannableStringBuilder builder=new SpannableStringBuilder(rText);
        // The span end 5 is exclusive, so characters 0 to 4 get the colour and the 1.2 times size,
        // while the rest of the tips keep the TextView's own style.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),0,5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(1.2f),0,5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        exchangeTips.setText(builder);

        enterCodeText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after each change to the code field; the password watcher below does the
                // same, so either field can enable or disable the button.
                resetExchangeButton();
            }
        });
        enterPasswordText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                resetExchangeButton();
            }
        });
    }


    public void resetExchangeButton(){
        // Both values are trimmed before the empty check, so a field holding only spaces, such as
        // "   ", counts as empty and keeps the button disabled.
        String code= CommonUtils.nullToString(enterCodeText.getText().toString()).trim();
        String password= CommonUtils.nullToString(enterPasswordText.getText().toString()).trim();
        if(TextUtils.isEmpty(code)|| TextUtils.isEmpty(password)){
            setExchangeButtonClickable(false);
        }else{
            setExchangeButtonClickable(true);
        }
    }

    private void getBundleExtras() {
    }


    public void bindClick() {
        exchangeButton.setOnClickListener(this);
    }

    /**
     * The background is reset only when the requested state differs from clickable, so the
     * repeated calls from every keystroke leave the view alone. Because clickable starts false, a
     * first call with false changes nothing, and the layout's initial background stays.
     */
    public void setExchangeButtonClickable(boolean isClickable) {
        if (isClickable) {
            if(!clickable){
                clickable=true;
                exchangeButton.setBackgroundResource(R.drawable.blue_rectangle_bg);
            }
        } else {
            if(clickable){
                clickable=false;
                exchangeButton.setBackgroundResource(R.drawable.login_grey_rectangle_bg);
            }
        }
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.exchange_button:
                // A press while disabled is ignored here; the listener stays attached, so the grey
                // background is only a visual cue.
                if (clickable) {
                    hideSoftKeyBoard();
                    saveUserRechargeCard();
                }
                break;
        }
    }


    public void hideSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // The decor view's token covers the whole window, so the keyboard is hidden whichever
        // field has focus.
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);

    }

    private void saveUserRechargeCard() {
        if (saveUserRechargeCardEntry == null) {
            saveUserRechargeCardEntry = new SaveUserRechargeCardEntry(getActivity(), this);
        }

        // Read again at click time and trimmed the same way as in resetExchangeButton, so the
        // values sent are the ones that enabled the button.
        String code= enterCodeText.getText().toString().trim();
        String password= enterPasswordText.getText().toString().trim();
        // Dismissed in onRechargeFinish for both outcomes.
        showProgressDialog("正在兑换，请稍后...");
        saveUserRechargeCardEntry.saveUserRechargeCard(code,password);
    }

    @Override
    public void onRechargeFinish(String codeState, String message) {
        dismissProgressDialog();
        // Only "0" counts as success; on success the input fields keep their text and user
        // information is refreshed.
        if(codeState.equals("0")){
            CommonUtils.showShortToast(getActivity(),"兑换成功");
            updateUserInformation();
        }else{
            CommonUtils.showShortToast(getActivity(),message);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the request entry if one was created and clears the field, so any later use
        // builds a new one.
        if (saveUserRechargeCardEntry != null) {
            saveUserRechargeCardEntry.cancelEntry();
            saveUserRechargeCardEntry = null;
        }
    }
}
