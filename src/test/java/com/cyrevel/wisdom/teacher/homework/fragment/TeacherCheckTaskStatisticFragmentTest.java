/*
 * Checks the statistic tab of a task's detail screen. Two marked records for task 1 are added: one
 * with items 1 and 2 both right, one with item 2 wrong. Each topic's progress ring is expected to
 * show the class's share of right answers. progress reads the ring's private "progress" field by
 * reflection.
 */
package com.cyrevel.wisdom.teacher.homework.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.teacher.homework.TeacherTestBase;
import com.cyrevel.wisdom.teacher.homework.activity.TeacherCheckTaskDetailActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

public class TeacherCheckTaskStatisticFragmentTest extends TeacherTestBase {

    private static int progress(android.view.View ring) throws Exception {
        // getDeclaredField looks only at the ring's own class, so a field declared in a superclass
        // would throw NoSuchFieldException.
        java.lang.reflect.Field f = ring.getClass().getDeclaredField("progress");
        f.setAccessible(true);
        return (Integer) f.get(ring);
    }

    @Test
    public void statisticTabShowsEachTopicsRightShareInTheClass() throws Exception {
        // Item 1 is right in both records (100), item 2 in one of two (50), and item 3 in neither
        // (0).
        StubServer.table("taskRecords").add(new JsonParser().parse("{\"id\":21,\"taskId\":1,\"userId\":\"1\",\"recordStatus\":3,"
                + "\"items\":[{\"id\":1,\"isRight\":\"1\"},{\"id\":2,\"isRight\":\"0\"}]}"));
        StubServer.table("taskRecords").add(new JsonParser().parse("{\"id\":22,\"taskId\":1,\"userId\":\"4\",\"recordStatus\":3,"
                + "\"items\":[{\"id\":1,\"isRight\":\"1\"},{\"id\":2,\"isRight\":\"1\"}]}"));
        final TeacherCheckTaskDetailActivity detail = Robolectric.buildActivity(TeacherCheckTaskDetailActivity.class, detailIntentOfRow(4)).setup().get();
        // The header's question count must show before the lists are read.
        waitFor(() -> "9题".equals(text(detail.getWindow().getDecorView(), R.id.homework_number_text)));
        final RecyclerView students = detail.findViewById(R.id.recycler_view);
        // Both students' rows must be listed before the switch to the statistic tab.
        waitFor(() -> students.getAdapter().getItemCount() == 2);
        tap(detail.findViewById(R.id.homework_detail_tab2));
        final RecyclerView topics = list(detail, R.id.topic_correct_list_recycler_view, 9);
        assertEquals(100, progress(row(topics, 1).findViewById(R.id.topic_correct_progress)));
        assertEquals(50, progress(row(topics, 2).findViewById(R.id.topic_correct_progress)));
        assertEquals(0, progress(row(topics, 3).findViewById(R.id.topic_correct_progress)));
    }
}
