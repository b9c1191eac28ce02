package com.cyrevel.wisdom;

import android.widget.EditText;

import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.login.LoginActivity;

import org.robolectric.Robolectric;

/** Logs in through the log-in screen before a screen of the learning resources is opened. */
public abstract class BooksTestBase extends AppTestBase {

    protected static void logIn(String account) throws Exception {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_account)).setText(account);
        ((EditText) activity.findViewById(R.id.login_password)).setText("123456");
        activity.findViewById(R.id.login_login).performClick();
        waitFor(() -> activity.isFinishing());
    }
}
