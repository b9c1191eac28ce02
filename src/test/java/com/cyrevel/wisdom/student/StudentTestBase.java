package com.cyrevel.wisdom.student;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrevel.wisdom.AppTestBase;
import com.cyrevel.wisdom.bean.HomeworkTaskInfoBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Builds the intents that the homework list hands on, for a student logged in as LoginActivity does. */
public abstract class StudentTestBase extends AppTestBase {

    /** The store's record of a collection by id. */
    protected static JsonObject record(String table, int id) {
        for (int i = 0; i < StubServer.table(table).size(); i++) {
            JsonObject o = StubServer.table(table).get(i).getAsJsonObject();
            if (o.get("id").getAsInt() == id) return o;
        }
        return null;
    }

    /** Opens the screen with the intent the student's homework list builds for a tapped task (the task as the list parses it). */
    protected static <T extends Activity> T openTask(Class<T> screen, int taskId) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("HomeworkTaskInfoBean", new Gson().fromJson(record("tasks", taskId), HomeworkTaskInfoBean.class));
        return open(screen, bundle);
    }

    /** Runs the main looper for a few frames (layout, animations of clicks). */
    protected static void settle() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /** Clicks the button of the dialog shown last that reads the text. */
    protected static void clickDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = findText(dialog.getWindow().getDecorView(), text);
        if (button == null) throw new AssertionError("no " + text);
        button.performClick();
    }

    /** The list with this id once the screen shows it with rows, after a few frames. */
    protected static RecyclerView listOf(final Activity activity, final int id) throws Exception {
        waitFor(() -> {
            RecyclerView list = activity.findViewById(id);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        settle();
        return activity.findViewById(id);
    }
}
