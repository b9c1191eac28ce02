package com.cyrevel.wisdom.student.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.TeacherCorrectOralHomeworkEntry;
import com.cyrevel.wisdom.student.StudentTestBase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

public class StudentDoOralHomeworkActivityTest extends StudentTestBase {

    @Test
    public void submittingTheOralHomeworkSavesTheRecordForTheTeacher() throws Exception {
        logIn("student01");
        final StudentDoOralHomeworkActivity activity = Robolectric.buildActivity(StudentDoOralHomeworkActivity.class,
                taskIntent(StudentDoOralHomeworkActivity.class, 2)).setup().get();
        waitFor(() -> activity.findViewById(R.id.enter_content_edit_text) != null);
        ((EditText) activity.findViewById(R.id.enter_content_edit_text)).setText("秋天的雨是一把钥匙。");
        activity.findViewById(R.id.submit_button).performClick();
        settle();
        clickDialog("确认");
        waitFor(activity::isFinishing);
        JsonObject rec = StubServer.table("taskRecords").get(StubServer.table("taskRecords").size() - 1).getAsJsonObject();
        assertEquals("2", rec.get("taskId").getAsString());
        assertEquals("1", rec.get("userId").getAsString());
        assertEquals("秋天的雨是一把钥匙。", rec.get("content").getAsString());
        assertEquals("1", rec.get("recordStatus").getAsString());

    }

    @Test
    public void theTeachersCorrectionIsShownOnTheFinishedHomework() throws Exception {
        logIn("teacher01");
        final String[] done = new String[1];
        // the teacher's correction screen marks student02's reading as finished
        new TeacherCorrectOralHomeworkEntry(Robolectric.setupActivity(android.app.Activity.class), (code, message) -> done[0] = code)
                .saveCorrectInfo("", "1", "2", "王老师", "读得很流利", "", "5", "3", "2");
        waitFor(() -> done[0] != null);
        assertEquals("0", done[0]);

        logIn("student02");
        final StudentDoOralHomeworkActivity activity = Robolectric.buildActivity(StudentDoOralHomeworkActivity.class,
                taskIntent(StudentDoOralHomeworkActivity.class, 2)).setup().get();
        waitFor(() -> find(activity.getWindow().getDecorView(), "读得很流利") != null);
        assertEquals(activity.getString(R.string.completed), ((TextView) activity.findViewById(R.id.submit_button)).getText().toString());
    }
}
