/*
 * Tests the study record screen and the reports it opens, and tests the homework pie chart on its
 * own. The report helper does the shared path for each report, so those tests only assert the
 * figures. The other tests edit stub rows before opening, host the pie fragment directly, or drive
 * the date chooser popup.
 */
package com.cyrevel.wisdom.student.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.cyrevel.wisdom.bean.HKRptPieChartBean;
import com.cyrevel.wisdom.cloud.HomeworkReportActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.SelfTestReportActivity;
import com.cyrevel.wisdom.cloud.StudyReportActivity;
import com.cyrevel.wisdom.fragment.HkRptPieChartFragment;
import com.cyrevel.wisdom.student.StudentTestBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The student's study record (from the Mine tab) and the three reports it opens for the same week. */
public class StudentStudyRecordActivityTest extends StudentTestBase {

    /**
     * Logs in, builds the record screen and clicks the entry with the given view id. It checks
     * that the started intent targets screen, builds that report from the same intent, and returns
     * it once its left text has content. Any changes to stub tables must be made before the call,
     * because the report reads them while it loads.
     */
    private static Activity report(String account, int view, Class<? extends Activity> screen) throws Exception {
        logIn(account);
        final StudentStudyRecordActivity records = Robolectric.buildActivity(StudentStudyRecordActivity.class).setup().get();
        waitFor(() -> records.findViewById(view) != null);
        settle();
        records.findViewById(view).performClick();
        settle();
        Intent next = shadowOf(records).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        final Activity report = Robolectric.buildActivity(screen, next).setup().get();
        // An empty left text means the report's data has not been bound yet.
        waitFor(() -> text(report, R.id.left_text).length() > 0);
        settle();
        return report;
    }

    @Test
    public void homeworkReportCountsTheTasksDoneOfThoseSet() throws Exception {
        Activity report = report("student02", R.id.report_view2, HomeworkReportActivity.class);
        // 1 task done of 5 set shows as 1/5, and 1 ÷ 5 gives the 20% in the centre.
        assertEquals("1/5", text(report, R.id.left_text));
        assertEquals("20%", text(report, R.id.center_text));
    }

    @Test
    public void homeworkReportPieOfAPeriodWithNoTasksShowsEachTypeAtZeroPercent() throws Exception {
        // With every count at zero the total is zero too; each slice label is still expected to
        // read 0%.
        ArrayList<HKRptPieChartBean> taskStat = new Gson().fromJson("[{\"taskType\":\"口头练习\",\"taskNum\":0},"
                + "{\"taskType\":\"书面练习\",\"taskNum\":0}]", new TypeToken<ArrayList<HKRptPieChartBean>>() {
        }.getType());
        HkRptPieChartFragment pie = HkRptPieChartFragment.newInstance(taskStat);
        host(pie);
        // The slices come back in the order of the list passed to newInstance.
        List<SliceValue> slices = ((PieChartView) pie.getView().findViewById(R.id.pie_chart)).getPieChartData().getValues();
        assertEquals("口头练习:0%", new String(slices.get(0).getLabelAsChars()));
        assertEquals("书面练习:0%", new String(slices.get(1).getLabelAsChars()));
    }

    @Test
    public void studyReportShowsTheTimeAndCoursesStudied() throws Exception {
        Activity report = report("student01", R.id.report_view1, StudyReportActivity.class);
        assertEquals("15分钟", text(report, R.id.left_text));
        assertEquals("2个", text(report, R.id.center_text));
    }

    @Test
    public void selfTestReportShowsTheTestsAndTheirMeanRate() throws Exception {
        Activity report = report("student01", R.id.report_view3, SelfTestReportActivity.class);
        assertEquals("1次", text(report, R.id.left_text));
        assertEquals("2道", text(report, R.id.center_text));
        // One test of 2 items with 1 correct gives the 50% mean rate.
        assertEquals("50%", text(report, R.id.right_text));
    }

    @Test
    public void selfTestReportShowsATwoDecimalMeanRateOfASubjectAsItsWholePercent() throws Exception {
        // The first exam record gets a two-decimal rate before the report loads. 0.29 × 100 in
        // double arithmetic is 28.999999999999996, so the expected 29% needs rounding rather than
        // truncation.
        StubServer.table("examRecords").get(0).getAsJsonObject().addProperty("correctRate", 0.29);
        final Activity report = report("student01", R.id.report_view3, SelfTestReportActivity.class);
        // The per-subject rate view appears after the main figures, so it gets its own wait.
        waitFor(() -> report.findViewById(R.id.correct_rate2) != null);
        assertEquals("29%", text(report, R.id.correct_rate2));
    }

    @Test
    public void theDatePickerClosedByTheBackKeyOpensAgainOnThePeriodTypes() throws Exception {
        logIn("student01");
        StudentStudyRecordActivity records = Robolectric.buildActivity(StudentStudyRecordActivity.class).setup().get();
        tap(records.findViewById(R.id.select_date_button));
        // The date chooser is a PopupWindow taken from the application shadow. Its list reference
        // is kept across the close and the reopen and is read again afterwards.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.discipline_recycler_view);
        tap(row(list, 1).findViewById(R.id.homework_condition_adapter_text));   // 选择月: the months
        popup.dismiss();                                                        // the back key
        tap(records.findViewById(R.id.select_date_button));
        // After back and reopen, the first row is again the week choice, so the popup shows the
        // period types and not the month list it had moved to.
        assertEquals("选择周", text(row(list, 0), R.id.homework_condition_adapter_text));
    }
}
