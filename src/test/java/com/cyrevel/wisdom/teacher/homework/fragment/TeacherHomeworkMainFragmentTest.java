/*
 * Tests the teacher's homework tab, hosted directly as a fragment: the rows of tasks and their
 * progress, filtering by a picked date, the date picker's upper bound, an empty refresh, deleting
 * by long click, and rebuilding the view. open hosts the fragment, stores its RecyclerView in the
 * shared list field and waits for the first rows. Every test calls it first.
 */
package com.cyrevel.wisdom.teacher.homework.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.teacher.homework.TeacherTestBase;

import org.junit.Test;

import stubserver.StubServer;

public class TeacherHomeworkMainFragmentTest extends TeacherTestBase {

    /**
     * Set by open, and read by the test that called it.
     */
    private RecyclerView list;

    private TeacherHomeworkMainFragment open() throws Exception {
        TeacherHomeworkMainFragment fragment = new TeacherHomeworkMainFragment();
        host(fragment);
        // The view is read right after host, so host must have created it.
        list = fragment.getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return fragment;
    }

    @Test
    public void homeworkTabListsTheTeachersTasksWithTheirProgress() throws Exception {
        open();
        assertEquals(5, list.getAdapter().getItemCount());
        // Row 3 is the oral task. It has one task to mark and one not yet done.
        View oral = row(list, 3);
        assertEquals("朗读《秋天的雨》", text(oral, R.id.task_name));
        assertEquals("待批 1", text(oral, R.id.task_info_text1));
        assertEquals("未做 1", text(oral, R.id.task_info_text2));
        assertEquals("班级: 三年级(1)班", text(oral, R.id.task_class_name));
        assertEquals(View.VISIBLE, oral.findViewById(R.id.task_info_doing_view).getVisibility());
    }

    @Test
    public void pickingADateListsTheTasksPostedThatDay() throws Exception {
        open();
        // The stub task at index 1 is changed in place, so filtering by that date is expected to
        // return only it.
        com.google.gson.JsonObject task = StubServer.table("tasks").get(1).getAsJsonObject();
        task.addProperty("createTime", "2026-12-16 09:30:00");
        list.getRootView().findViewById(R.id.select_date_view).performClick();
        pickInPopup(2);
        pickDate(2026, 12, 16);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("朗读《秋天的雨》", text(row(list, 0), R.id.task_name));
        // The picked date is shown back in yyyy-MM-dd form.
        assertEquals("2026-12-16", text(list.getRootView(), R.id.select_date));
    }

    @Test
    public void afterPickingAnEarlierDateThePickerStillReachesToday() throws Exception {
        open();
        View dateView = list.getRootView().findViewById(R.id.select_date_view);
        dateView.performClick();
        pickInPopup(2);
        pickDate(2026, 12, 1);
        dateView.performClick();
        pickInPopup(2);
        android.widget.DatePicker picker = find(shownDialog().getWindow().getDecorView(), android.widget.DatePicker.class);
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
        // Only the day is compared, so a different time of day on the picker's maximum date still
        // passes.
        assertEquals(day.format(new java.util.Date()), day.format(new java.util.Date(picker.getMaxDate())));
    }

    @Test
    public void aRefreshThatFindsNoTasksLeavesNoRowsShown() throws Exception {
        open();
        // Rows are drawn first, so the later drop to zero children shows that rows were removed
        // and not just never laid out.
        waitFor(() -> list.getChildCount() > 0);
        // The table is emptied before the refresh, so the refresh finds no tasks.
        emptyTable("tasks");
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) list.getRootView().findViewById(R.id.refresh_layout)).autoRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // An adapter count of zero does not by itself remove children that were already laid out,
        // so both are checked.
        waitFor(() -> list.getChildCount() == 0);
    }

    @Test
    public void longClickDeletesTheTask() throws Exception {
        open();
        row(list, 0).findViewById(R.id.homework_item_view).performLongClick();
        clickInDialog("确认");
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // The stub table shrinks to four as well, and the old last row is now row 3.
        assertEquals(4, StubServer.table("tasks").size());
        assertEquals("秋天的雨 教材精练", text(row(list, 3), R.id.task_name));
    }

    @Test
    public void theTabsViewCanBeMadeAgain() throws Exception {
        TeacherHomeworkMainFragment fragment = open();
        fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();   // as a pager does with a page it lets go of
        fragment.getFragmentManager().beginTransaction().attach(fragment).commitNow();
        // The view made again must still contain the list.
        assertNotNull(fragment.getView().findViewById(R.id.recycler_view));
    }
}
