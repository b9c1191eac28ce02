/*
 * Shows the user's bound mobile number, or a prompt to bind one, using the UserModule from
 * getUserModule. The button opens MobileUnBindActivity and passes the current number only when one
 * is bound. When that screen returns, the view is redrawn from the module whatever the result.
 * Leaving by the back arrow or the back key sets RESULT_OK before finishing.
 */
package com.cyrevel.wisdom.structure.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.R;

public class MobileShowActivity extends BaseActivity implements View.OnClickListener{

    private TextView mTVMobile;
    private TextView mTVMobileState;
    private Button mButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_show);
        // findView must come first: initView sets mButton's listener and freshView writes to the
        // text views.
        findView();
        initView();
        initData();
    }

    private void initView() {
        mButton.setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
        freshView();
    }

    private void freshView(){
        UserModule module = getUserModule();
        ((TextView)findViewById(R.id.tv_action_bar_title)).setText("绑定手机号");
        // Counts as bound only when the status is 1 and the number is non-empty; status 1 with an
        // empty number shows the unbound text.
        if (module.getMobileStatus() == 1 && !TextUtils.isEmpty(module.getMobile())) {
            mTVMobile.setText(module.getMobile());
            mTVMobileState.setText("已绑定手机号码");
            mButton.setText("更换手机号");
        } else {
            mTVMobileState.setText("您还没有绑定手机,赶快去绑定吧!");
            // Cleared so a number shown earlier does not remain after a refresh finds no binding.
            mTVMobile.setText("");
            mButton.setText("去绑定手机号");
        }
    }


    private void findView() {
        mButton = (Button) findViewById(R.id.button);
        mTVMobile = (TextView) findViewById(R.id.tv_mobile);
        mTVMobileState = (TextView) findViewById(R.id.tv_mobile_state);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.button){
            Intent intent = new Intent(MobileShowActivity.this, MobileUnBindActivity.class);
            // Same bound test as freshView; when it fails, no "mobile" extra is sent.
            if (getUserModule().getMobileStatus() == 1 && !TextUtils.isEmpty(getUserModule().getMobile())) {
                intent.putExtra("mobile", getUserModule().getMobile());
            }
            // Request code 1001 is not checked on return, since onActivityResult refreshes for any
            // result.
            startActivityForResult(intent, 1001);
        }else if(view.getId() == R.id.img_back){
            closeActivity();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so that closeActivity sets RESULT_OK instead of the default back
        // handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeActivity(){
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        freshView();
    }

    private void initData() {

    }
}
