/*
 * Robolectric checks of the screen that scores a student's oral homework one topic at a time. The
 * first test seeds task 60 with two oral topics and a submitted record for 张小红. It stars both
 * topics in turn, submits, and reads the stars back from the stored record, which the stub server
 * updates in place. The second test opens the screen for a task id the store does not hold and
 * checks that a star tapped after the load fails leaves the screen showing the student.
 */
package com.cyrevel.wisdom.teacher.homework.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.cyrevel.wisdom.bean.HKStudentBean;
import com.cyrevel.wisdom.bean.HomeworkTaskInfoBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.teacher.homework.TeacherTestBase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class TeacherCorrectOralObjectHomeworkActivityTest extends TeacherTestBase {

    @Test
    public void teacherStarsEachOralTopicThenSubmits() throws Exception {
        StubServer.table("tasks").add(new JsonParser().parse("{\"id\":60,\"userId\":2,\"title\":\"朗读与背诵\",\"taskType\":\"oralObject\","
                + "\"grade\":3,\"disciplineCode\":\"Chinese\",\"isDraft\":\"0\",\"createTime\":\"2026-12-16 08:00:00\",\"studentIds\":[\"1\",\"4\"],"
                + "\"modelName\":\"口头作业\",\"items\":[{\"modelName\":\"口头作业\",\"modelType\":\"oralObject\",\"itemIds\":[{\"id\":50},{\"id\":51}]}]}"));
        // The answers' modelIds 50 and 51 are the task's two itemIds, in the same order.
        JsonObject record = new JsonParser().parse("{\"id\":61,\"taskId\":60,\"userId\":\"4\",\"userName\":\"张小红\",\"recordStatus\":1,\"items\":["
                + "{\"modelId\":50,\"answer\":{\"text\":\"读好了\",\"attachUrl\":[]}},{\"modelId\":51,\"answer\":{\"text\":\"背好了\",\"attachUrl\":[]}}]}").getAsJsonObject();
        StubServer.table("taskRecords").add(record);
        Intent intent = studentIntent(0, 0);
        assertEquals(TeacherCorrectOralObjectHomeworkActivity.class.getName(), intent.getComponent().getClassName());
        final TeacherCorrectOralObjectHomeworkActivity activity = Robolectric.buildActivity(TeacherCorrectOralObjectHomeworkActivity.class, intent).setup().get();
        // "1/2" means the first of two topics is showing, which only happens once the task and the
        // record have loaded.
        waitFor(() -> "1/2".equals(text(activity.getWindow().getDecorView(), R.id.topic_position)));

        tap(own(activity, R.id.next_arrow_image));
        // Moving on without a star is refused with this toast.
        assertEquals("请先选择评分，再进入下一题", ShadowToast.getTextOfLatestToast());
        tap(own(activity, R.id.star3));
        tap(own(activity, R.id.next_arrow_image));
        // With 3 stars on topic one, the arrow now moves to the second of the two topics.
        assertEquals("2/2", text(activity.getWindow().getDecorView(), R.id.topic_position));
        tap(own(activity, R.id.star5));
        own(activity, R.id.submit_button).performClick();
        waitFor(() -> activity.isFinishing());
        // Submitting sets the status to 3 and writes one star value per item, in topic order: 3,
        // then 5.
        assertEquals("3", record.get("recordStatus").getAsString());
        JsonArray items = record.getAsJsonArray("items");
        assertEquals(3, items.get(0).getAsJsonObject().get("star").getAsInt());
        assertEquals(5, items.get(1).getAsJsonObject().get("star").getAsInt());
    }

    @Test
    public void aStarTappedAfterTheTaskFailedToLoadIsIgnored() throws Exception {
        HomeworkTaskInfoBean task = new HomeworkTaskInfoBean();
        task.setId(99);                                                  // a task the store no longer holds
        HKStudentBean student = new HKStudentBean();
        student.setUserId(4);
        student.setUserName("张小红");
        Bundle extras = new Bundle();
        extras.putParcelable("HomeworkTaskInfoBean", task);
        extras.putParcelable("HKStudentBean", student);
        final TeacherCorrectOralObjectHomeworkActivity activity = open(TeacherCorrectOralObjectHomeworkActivity.class, extras);
        // This toast is the sign that the task failed to load; the star is tapped only after it
        // appears.
        waitFor(() -> "作业不存在".equals(ShadowToast.getTextOfLatestToast()));
        tap(own(activity, R.id.star3));
        // The title still names the student, so the late tap neither threw nor cleared the screen.
        assertEquals("张小红", text(activity.getWindow().getDecorView(), R.id.title));
    }
}
