/*
 * Checks the settings screen: password changes are judged against the users table of StubServer,
 * which holds MD5 hashes; logging out returns to log-in with the user module logged out; rating
 * the app when no store app is present leaves the screen open.
 */
package com.cyrevel.wisdom.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.PoemMineTestBase;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.login.LoginActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class SettingActivityTest extends PoemMineTestBase {

    /**
     * Scans the users table for the account and returns its stored password value, or null if no
     * row matches.
     */
    private static String storedPassword(String account) {
        for (Object o : StubServer.table("users")) {
            JsonObject u = (JsonObject) o;
            if (u.get("account").getAsString().equals(account)) {
                return u.get("password").getAsString();
            }
        }
        return null;
    }

    private static void changePassword(SettingActivity activity, String old, String fresh, String again) throws Exception {
        ((EditText) activity.findViewById(R.id.old_psd_edit_text)).setText(old);
        ((EditText) activity.findViewById(R.id.new_psd_edit_text)).setText(fresh);
        ((EditText) activity.findViewById(R.id.new_password_ag_text)).setText(again);
        // The toast is reset first so the wait ends on this attempt's toast and not an earlier
        // one.
        ShadowToast.reset();
        tap(activity.findViewById(R.id.confirm_button));
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void thePasswordChangesOnlyWithTheRightOldOneAndAMatchingNewOne() throws Exception {
        logIn("student01");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(activity.findViewById(R.id.modify_password_view));
        // The confirmation differs from the new password by one digit, so the change is refused
        // even though the old password is right.
        changePassword(activity, "123456", "654321", "654322");
        assertEquals("确认密码与新密码不一致", ShadowToast.getTextOfLatestToast());
        changePassword(activity, "111111", "654321", "654321");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // The refused attempts leave the stored hash of 123456 in place.
        assertEquals(MD5Util.getMD5Code("123456"), storedPassword("student01"));
        changePassword(activity, "123456", "654321", "654321");
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MD5Util.getMD5Code("654321"), storedPassword("student01"));
    }

    @Test
    public void loggingOutLeavesForTheLogIn() throws Exception {
        logIn("student01");
        final SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(activity.findViewById(R.id.log_out_button));
        waitFor(() -> activity.isFinishing());
        // nextScreen gives the class name of the screen started from the settings screen.
        assertEquals(LoginActivity.class.getName(), nextScreen(activity));
        assertFalse(WisDomApplication.getInstance().getUserModule().isLogin());
    }

    @Test
    public void ratingTheAppOnAPhoneWithoutAnAppStoreKeepsTheSettingsOpen() throws Exception {
        logIn("student01");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // no app on the phone opens a store page
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(activity.findViewById(R.id.remark_app_view));
        assertFalse(activity.isFinishing());
    }
}
