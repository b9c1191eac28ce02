/*
 * Covers three views of task 2's oral homework. Student01 submits a reading. A teacher's
 * correction then shows on student02's finished copy. A classmate who reaches the homework through
 * a post in the class circle sees it with no submit button. Each test works through the stub
 * store: the student record in taskRecords, the correction saved through
 * TeacherCorrectOralHomeworkEntry, and the shared post in eventTopics.
 */
package com.cyrevel.wisdom.student.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrevel.wisdom.bean.EventBriefBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.TeacherCorrectOralHomeworkEntry;
import com.cyrevel.wisdom.student.StudentTestBase;
import com.cyrevel.wisdom.structure.circle.CircleDetail2Activity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

public class StudentDoOralHomeworkActivityTest extends StudentTestBase {

    @Test
    public void submittingTheOralHomeworkSavesTheRecordForTheTeacher() throws Exception {
        logIn("student01");
        final StudentDoOralHomeworkActivity activity = openTask(StudentDoOralHomeworkActivity.class, 2);
        // The text box exists only after the task loads.
        waitFor(() -> activity.findViewById(R.id.enter_content_edit_text) != null);
        ((EditText) activity.findViewById(R.id.enter_content_edit_text)).setText("秋天的雨是一把钥匙。");
        activity.findViewById(R.id.submit_button).performClick();
        settle();
        // Submit asks for confirmation, and only the confirm button sends the record.
        clickDialog("确认");
        waitFor(activity::isFinishing);
        // The last record in the table is the one this submit wrote.
        JsonObject rec = StubServer.table("taskRecords").get(StubServer.table("taskRecords").size() - 1).getAsJsonObject();
        assertEquals("2", rec.get("taskId").getAsString());
        assertEquals("1", rec.get("userId").getAsString());
        assertEquals("秋天的雨是一把钥匙。", rec.get("content").getAsString());
        assertEquals("1", rec.get("recordStatus").getAsString());

    }

    @Test
    public void theTeachersCorrectionIsShownOnTheFinishedHomework() throws Exception {
        logIn("teacher01");
        // A one-element array lets the callback lambda pass the result code out, since a lambda
        // captures only effectively final locals.
        final String[] done = new String[1];
        // the teacher's correction screen marks student02's reading as finished
        new TeacherCorrectOralHomeworkEntry(Robolectric.setupActivity(android.app.Activity.class), (code, message) -> done[0] = code)
                .saveCorrectInfo("", "1", "2", "王老师", "读得很流利", "", "5", "3", "2");
        // The save finishes later, so the test waits for the callback and then checks the code it
        // returned.
        waitFor(() -> done[0] != null);
        assertEquals("0", done[0]);

        // Switching to student02 opens the same task as the student whose reading was corrected.
        logIn("student02");
        final StudentDoOralHomeworkActivity activity = openTask(StudentDoOralHomeworkActivity.class, 2);
        // The teacher's remark appears on the page, and the submit button reads as completed.
        waitFor(() -> findText(activity.getWindow().getDecorView(), "读得很流利") != null);
        assertEquals(activity.getString(R.string.completed), ((TextView) activity.findViewById(R.id.submit_button)).getText().toString());
    }

    @Test
    public void aClassmateOpensTheOralHomeworkSharedToTheClassCircleWithoutASubmitButton() throws Exception {
        // student02 shared the oral homework to the class circle, as the share screen posts it
        StubServer.table("eventTopics").add(new JsonParser().parse("{\"id\":13001,\"eventId\":\"1\",\"userId\":\"4\",\"userName\":\"张小红\","
                + "\"topic\":\"这么优秀的练习，分享给大家！\",\"modelType\":\"hmwk\",\"objectId\":2,\"objectName\":\"朗读《秋天的雨》\",\"objectType\":\"oral\","
                + "\"objectUrl\":\"{\\\"userName\\\":\\\"张小红\\\",\\\"time\\\":\\\"\\\",\\\"score\\\":4.0}\",\"otherId\":\"4\",\"classId\":\"101\",\"schoolId\":\"1\","
                + "\"praiseCount\":0,\"replyCount\":0,\"replyList\":[],\"createTime\":\"2026-12-16 18:00:00\"}"));
        // The post is added before login so that the circle loads it along with the other posts.
        logIn("student01");
        // The bundle mirrors what the circle tab hands over: the store's first event as the
        // class's event list, and an icon.
        Bundle bundle = new Bundle();
        // the class circle, as the circle tab opens it with the class's events
        bundle.putParcelableArrayList("ClassEvents", new java.util.ArrayList<>(java.util.Collections.singletonList(
                new Gson().fromJson(StubServer.table("events").get(0), EventBriefBean.class))));
        bundle.putInt("default_icon", R.drawable.circles_class_icon);
        final CircleDetail2Activity circle = open(CircleDetail2Activity.class, bundle);
        final RecyclerView posts = circle.findViewById(R.id.recycler_view);
        waitFor(() -> posts.getAdapter().getItemCount() > 2);
        // A tall layout puts every row among the list's children so that findText can search them.
        layOut(posts, 480, 8000);
        View share = findText(posts, "练习标题: 朗读《秋天的雨》");
        while (share.getParent() != posts) share = (View) share.getParent();
        share.findViewById(R.id.product_view).performClick();
        waitFor(() -> nextScreen(circle) != null);
        Intent look = shadowOf(circle).getNextStartedActivity();
        // The circle opens the shared homework in the same StudentDoOralHomeworkActivity that the
        // student uses; the intent is built into a screen so it can be checked.
        assertEquals(StudentDoOralHomeworkActivity.class.getName(), look.getComponent().getClassName());
        final StudentDoOralHomeworkActivity activity = Robolectric.buildActivity(StudentDoOralHomeworkActivity.class, look).setup().get();
        waitFor(() -> findText(activity.getWindow().getDecorView(), "大声朗读课文第一段，录音提交。") != null);
        // A classmate opening the homework does not see the submit button.
        assertFalse(activity.findViewById(R.id.submit_button).isShown());
    }
}
