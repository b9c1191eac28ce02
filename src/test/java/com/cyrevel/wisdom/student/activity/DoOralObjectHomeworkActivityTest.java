/*
 * Adds an oral-object homework, task 13001 with bank topics 50 and 51, to the stub store and walks
 * student01 through it. The pager will not move on until the current topic has text. Submitting
 * goes through a confirmation dialog. The saved record holds one item per topic, each with the
 * text that was typed.
 */
package com.cyrevel.wisdom.student.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.student.StudentTestBase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class DoOralObjectHomeworkActivityTest extends StudentTestBase {

    /**
     * The edit text is looked up inside the student's container, so the field typed into is the
     * one in the answer area.
     */
    private static void answer(DoOralObjectHomeworkActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.student_homework_container).findViewById(R.id.enter_content_edit_text)).setText(text);
    }

    @Test
    public void theStudentAnswersEachOralTopicAndHandsThemIn() throws Exception {
        // the teacher has posted the oral homework of the question bank (topics 50 and 51)
        StubServer.table("tasks").add(new JsonParser().parse("{\"id\":13001,\"userId\":2,\"title\":\"朗读与背诵\",\"taskType\":\"oralObject\","
                + "\"grade\":3,\"disciplineCode\":\"Chinese\",\"isDraft\":\"0\",\"createTime\":\"2026-12-16 08:00:00\",\"studentIds\":[\"1\",\"4\"],"
                + "\"modelName\":\"口头作业\",\"items\":[{\"modelName\":\"口头作业\",\"modelType\":\"oralObject\",\"itemIds\":[{\"id\":50},{\"id\":51}]}]}"));
        // The task has to be in the store before openTask, which reads it back by id 13001.
        logIn("student01");
        final DoOralObjectHomeworkActivity activity = openTask(DoOralObjectHomeworkActivity.class, 13001);
        // The position label reads 1/2 only after both topics have loaded, so the test waits on
        // it.
        waitFor(() -> "1/2".equals(((TextView) activity.findViewById(R.id.topic_position)).getText().toString()));
        settle();
        tap(activity.findViewById(R.id.next_arrow_image));
        // Tapping next with an empty answer only shows a toast, and the page stays on the first
        // topic.
        assertEquals("请先完成本题，再进入下一题", ShadowToast.getTextOfLatestToast());
        answer(activity, "读好了");
        tap(activity.findViewById(R.id.next_arrow_image));
        // Once text is entered, the same tap moves on to the second topic.
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.topic_position)).getText().toString());
        answer(activity, "背好了");
        tap(activity.findViewById(R.id.submit_button));
        clickDialog("确认");
        waitFor(activity::isFinishing);

        // The last record in the table is the one this submit wrote.
        JsonObject rec = StubServer.table("taskRecords").get(StubServer.table("taskRecords").size() - 1).getAsJsonObject();
        assertEquals("13001", rec.get("taskId").getAsString());
        assertEquals("1", rec.get("userId").getAsString());
        JsonArray items = rec.getAsJsonArray("items");
        assertEquals(2, items.size());
        assertEquals("读好了", items.get(0).getAsJsonObject().getAsJsonObject("answer").get("text").getAsString());
        assertEquals("背好了", items.get(1).getAsJsonObject().getAsJsonObject("answer").get("text").getAsString());
        assertEquals("1", rec.get("recordStatus").getAsString());
    }
}
