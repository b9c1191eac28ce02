package com.cyrevel.wisdom.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.cyrevel.wisdom.AppTestBase;
import com.cyrevel.wisdom.cloud.HomeActivity;
import com.cyrevel.wisdom.cloud.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {

    private LoginActivity logIn(String account, String password) throws Exception {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_account)).setText(account);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.login_login).performClick();
        return activity;
    }

    private String homeOf(String account) throws Exception {
        final LoginActivity activity = logIn(account, "123456");
        waitFor(() -> activity.isFinishing());
        return nextScreen(activity);
    }

    @Test
    public void eachRoleReachesItsOwnHome() throws Exception {
        assertEquals(HomeActivity.class.getName(), homeOf("student01"));
        assertEquals("student", com.cyrevel.wisdom.application.WisDomApplication.getInstance().getUserModule().getUserType());
        assertEquals(HomeActivity.class.getName(), homeOf("teacher01"));
        assertEquals("teacher", com.cyrevel.wisdom.application.WisDomApplication.getInstance().getUserModule().getUserType());
        assertEquals(ChooseRoleActivity.class.getName(), homeOf("newuser01"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        final LoginActivity activity = logIn("student01", "wrong");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(activity.isFinishing());
        assertNull(nextScreen(activity));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyRequest() throws Exception {
        LoginActivity activity = logIn("student01", "");
        activity.findViewById(R.id.login_login).performClick();
        assertFalse(activity.isFinishing());
        assertNull(nextScreen(activity));
    }
}
