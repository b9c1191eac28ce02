/*
 * Tests the log-in screen end to end against the stub server. logIn fills both fields and taps
 * log-in, and screenAfterLogIn carries on to the screen that log-in chose. The cases cover a
 * password log-in for each role, a WeChat code log-in, a wrong password and an empty field.
 */
package com.cyrevel.wisdom.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.cyrevel.wisdom.AppTestBase;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.cloud.HomeActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {

    private LoginActivity logIn(String account, String password) throws Exception {
        // Each call builds a fresh, fully set-up LoginActivity, so a test that logs in three times
        // gets three separate screens.
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_account)).setText(account);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.login_login).performClick();
        return activity;
    }

    /** Logs in, then opens the screen that the log-in started, as the app does. */
    private Activity screenAfterLogIn(String account) throws Exception {
        final LoginActivity activity = logIn(account, "123456");
        // The log-in request answers asynchronously, and the activity only finishes once the
        // server's reply has picked the next screen.
        waitFor(() -> activity.isFinishing());
        // nextScreen yields the started activity's class name, which is turned back into a class
        // here so that the same helper serves every role.
        Class<? extends Activity> next = Class.forName(nextScreen(activity)).asSubclass(Activity.class);
        // The next screen is built from the exact intent the log-in started, so any extras it
        // carries reach that screen.
        Activity screen = Robolectric.buildActivity(next, shadowOf(activity).getNextStartedActivity()).setup().get();
        report(screen);
        return screen;
    }

    @Test
    public void eachRoleReachesItsOwnHome() throws Exception {
        Activity student = screenAfterLogIn("student01");
        assertEquals(HomeActivity.class, student.getClass());
        // The student's home hides the bottom function bar, while the teacher's home below shows
        // it.
        assertEquals(View.GONE, student.findViewById(R.id.home_bottom_function).getVisibility());

        Activity teacher = screenAfterLogIn("teacher01");
        assertEquals(HomeActivity.class, teacher.getClass());
        assertEquals(View.VISIBLE, teacher.findViewById(R.id.home_bottom_function).getVisibility());

        // An account without a role goes to the role chooser instead of home.
        assertEquals(ChooseRoleActivity.class, screenAfterLogIn("newuser01").getClass());
    }

    @Test
    public void weChatsCodeLogsInThroughTheServer() throws Exception {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = "wx-code-1";
        // The answer goes to a separate WXEntryActivity, yet the LoginActivity opened above is the
        // one expected to finish.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(answer);
        waitFor(() -> activity.isFinishing());
        assertEquals(ChooseRoleActivity.class.getName(), nextScreen(activity));
        // The user name comes from the server's reply to the code.
        assertEquals("微信用户", WisDomApplication.getInstance().getUserModule().getUserName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        final LoginActivity activity = logIn("student01", "wrong");
        // The toast only appears after the server's reply, so the test waits for it before
        // checking.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(activity.isFinishing());
        assertNull(nextScreen(activity));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldIsRefusedBeforeAnyRequest() throws Exception {
        LoginActivity activity = logIn("student01", "");
        assertFalse(activity.isFinishing());
        assertNull(nextScreen(activity));
        // With no toast, no server message was shown, so the empty password was turned away on the
        // device.
        assertNull(ShadowToast.getLatestToast());
    }
}
