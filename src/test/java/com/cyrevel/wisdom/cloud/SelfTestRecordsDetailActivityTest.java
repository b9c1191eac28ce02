/*
 * Follows a teacher from the self-test records list into one record's detail screen and checks the
 * title, correct rate, per-topic marks and the jump to the answering screen. A second test opens
 * the detail screen straight from the extras the list would pass, for a spoken test with per-topic
 * scores. Records are seeded into the examRecords table of StubServer before each screen opens.
 */
package com.cyrevel.wisdom.cloud;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.cyrevel.wisdom.bean.HKStudentBean;
import com.cyrevel.wisdom.bean.StudentSTRecordBean;
import com.cyrevel.wisdom.student.activity.DoSelfTestingActivity;
import com.cyrevel.wisdom.teacher.homework.TeacherTestBase;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import stubserver.StubServer;

public class SelfTestRecordsDetailActivityTest extends TeacherTestBase {

    @Test
    public void teacherOpensAStudentsSelfTestAndSeesEachTopicMarked() throws Exception {
        // Topic 15 has a single answer and topic 16 a nested answer list; the screen marks the
        // first right and the second wrong, and correctRate 0.5 shows as 50%.
        StubServer.table("examRecords").add(new JsonParser().parse("{\"id\":14000,\"userId\":\"4\",\"examSource\":\"selfTest\",\"objectId\":\"21\","
                + "\"examTitle\":\"两位数乘两位数\",\"bookName\":\"三年级数学上册\",\"correctRate\":0.5,\"userScore\":50,\"createTime\":\"2026-12-16 19:00:00\","
                + "\"answer\":[{\"id\":15,\"answer\":\"151\"},{\"id\":16,\"answer\":[{\"id\":\"161\",\"answer\":\"50\"}]}]}"));
        final SelfTestRecordsActivity activity = Robolectric.buildActivity(SelfTestRecordsActivity.class,
                new Intent().putExtra("examSource", "selfTest")).setup().get();
        final RecyclerView students = activity.findViewById(R.id.student_recycler_view);
        waitFor(() -> students.getAdapter().getItemCount() == 2);
        tap(row(students, 1).findViewById(R.id.number_photo));
        waitFor(() -> activity.findViewById(R.id.refresh_layout) != null);
        final RecyclerView records = activity.findViewById(R.id.refresh_layout).findViewById(R.id.recycler_view);
        waitFor(() -> records.getAdapter().getItemCount() == 1);
        tap(row(records, 0).findViewById(R.id.record_item_view));

        // Tapping the record started the detail screen; that intent is replayed into a new
        // activity.
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        final SelfTestRecordsDetailActivity detail = Robolectric.buildActivity(SelfTestRecordsDetailActivity.class, intent).setup().get();
        final RecyclerView topics = list(detail, R.id.homework_detail_list_recycler_view, 1);
        assertEquals("张小红的练习详情", text(detail.getWindow().getDecorView(), R.id.title));
        assertEquals("正确率 50%", text(detail.getWindow().getDecorView(), R.id.homework_correct_rate));
        // Rows are 0-based but topic numbers 1-based, so row 1 shows 2.
        assertEquals("2", text(row(topics, 1), R.id.topic_number));
        assertEquals(R.drawable.topic_right_sign, sign(row(topics, 0)));
        assertEquals(R.drawable.topic_wrong_sign, sign(row(topics, 1)));
        tap(row(topics, 1).findViewById(R.id.topic_right_or_wrong));
        Intent open = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(DoSelfTestingActivity.class.getName(), open.getComponent().getClassName());
        // The jump carries the 0-based row index, 1 for the second topic.
        assertEquals(1, open.getIntExtra("TopicIndex", -1));
    }

    /**
     * Reports which drawable resource the row's mark image was made from, as recorded by its
     * shadow.
     */
    private static int sign(android.view.View row) {
        android.widget.ImageView v = row.findViewById(R.id.topic_right_or_wrong);
        return Shadows.shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aSpokenSelfTestShowsTheAverageAndEachTopicsScore() throws Exception {
        StubServer.table("examRecords").add(new JsonParser().parse("{\"id\":14002,\"userId\":\"4\",\"examSource\":\"selfTest\",\"examSourceDesc\":\"口语评测\","
                + "\"objectId\":\"31\",\"examTitle\":\"Hello!\",\"bookName\":\"三年级英语\",\"userScore\":90,\"createTime\":\"2026-12-16 19:00:00\","
                + "\"answer\":[{\"id\":13,\"answer\":[{\"score\":80}]},{\"id\":14,\"answer\":[{\"score\":100}]}]}"));
        // The last row of the table is the one just added; Gson turns it into the bean the list
        // would pass.
        StudentSTRecordBean record = new com.google.gson.Gson().fromJson(StubServer.table("examRecords").get(StubServer.table("examRecords").size() - 1), StudentSTRecordBean.class);
        HKStudentBean student = new com.google.gson.Gson().fromJson("{\"userId\":4,\"userName\":\"张小红\"}", HKStudentBean.class);
        // the extras with which the student's records list opens a record
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SelfTestRecordsDetailActivity.class)
                .putExtra("StudentSTRecordBean", record).putExtra("HKStudentBean", student);
        final SelfTestRecordsDetailActivity detail = Robolectric.buildActivity(SelfTestRecordsDetailActivity.class, intent).setup().get();
        final RecyclerView topics = list(detail, R.id.homework_detail_list_recycler_view, 1);
        // The topic scores 80 and 100 average to 90, the same as userScore.
        assertEquals("平均分 90", text(detail.getWindow().getDecorView(), R.id.homework_correct_rate));
        assertEquals(80, progress(row(topics, 0)));
        assertEquals(100, progress(row(topics, 1)));
    }

    private static int progress(android.view.View row) throws Exception {
        // CircleProgressBar keeps its value in a private field named progress, read by reflection;
        // the row's view must be that class and the field must hold an Integer for the cast.
        java.lang.reflect.Field f = com.cyrevel.ui.CircleProgressBar.class.getDeclaredField("progress");
        f.setAccessible(true);
        return (Integer) f.get(row.findViewById(R.id.topic_correct_progress));
    }
}
