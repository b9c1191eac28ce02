/*
 * Tests the task list on a student's homework tab: the row count, the state text of a handed-in
 * oral task and of a marked practice, a rebuild of the tab's view, and the VIP offer. tasksOf logs
 * in, opens the home screen's second bottom tab and waits until taskList finds a list with rows.
 * taskList searches the StudentHomeworkMainFragment's child pages on every call, so it always
 * reads whatever view is current, even after the view has been made again.
 */
package com.cyrevel.wisdom.teacher.homework.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrevel.wisdom.cloud.HomeActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.student.StudentTestBase;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

/** The homework tab of a student's home screen. */
public class StudentHomeworkTaskListFragmentTest extends StudentTestBase {

    private static RecyclerView tasksOf(String account) throws Exception {
        // The login comes before the activity is built, so the screen loads that account's tasks.
        logIn(account);
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_bottom_view2).performClick();
        settle();
        // The condition is false while taskList returns null, so a page without a view yet counts
        // as not ready rather than as an error.
        waitFor(() -> {
            RecyclerView list = taskList(home);
            return list != null && list.getAdapter().getItemCount() > 0;
        });
        settle();
        return taskList(home);
    }

    /**
     * Returns null when no task-list page has a view.
     */
    private static RecyclerView taskList(HomeActivity home) {
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (!(tab instanceof StudentHomeworkMainFragment)) continue;
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof StudentHomeworkTaskListFragment && page.getView() != null) {
                    return page.getView().findViewById(R.id.recycler_view);
                }
            }
        }
        return null;
    }

    @Test
    public void theTabListsTheTasksSetForTheStudentWithTheirState() throws Exception {
        RecyclerView list = tasksOf("student02");
        // student02 has five tasks.
        assertEquals(5, list.getAdapter().getItemCount());
        list.scrollToPosition(3);                               // the oral task student02 handed in
        settle();
        android.view.View row = findText(list, "朗读《秋天的雨》");
        while (row.getParent() != list) row = (android.view.View) row.getParent();
        assertEquals("待批复", ((TextView) row.findViewById(R.id.homework_state_text)).getText().toString());
    }

    @Test
    public void aMarkedPracticeShowsItsWholeCorrectRate() throws Exception {
        // A record with status 3 and score "0.58" is added for user "4" on task 1 before the
        // login. The expected state shows it as 58%.
        StubServer.table("taskRecords").add(new JsonParser().parse("{\"id\":11002,\"taskId\":1,\"userId\":\"4\",\"recordStatus\":3,\"score\":\"0.58\"}"));
        RecyclerView list = tasksOf("student02");
        list.scrollToPosition(4);                               // the practice student02 has finished
        settle();
        android.view.View row = findText(list, "秋天的雨 教材精练");
        while (row.getParent() != list) row = (android.view.View) row.getParent();
        assertEquals("正确率: 58%", ((TextView) row.findViewById(R.id.homework_state_text)).getText().toString());
    }

    @Test
    public void theTabsViewCanBeMadeAgain() throws Exception {
        // The list was inflated within the HomeActivity, so its context casts back to that
        // activity.
        final HomeActivity home = (HomeActivity) tasksOf("student02").getContext();
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof StudentHomeworkMainFragment) {             // as a pager does with a page it lets go of
                // commitNow runs the detach and the attach at once, so the view is torn down and
                // built again before taskList searches for it.
                tab.getFragmentManager().beginTransaction().detach(tab).commitNow();
                tab.getFragmentManager().beginTransaction().attach(tab).commitNow();
            }
        }
        settle();
        assertNotNull(taskList(home));
    }

    @Test
    public void aStudentWithoutVipIsOfferedVipInsteadOfTheTask() throws Exception {
        RecyclerView list = tasksOf("student01");
        // Clicks the first laid-out row, which needs VIP for student01.
        list.getChildAt(0).performClick();
        settle();
        assertNotNull(findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "该资源为VIP会员专属,请先开通VIP会员,是否要开通VIP会员？"));
        assertNull(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
