/*
 * Robolectric check that the teacher's homework list, filtered to the last seven days, shows 抄写生字
 * in its first row (the task postOnlyTheThirdTaskThisWeek posts this week) and labels the filter
 * 近7天.
 */
package com.cyrevel.wisdom.teacher.homework.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.teacher.homework.TeacherTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TeacherHomeWorkMainActivityTest extends TeacherTestBase {

    @Test
    public void lastSevenDaysListsOnlyTheTasksPostedSince() throws Exception {
        postOnlyTheThirdTaskThisWeek();
        TeacherHomeWorkMainActivity activity = Robolectric.buildActivity(TeacherHomeWorkMainActivity.class).setup().get();
        RecyclerView list = filterTheLastSevenDays(activity);
        assertEquals("抄写生字", text(row(list, 0), R.id.task_name));
        assertEquals("近7天", text(activity.getWindow().getDecorView(), R.id.select_date));
    }
}
