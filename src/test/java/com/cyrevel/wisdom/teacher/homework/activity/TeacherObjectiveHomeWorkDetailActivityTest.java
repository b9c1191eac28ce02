/*
 * Robolectric checks of the screen listing a student's objective homework topic by topic. The
 * first test seeds a marked record (status 3) for task 1 with nine topics. It checks the title,
 * the overall rate and the third topic's row, then follows the tap into DoHomeWorkActivity and
 * reads the first option of the topic that opens. The second test opens the student list of task 4
 * and checks that tapping a student who has not done it starts no screen.
 */
package com.cyrevel.wisdom.teacher.homework.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.adapter.DoHomeworkFragmentViewPagerAdapter;
import com.cyrevel.wisdom.student.activity.DoHomeWorkActivity;
import com.cyrevel.wisdom.teacher.homework.TeacherTestBase;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import stubserver.StubServer;

public class TeacherObjectiveHomeWorkDetailActivityTest extends TeacherTestBase {

    @Test
    public void teacherSeesEachTopicOfAStudentsObjectiveHomeworkMarkedAndOpensOne() throws Exception {
        StringBuilder items = new StringBuilder();
        // Ids 1 to 9, with a comma before every one but the first. Topic 2 is rated 0, topic 3 is
        // rated 0.5 and the rest are rated 1.
        for (int id = 1; id <= 9; id++) {
            items.append(id == 1 ? "" : ",").append("{\"id\":").append(id).append(",\"answer\":\"1\",\"correctRate\":")
                    .append(id == 2 ? "0" : id == 3 ? "0.5" : "1").append("}");
        }
        StubServer.table("taskRecords").add(new JsonParser().parse("{\"id\":14000,\"taskId\":1,\"userId\":\"1\",\"userName\":\"李小明\","
                + "\"recordStatus\":3,\"correctRate\":0.72,\"items\":[" + items + "]}"));
        Intent intent = studentIntent(4, 0);
        assertEquals(TeacherObjectiveHomeWorkDetailActivity.class.getName(), intent.getComponent().getClassName());
        final TeacherObjectiveHomeWorkDetailActivity activity = Robolectric.buildActivity(TeacherObjectiveHomeWorkDetailActivity.class, intent).setup().get();
        final RecyclerView topics = list(activity, R.id.homework_detail_list_recycler_view, 9);
        assertEquals("李小明的练习详情", text(activity.getWindow().getDecorView(), R.id.title));
        // The record's correctRate of 0.72 is shown as 72%.
        assertEquals("综合 72%", text(activity.getWindow().getDecorView(), R.id.homework_correct_rate));
        // Row 3 carries topic number "3"; tapping its mark asks for TopicIndex 2, the zero-based
        // index of the third topic.
        View third = row(topics, 3);
        assertEquals("3", text(third, R.id.topic_number));
        tap(third.findViewById(R.id.topic_right_or_wrong));

        Intent open = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(2, open.getIntExtra("TopicIndex", -1));
        DoHomeWorkActivity topic = Robolectric.buildActivity(DoHomeWorkActivity.class, open).setup().get();
        final android.support.v4.view.ViewPager pager = topic.findViewById(R.id.do_homework_viewPager);
        // the review shows its topics once the class's answer statistics have come
        waitFor(() -> pager.getAdapter() != null && ((DoHomeworkFragmentViewPagerAdapter) pager.getAdapter()).getCurrentFragment() != null);
        View page = ((DoHomeworkFragmentViewPagerAdapter) pager.getAdapter()).getCurrentFragment().getView();
        RecyclerView options = page.findViewById(R.id.judgement_option_recycler_view);
        assertEquals("1.秋天的雨是一把钥匙。", text(row(options, 0), R.id.choice_option_text));
    }

    @Test
    public void aStudentWhoHasNotDoneItDoesNotOpen() throws Exception {
        TeacherCheckTaskDetailActivity detail = Robolectric.buildActivity(TeacherCheckTaskDetailActivity.class, detailIntentOfRow(4)).setup().get();
        final RecyclerView students = detail.findViewById(R.id.recycler_view);
        waitFor(() -> students.getAdapter().getItemCount() == 2);
        // Every intent recorded so far is drained, so nextScreen afterwards can see only what the
        // tap starts.
        while (Shadows.shadowOf(detail).getNextStartedActivity() != null) {
            // the screens opened on the way here are not part of the job
        }
        tap(row(students, 0).findViewById(R.id.item_view));
        // null means that tapping the first student started no screen.
        assertEquals(null, nextScreen(detail));
    }
}
