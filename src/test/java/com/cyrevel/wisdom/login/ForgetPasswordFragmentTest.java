package com.cyrevel.wisdom.login;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.PoemMineTestBase;
import com.cyrevel.wisdom.cloud.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class ForgetPasswordFragmentTest extends PoemMineTestBase {

    private static void type(LoginActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aTextedCodeSetsANewPasswordThatLogsIn() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(activity.findViewById(R.id.forget_password));
        type(activity, R.id.account_edit_text, "13800000001");
        click(activity.findViewById(R.id.send_identify_code));
        waitFor(() -> "短信发送成功，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        String code = lastSmsCode();
        type(activity, R.id.identify_code_edit_text, code.equals("000000") ? "111111" : "000000");
        type(activity, R.id.password_text, "newpass1");
        click(activity.findViewById(R.id.confirm_button));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(activity, R.id.identify_code_edit_text, code);
        click(activity.findViewById(R.id.confirm_button));
        waitFor(() -> "重置密码成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(MD5Util.getMD5Code("newpass1"), ((JsonObject) StubServer.table("users").get(0)).get("password").getAsString());
    }
}
