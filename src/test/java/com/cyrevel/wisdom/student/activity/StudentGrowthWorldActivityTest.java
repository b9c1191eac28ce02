/*
 * Robolectric tests of the student growth page. Each one logs in as the same student, builds the
 * activity and waits for the level text to fill before it clicks anything. One test opens the
 * achievements list from the achievement image, one opens the score card from the user info view,
 * and one goes from the achievements list into a single achievement's levels. Expected texts are
 * searched for with findText in a list or in the window's decor view.
 */
package com.cyrevel.wisdom.student.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.student.StudentTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StudentGrowthWorldActivityTest extends StudentTestBase {

    @Test
    public void theGrowthPageShowsTheScoreAndOpensTheAchievements() throws Exception {
        logIn("student01");
        final StudentGrowthWorldActivity activity = Robolectric.buildActivity(StudentGrowthWorldActivity.class).setup().get();
        // The level text stays empty until the server's answer is bound, so a non-empty text is
        // the signal that the page has loaded.
        waitFor(() -> ((TextView) activity.findViewById(R.id.achievement_level)).getText().length() > 0);
        settle();
        assertEquals("学习积分 积分", ((TextView) activity.findViewById(R.id.achievement_level)).getText().toString());
        activity.findViewById(R.id.achievement_image).performClick();
        settle();
        RecyclerView list = listOf(activity, R.id.achievement_recycler_view);
        assertNotNull(findText(list, "作业达人"));
        // 3/5 is the achievement's progress as its row shows it.
        assertNotNull(findText(list, "3/5"));
    }

    @Test
    public void theScoreCardListsWhatTheStudentScoredFor() throws Exception {
        logIn("student01");
        final StudentGrowthWorldActivity activity = Robolectric.buildActivity(StudentGrowthWorldActivity.class).setup().get();
        waitFor(() -> ((TextView) activity.findViewById(R.id.achievement_level)).getText().length() > 0);
        settle();
        activity.findViewById(R.id.user_info_view).performClick();
        settle();
        RecyclerView list = listOf(activity, R.id.achievement_recycler_view);
        // Two rows: the stub data's scored items for this student, one of them the daily login
        // worth +20.
        assertEquals(2, list.getAdapter().getItemCount());
        assertNotNull(findText(list, "每日登录"));
        assertNotNull(findText(list, "+20"));
        // 30/100 lies outside the list, so the search runs over the whole window.
        assertNotNull(findText(activity.getWindow().getDecorView(), "30/100"));
    }

    @Test
    public void anAchievementShowsItsLevelsAndWhichAreReached() throws Exception {
        logIn("student01");
        final StudentGrowthWorldActivity activity = Robolectric.buildActivity(StudentGrowthWorldActivity.class).setup().get();
        waitFor(() -> ((TextView) activity.findViewById(R.id.achievement_level)).getText().length() > 0);
        settle();
        activity.findViewById(R.id.achievement_image).performClick();
        settle();
        // Waits for the achievement title to appear, then clicks the title text's parent, the row,
        // rather than the text view itself.
        waitFor(() -> findText(activity.getWindow().getDecorView(), "作业达人") != null);
        settle();
        ((View) findText(activity.getWindow().getDecorView(), "作业达人").getParent()).performClick();
        settle();
        // LV2 shows only once the achievement's level list has loaded, so its presence ends the
        // wait.
        waitFor(() -> findText(activity.getWindow().getDecorView(), "LV2") != null);
        View levels = activity.getWindow().getDecorView();
        assertNotNull(findText(levels, "完成5次作业"));
        assertNotNull(findText(levels, "已获得"));
        assertNotNull(findText(levels, "20"));
    }
}
