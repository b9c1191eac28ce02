/*
 * Seeds the store so that only the third task falls within this week. It then checks that
 * filtering student01's homework list to the last seven days leaves that one task, and that
 * tapping it opens the written-homework screen.
 */
package com.cyrevel.wisdom.student.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.student.StudentTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeWorkMainActivityTest extends StudentTestBase {

    @Test
    public void theStudentFiltersTheLastSevenDaysAndOpensTheTaskLeft() throws Exception {
        postOnlyTheThirdTaskThisWeek();
        logIn("student01");
        HomeWorkMainActivity activity = Robolectric.buildActivity(HomeWorkMainActivity.class).setup().get();
        RecyclerView list = filterTheLastSevenDays(activity);
        settle();
        assertEquals("近7天", ((TextView) activity.findViewById(R.id.select_date)).getText().toString());
        // Lays the list out at 480 by 4000 so that its rows exist as children before getChildAt.
        layOut(list, 480, 4000);
        assertEquals("抄写生字", ((TextView) list.getChildAt(0).findViewById(R.id.task_name)).getText().toString());
        list.getChildAt(0).performClick();
        settle();
        // The row's click starts the screen, which nextScreen reports by class name.
        assertEquals(StudentDoWrittenHomeworkActivity.class.getName(), nextScreen(activity));
    }
}
