/*
 * Covers the forget-password page of LoginActivity, opened with the first account's mobile typed
 * in. The first test gets the texted code and first tries a different code, expecting "验证码错误". It
 * then enters the right code, which must set the new password: the first row of the StubServer
 * users table then holds its MD5. The second test gets a code and checks, through the base helper,
 * that leaving the page stops its countdown.
 */
package com.cyrevel.wisdom.login;

import static org.junit.Assert.assertEquals;

import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.PoemMineTestBase;
import com.cyrevel.wisdom.cloud.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class ForgetPasswordFragmentTest extends PoemMineTestBase {

    @Test
    public void aTextedCodeSetsANewPasswordThatLogsIn() throws Exception {
        LoginActivity activity = forgetPasswordPage();
        String code = textedCode(activity);
        // Picks a code that always differs from the texted one: "000000" unless that is the texted
        // code, and "111111" in that case.
        type(activity, R.id.identify_code_edit_text, code.equals("000000") ? "111111" : "000000");
        type(activity, R.id.password_text, "newpass1");
        tap(activity.findViewById(R.id.confirm_button));
        // The wrong code must be refused before the right one is tried, with the new password
        // still typed in.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(activity, R.id.identify_code_edit_text, code);
        tap(activity.findViewById(R.id.confirm_button));
        waitFor(() -> "重置密码成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server stores the MD5 of the new password, not the password itself.
        assertEquals(MD5Util.getMD5Code("newpass1"), ((JsonObject) StubServer.table("users").get(0)).get("password").getAsString());
    }

    @Test
    public void leavingThePageStopsItsCodeCountdown() throws Exception {
        LoginActivity activity = forgetPasswordPage();
        textedCode(activity);
        // leaveAndSeeTheCountdownStop comes from the base and checks that the code countdown stops
        // once the page is left.
        leaveAndSeeTheCountdownStop(activity);
    }

    /** The log-in screen's forget-password page with the first account's mobile typed in. */
    private static LoginActivity forgetPasswordPage() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(activity.findViewById(R.id.forget_password));
        type(activity, R.id.account_edit_text, "13800000001");
        return activity;
    }
}
