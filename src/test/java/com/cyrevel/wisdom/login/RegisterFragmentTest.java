/*
 * Tests the register page that the log-in screen opens. It first checks that an already registered
 * number is refused when a code is requested. It then registers a new number with the texted code,
 * a password and a nickname, and checks the user row the stub server stored. The second case
 * checks that leaving the page stops the code countdown.
 */
package com.cyrevel.wisdom.login;

import static org.junit.Assert.assertEquals;

import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.PoemMineTestBase;
import com.cyrevel.wisdom.cloud.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class RegisterFragmentTest extends PoemMineTestBase {

    @Test
    public void aNewNumberRegistersLogsInAndIsAskedForItsRole() throws Exception {
        final LoginActivity activity = registerPage();
        type(activity, R.id.account_edit_text, "13800000001");
        tap(activity.findViewById(R.id.send_identify_code));
        // Requesting a code for a number the server already holds only produces this toast.
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        type(activity, R.id.account_edit_text, "13900000010");
        // textedCode supplies the code that was sent for the current number, so the request has to
        // be made after the number is typed.
        type(activity, R.id.identify_code_edit_text, textedCode(activity));
        type(activity, R.id.password_text, "abc123");
        type(activity, R.id.nickname_edit_text, "小新");
        tap(activity.findViewById(R.id.confirm_button));
        waitFor(() -> activity.isFinishing());
        assertEquals(ChooseRoleActivity.class.getName(), nextScreen(activity));

        JsonArray users = StubServer.table("users");
        // The new user is expected as the last row of the users table.
        JsonObject added = (JsonObject) users.get(users.size() - 1);
        assertEquals("13900000010", added.get("mobile").getAsString());
        assertEquals("小新", added.get("userName").getAsString());
        // The server holds the MD5 digest of the password, not the typed text.
        assertEquals(MD5Util.getMD5Code("abc123"), added.get("password").getAsString());
    }

    @Test
    public void leavingThePageStopsItsCodeCountdown() throws Exception {
        LoginActivity activity = registerPage();
        type(activity, R.id.account_edit_text, "13900000010");
        textedCode(activity);
        leaveAndSeeTheCountdownStop(activity);
    }

    /** The log-in screen's register page. */
    private static LoginActivity registerPage() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Tapping register switches the log-in screen to its register page; the same activity
        // stays open.
        tap(activity.findViewById(R.id.login_register));
        return activity;
    }
}
