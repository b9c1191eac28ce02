package com.cyrevel.wisdom.teacher.homework.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.teacher.homework.TeacherTestBase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

public class TeacherCheckOralHomeworkActivityTest extends TeacherTestBase {

    @Test
    public void teacherGivesStarsAndPassesTheOralHomework() throws Exception {
        Intent intent = studentIntent(3, 0);
        assertEquals(TeacherCheckOralHomeworkActivity.class.getName(), intent.getComponent().getClassName());

        final TeacherCheckOralHomeworkActivity activity = Robolectric.buildActivity(TeacherCheckOralHomeworkActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.recycler_empty_view).getVisibility() != android.view.View.VISIBLE);
        assertEquals("张小红", text(activity.getWindow().getDecorView(), R.id.title));
        tap(own(activity, R.id.star4));
        own(activity, R.id.pass).performClick();
        waitFor(() -> activity.isFinishing());
        JsonObject record = StubServer.table("taskRecords").get(0).getAsJsonObject();
        assertEquals("3", record.get("recordStatus").getAsString());
        assertEquals("4", record.get("score").getAsString());
    }
}
