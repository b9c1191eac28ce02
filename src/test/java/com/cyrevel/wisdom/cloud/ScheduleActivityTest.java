/*
 * Checks the student timetable against StubServer: openSchedule logs in and waits for the saved
 * lessons, a tap on a cell opens an editor that names its day and lesson, and saving writes the
 * whole timetable as one JSON string in the first schedules row, keyed by day and lesson, so
 * course31 is stored under 301. The second test points the wisdom.server property at an address
 * that fails for one save, then puts it back.
 */
package com.cyrevel.wisdom.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrevel.wisdom.ClassCircleTestBase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class ScheduleActivityTest extends ClassCircleTestBase {

    /** The student's timetable, once it shows the saved lessons. */
    private static ScheduleActivity openSchedule() throws Exception {
        logIn("student01");
        final ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        // Monday's first lesson showing 语文 marks the load as done.
        waitFor(() -> "语文".contentEquals(((TextView) activity.findViewById(R.id.course11)).getText()));
        return activity;
    }

    @Test
    public void studentSeesHisScheduleAndAddsALesson() throws Exception {
        final ScheduleActivity activity = openSchedule();
        final View root = activity.getWindow().getDecorView();
        assertEquals("数学", ((TextView) activity.findViewById(R.id.course12)).getText().toString());
        assertEquals("英语", ((TextView) activity.findViewById(R.id.course21)).getText().toString());
        activity.findViewById(R.id.course31).performClick();
        // The editor appears after the tap, so its text is polled.
        waitFor(() -> findText(root, "当前选择周三第1课时") != null);
        ((EditText) activity.findViewById(R.id.course_name)).setText("科学");
        activity.findViewById(R.id.blue_color).performClick();
        clickText(root, "保存");
        // content is itself a JSON string, so it is parsed a second time to read each cell.
        waitFor(() -> StubServer.table("schedules").get(0).getAsJsonObject().get("content").getAsString().contains("科学"));
        JsonObject content = new JsonParser().parse(StubServer.table("schedules").get(0).getAsJsonObject().get("content").getAsString()).getAsJsonObject();
        assertEquals("358cf3", content.getAsJsonObject("301").get("color").getAsString());
        // Monday's untouched lesson is in the saved content too, so a save carries every cell, not
        // only the edited one.
        assertEquals("语文", content.getAsJsonObject("101").get("text").getAsString());
        waitFor(() -> "科学".contentEquals(((TextView) activity.findViewById(R.id.course31)).getText()));
        // Other cells still open their editor after a save.
        activity.findViewById(R.id.course11).performClick();
        waitFor(() -> findText(root, "当前选择周一第1课时") != null);
    }

    @Test
    public void aLessonWhoseChangeFailedOfflineStaysInTheNextSave() throws Exception {
        final ScheduleActivity activity = openSchedule();
        final View root = activity.getWindow().getDecorView();
        String server = System.getProperty("wisdom.server");
        // the phone is offline while Monday's first lesson is changed
        System.setProperty("wisdom.server", "http://127.0.0.1:1");
        activity.findViewById(R.id.course11).performClick();
        waitFor(() -> findText(root, "当前选择周一第1课时") != null);
        ((EditText) activity.findViewById(R.id.course_name)).setText("科学");
        ShadowToast.reset();
        clickText(root, "保存");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The address is put back before the next save, which must reach StubServer.
        System.setProperty("wisdom.server", server);
        activity.findViewById(R.id.course31).performClick();
        waitFor(() -> findText(root, "当前选择周三第1课时") != null);
        ((EditText) activity.findViewById(R.id.course_name)).setText("美术");
        clickText(root, "保存");
        waitFor(() -> StubServer.table("schedules").get(0).getAsJsonObject().get("content").getAsString().contains("美术"));
        JsonObject content = new JsonParser().parse(StubServer.table("schedules").get(0).getAsJsonObject().get("content").getAsString()).getAsJsonObject();
        // The later successful save records Monday's first lesson as 语文.
        assertEquals("语文", content.getAsJsonObject("101").get("text").getAsString());
    }
}
