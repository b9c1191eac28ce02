package com.cyrevel.wisdom.student;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrevel.wisdom.AppTestBase;
import com.cyrevel.wisdom.bean.HomeworkTaskInfoBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.login.LoginActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Logs a student in as LoginActivity does and builds the intents that the homework list hands on. */
public abstract class StudentTestBase extends AppTestBase {

    protected static void logIn(String account) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.login_login).performClick();
        waitFor(() -> login.isFinishing());
        while (shadowOf(login).getNextStartedActivity() != null) {
            // the home screen it opened is not under test
        }
    }

    /** The store's record of a collection by id. */
    protected static JsonObject record(String table, int id) {
        for (int i = 0; i < StubServer.table(table).size(); i++) {
            JsonObject o = StubServer.table(table).get(i).getAsJsonObject();
            if (o.get("id").getAsInt() == id) return o;
        }
        return null;
    }

    /** The intent the student's homework list builds for a tapped task (the task as the list parses it). */
    protected static Intent taskIntent(Class<? extends Activity> screen, int taskId) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("HomeworkTaskInfoBean", new Gson().fromJson(record("tasks", taskId), HomeworkTaskInfoBean.class));
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(bundle);
    }

    /** Runs the main looper for a few frames (layout, animations of clicks). */
    protected static void settle() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /** Clicks the button of the dialog shown last that reads the text. */
    protected static void clickDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = find(dialog.getWindow().getDecorView(), text);
        if (button == null) throw new AssertionError("no " + text);
        button.performClick();
    }

    protected static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
