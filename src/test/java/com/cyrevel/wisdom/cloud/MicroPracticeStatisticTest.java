/*
 * Checks a teacher's class statistic for a micro lesson's practice. openStatistic builds the
 * records screen for lesson 3 with the microTest source, waits for the student list, taps the
 * statistic button and waits for the two topics on the shown page. One test adds a record before
 * opening, and the other opens with none.
 */
package com.cyrevel.wisdom.cloud;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cyrevel.wisdom.teacher.homework.TeacherTestBase;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

/** The teacher's records of a micro lesson's practice (opened from the lesson as the teacher's lesson screen does): the class statistic. */
public class MicroPracticeStatisticTest extends TeacherTestBase {

    /** The lesson's records, then its class statistic with the lesson's two topics. */
    private static RecyclerView openStatistic() throws Exception {
        // objectId 3 selects the lesson, and the exam record added by the first test carries the
        // same source and object.
        Intent intent = new Intent().putExtra("examSource", "microTest").putExtra("objectId", "3");
        final SelfTestRecordsActivity activity = Robolectric.buildActivity(SelfTestRecordsActivity.class, intent).setup().get();
        final RecyclerView students = activity.findViewById(R.id.student_recycler_view);
        waitFor(() -> students.getAdapter().getItemCount() > 0);
        tap(activity.findViewById(R.id.check_statistic_button));
        // The topic list is looked up in the page now shown, not in the activity.
        final RecyclerView topics = shownPage(activity).findViewById(R.id.topic_recycler_view);
        waitFor(() -> topics.getAdapter().getItemCount() == 2);
        return topics;
    }

    @Test
    public void teacherSeesHowManyAnsweredEachTopicRight() throws Exception {
        // The record answers both topics for user 4: topic 15 with 151, and blank 161 of topic 16
        // with 50. With one answerer, topic 1 reads 100% correct and topic 2 counts one wrong
        // answer.
        StubServer.table("examRecords").add(new JsonParser().parse("{\"id\":14001,\"userId\":\"4\",\"examSource\":\"microTest\",\"objectId\":\"3\",\"sourceId\":\"3\","
                + "\"answer\":[{\"id\":15,\"answer\":\"151\"},{\"id\":16,\"answer\":[{\"id\":\"161\",\"answer\":\"50\"}]}]}"));
        RecyclerView topics = openStatistic();
        // The rate text has a line break between the label and the percentage.
        assertEquals("正确率\n100%", text(row(topics, 0), R.id.correct_rate));
        assertEquals("第2题", text(row(topics, 1), R.id.topic_number));
        assertEquals("答错1人", text(row(topics, 1), R.id.wrong_number));
        assertEquals("共1人答题", text(row(topics, 1), R.id.total_number));
    }

    @Test
    public void aPracticeNobodyHasDoneShowsNoRate() throws Exception {
        RecyclerView topics = openStatistic();
        // With no records, the rate reads 0% and the total is 0, rather than an empty rate.
        assertEquals("正确率\n0%", text(row(topics, 0), R.id.correct_rate));
        assertEquals("共0人答题", text(row(topics, 0), R.id.total_number));
    }
}
