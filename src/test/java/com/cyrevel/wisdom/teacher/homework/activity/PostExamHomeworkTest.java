/*
 * Tests of posting a timed exam. examWithTimes opens the exam post screen, checks the first
 * student, picks the exam's day, then sets the start to startHour:00 and the end to endHour:30. A
 * valid exam goes on to the modules and takes all topics of the first one. After posting, the new
 * task row must carry both times on that day.
 */
package com.cyrevel.wisdom.teacher.homework.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.teacher.homework.TeacherTestBase;
import com.google.gson.JsonObject;

import org.junit.Test;

import stubserver.StubServer;

/** Posting a timed exam: its day and start and end times. */
public class PostExamHomeworkTest extends TeacherTestBase {

    private static TeacherPostHomeWorkActivity examWithTimes(int startHour, int endHour) throws Exception {
        final TeacherPostHomeWorkActivity activity = openPostScreen("exam");
        checkStudent(activity, 0);
        tap(activity.findViewById(R.id.end_date));
        // pickDate takes a 1-based month and subtracts one for the DatePicker.
        pickDate(2027, 1, 6);
        tap(activity.findViewById(R.id.choose_start_time));
        pickTime(startHour, 0);
        tap(activity.findViewById(R.id.choose_end_time));
        pickTime(endHour, 30);
        return activity;
    }

    @Test
    public void examIsPostedWithItsDayAndTimes() throws Exception {
        final TeacherPostHomeWorkActivity activity = examWithTimes(8, 8);
        tap(activity.findViewById(R.id.post_homework_button));
        final RecyclerView models = list(activity, R.id.topic_catalog_recycler_view, 0);
        chooseAllTopicsOfTheFirstModule(activity, models);
        // The row count before posting is the index of the task the post appends.
        int before = StubServer.table("tasks").size();
        tap(activity.findViewById(R.id.go_to_post));
        waitForFinish(activity);
        JsonObject task = StubServer.table("tasks").get(before).getAsJsonObject();
        assertEquals("exam", task.get("taskType").getAsString());
        assertEquals("2027-01-06 08:00:00", task.get("startDate").getAsString());
        assertEquals("2027-01-06 08:30:00", task.get("finishDate").getAsString());
    }

    @Test
    public void examEndingBeforeItStartsIsRefused() throws Exception {
        // A start at 9:00 with an end at 8:30 ends before it starts.
        final TeacherPostHomeWorkActivity activity = examWithTimes(9, 8);
        tap(activity.findViewById(R.id.post_homework_button));
        assertEquals("请选择正确的测试时间", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The refusal must keep the screen from going on: the topic catalog list never appears.
        assertEquals(null, activity.findViewById(R.id.topic_catalog_recycler_view));
    }
}
