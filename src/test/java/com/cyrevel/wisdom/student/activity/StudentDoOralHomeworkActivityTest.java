package com.cyrevel.wisdom.student.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.cyrevel.wisdom.cloud.R;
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
}
