/*
 * Drives the teacher's study record screen under Robolectric and checks the statistic tiles it
 * fills from the stub data. It covers the class report totals, the self-test tiles, and the single
 * report shown after another date is picked. Each test builds and sets up its own activity. It
 * then waits for the tile it reads, because that view is not yet in the layout right after setup.
 */
package com.cyrevel.wisdom.cloud;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.cyrevel.wisdom.bean.StudyRecordDateBean;
import com.cyrevel.wisdom.teacher.homework.TeacherTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class TeacherStudyRecordActivityTest extends TeacherTestBase {

    @Test
    public void classReportAddsUpItsStudents() throws Exception {
        final TeacherStudyRecordActivity activity = Robolectric.buildActivity(TeacherStudyRecordActivity.class).setup().get();
        // Checks the text of three tiles once they exist: 1 and 10 in the second row of tiles and
        // 2 in the first.
        waitFor(() -> activity.findViewById(R.id.report_statistic_text21) != null);
        android.view.View root = activity.getWindow().getDecorView();
        assertEquals("1", text(root, R.id.report_statistic_text21));
        assertEquals("10", text(root, R.id.report_statistic_text22));
        assertEquals("2", text(root, R.id.report_statistic_text12));
    }

    @Test
    public void classSelfTestTilesShowTheTestsAndTheirQuestions() throws Exception {
        final TeacherStudyRecordActivity activity = Robolectric.buildActivity(TeacherStudyRecordActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.report_statistic_text31) != null);
        android.view.View root = activity.getWindow().getDecorView();
        assertEquals("1", text(root, R.id.report_statistic_text31));
        assertEquals("2", text(root, R.id.report_statistic_text32));
    }

    @Test
    public void anotherDateShowsOnlyItsReport() throws Exception {
        final TeacherStudyRecordActivity activity = Robolectric.buildActivity(TeacherStudyRecordActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.report_statistic_text21) != null);
        // Builds the date item by hand with date type 4 and the year 2026, then passes it in as if
        // the screen's date list had been clicked.
        StudyRecordDateBean wholeYear = new StudyRecordDateBean();
        wholeYear.setDateType(4);
        wholeYear.setYear(2026);
        activity.onDateItemClick(wholeYear);
        // Waiting for the latest dialog to close marks the end of the reload. The container must
        // then hold exactly one child, so the new report replaces the earlier one instead of being
        // added beside it.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.statistic_fragment_container)).getChildCount());
    }
}
