/*
 * Walks a student through a whole self test. The self-testing screen, opened for one model type,
 * finds no book for its default grade, so the student changes book through the subject and book
 * choosers and then picks a chapter. That click starts DoSelfTestingActivity, which is built from
 * the captured intent. One question is answered through its option list and the other by setting
 * the answer on the topic bean. The submission is checked in the stub exam records, and the result
 * dialog's analysis button brings back the pager with the answers marked.
 */
package com.cyrevel.wisdom.student.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrevel.wisdom.adapter.DoHomeworkFragmentViewPagerAdapter;
import com.cyrevel.wisdom.bean.TopicBean;
import com.google.gson.JsonObject;

import com.cyrevel.wisdom.bean.HomeIconBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.student.StudentTestBase;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class StudentSelfTestingActivityTest extends StudentTestBase {

    @Test
    public void choosingAChapterStartsASelfTestOnItsTopics() throws Exception {
        logIn("student01");
        Bundle bundle = new Bundle();
        // The second row of the stub model types becomes the HomeIconBean extra that tells the
        // screen which kind of test to build.
        bundle.putParcelable("HomeIconBean", new Gson().fromJson(StubServer.table("stModelTypes").get(1), HomeIconBean.class));
        final StudentSelfTestingActivity activity = open(StudentSelfTestingActivity.class, bundle);
        // no book of the first grade: the student picks one of their own grade
        waitFor(() -> "暂无课本信息".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.change_book_button).performClick();
        settle();
        // the chooser first loads the books of the student's grade: let that answer come first
        final okhttp3.Dispatcher http = com.cyrevel.http.OkHttp3Utils.getClient().dispatcher();
        waitFor(() -> http.runningCallsCount() + http.queuedCallsCount() == 0);
        RecyclerView disciplines = activity.findViewById(R.id.discipline_recycler_view);
        // Clicks the first subject in the chooser; the book list it loads is looked up afresh and
        // waited on until its adapter has rows.
        disciplines.getChildAt(0).performClick();
        waitFor(() -> {
            RecyclerView books = activity.findViewById(R.id.recycler_view);
            return books != null && books.getAdapter().getItemCount() > 0;
        });
        settle();
        RecyclerView books = activity.findViewById(R.id.recycler_view);
        // Choosing a book fills the catalog list, which is waited on before its rows are read.
        books.getChildAt(0).performClick();
        settle();
        final RecyclerView chapters = activity.findViewById(R.id.catalog_recycler_view);
        waitFor(() -> chapters.getAdapter().getItemCount() > 0);
        settle();
        // The chapter at position 1 is the one opened; its name is checked first so the click
        // lands on the expected row.
        assertEquals("两位数乘两位数", ((TextView) chapters.getChildAt(1).findViewById(R.id.catalog_name_text)).getText().toString());
        chapters.getChildAt(1).findViewById(R.id.catalog_view).performClick();
        // The next screen can start after the click returns, so the test waits for it before
        // reading the intent.
        waitFor(() -> nextScreen(activity) != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoSelfTestingActivity.class.getName(), next.getComponent().getClassName());

        // Building the test screen from the captured intent gives it the same extras the chapter
        // list sent.
        final DoSelfTestingActivity test = Robolectric.buildActivity(DoSelfTestingActivity.class, next).setup().get();
        settle();
        final ViewPager pager = test.findViewById(R.id.do_homework_viewPager);
        Fragment page = ((DoHomeworkFragmentViewPagerAdapter) pager.getAdapter()).getCurrentFragment();
        RecyclerView options = page.getView().findViewById(R.id.choice_option_recycler_view);
        options.getChildAt(0).findViewById(R.id.item_view).performClick();    // 23 × 12 = 276
        settle();
        // The current fragment is read again after the first answer in case the pager has moved
        // on. The second question's answer is then written straight into its topic bean rather
        // than typed through the view.
        page = ((DoHomeworkFragmentViewPagerAdapter) pager.getAdapter()).getCurrentFragment();
        ((TopicBean) page.getArguments().getParcelable("TopicBean")).getOptionList().get(0).setStudentAnswer("50");  // 15 × 4: wrong
        test.findViewById(R.id.submit_button).performClick();
        settle();
        // The submission is answered asynchronously; a toast that starts with the success text
        // marks that the record has been written.
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("提交成功"));

        // The newest exam record is the last row of the table.
        JsonObject rec = StubServer.table("examRecords").get(StubServer.table("examRecords").size() - 1).getAsJsonObject();
        assertEquals("21", rec.get("objectId").getAsString());
        assertEquals(2, rec.get("itemNum").getAsInt());
        // One correct of two items, and the user score of 50 is half of a hundred.
        assertEquals(1, rec.get("correctNum").getAsInt());
        assertEquals(50, rec.get("userScore").getAsInt());

        // the result dialog leads to the marked answers
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "查看解析").performClick();
        // The analysis view replaces the pager's pages, so the check re-reads the current fragment
        // until it has a view whose result text says the answer was right, as it was for the first
        // question.
        waitFor(() -> {
            Fragment shown = ((DoHomeworkFragmentViewPagerAdapter) pager.getAdapter()).getCurrentFragment();
            return shown != null && shown.getView() != null
                    && "回答正确".equals(((TextView) shown.getView().findViewById(R.id.answer_result)).getText().toString());
        });
        // The wrong-answer button is visible in this mode, with one of the two answers wrong.
        assertEquals(android.view.View.VISIBLE, test.findViewById(R.id.check_wrong_button).getVisibility());
    }
}
