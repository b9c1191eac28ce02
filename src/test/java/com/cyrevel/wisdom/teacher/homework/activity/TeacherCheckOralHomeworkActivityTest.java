package com.cyrevel.wisdom.teacher.homework.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.teacher.homework.TeacherTestBase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import stubserver.StubServer;

public class TeacherCheckOralHomeworkActivityTest extends TeacherTestBase {

    @Test
    public void teacherGivesStarsAndPassesTheOralHomework() throws Exception {
        final TeacherCheckTaskDetailActivity detail = Robolectric.buildActivity(TeacherCheckTaskDetailActivity.class, detailIntentOfRow(3)).setup().get();
        final RecyclerView students = detail.findViewById(R.id.recycler_view);
        waitFor(() -> students.getAdapter().getItemCount() == 2);
        row(students, 0).findViewById(R.id.item_view).performClick();
        Intent intent = Shadows.shadowOf(detail).getNextStartedActivity();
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
