/*
 * Two tests of the oral self-test flow. The first picks Chinese, a book and chapter 1 in the
 * self-test chooser, opens the test, moves on to the chapter's ranking and praises the only
 * reading there, which the stub server counts. The second builds the test screen directly,
 * attaches a merge and upload presenter, and checks that the presenter is gone from the
 * application's upload listeners once the screen is destroyed.
 */
package com.cyrevel.wisdom.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.HomeIconBean;
import com.cyrevel.wisdom.bean.SelfTestingBean;
import com.cyrevel.wisdom.presenter.EvalAudioMergerPresenter;
import com.cyrevel.wisdom.student.StudentTestBase;
import com.cyrevel.wisdom.student.activity.DoSelfTestingActivity;
import com.cyrevel.wisdom.student.activity.StudentSelfTestingActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

public class EvaluationRankingActivityTest extends StudentTestBase {

    @Test
    public void anOralSelfTestLeadsToTheChaptersRankingWhereTheStudentPraisesAReading() throws Exception {
        logIn("student01");
        // the self-test kind "口语评测" of Chinese, as the self-test tab lists it
        Bundle bundle = new Bundle();
        // The icon bean is parsed from JSON with its code, its title and one discipline, then
        // passed under the HomeIconBean key.
        bundle.putParcelable("HomeIconBean", new Gson().fromJson("{\"tcode\":\"evaluation\",\"title\":\"口语评测\","
                + "\"disciplineList\":[{\"disciplineCode\":\"Chinese\",\"disciplineName\":\"语文\"}]}", HomeIconBean.class));
        final StudentSelfTestingActivity choose = open(StudentSelfTestingActivity.class, bundle);
        // The app's OkHttp dispatcher is watched. When it has no running and no queued calls,
        // every request made so far has been answered.
        final okhttp3.Dispatcher http = com.cyrevel.http.OkHttp3Utils.getClient().dispatcher();
        // Waiting before the first click lets the screen's opening requests finish first.
        waitFor(() -> http.runningCallsCount() + http.queuedCallsCount() == 0);
        choose.findViewById(R.id.change_book_button).performClick();
        settle();
        // the chooser first loads the books of the student's grade: let that answer come first
        waitFor(() -> http.runningCallsCount() + http.queuedCallsCount() == 0);
        ((RecyclerView) choose.findViewById(R.id.discipline_recycler_view)).getChildAt(0).performClick();
        waitFor(() -> {
            // The book list may not exist yet, so a null view counts as not loaded.
            RecyclerView books = choose.findViewById(R.id.recycler_view);
            return books != null && books.getAdapter().getItemCount() > 0;
        });
        settle();
        ((RecyclerView) choose.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        settle();
        final RecyclerView chapters = choose.findViewById(R.id.catalog_recycler_view);
        waitFor(() -> chapters.getAdapter().getItemCount() > 0);
        settle();
        // Chapter 1 sits at child 1 of the chapter list, so that child is checked and then tapped.
        assertEquals("1 秋天的雨", text(chapters.getChildAt(1), R.id.catalog_name_text));
        chapters.getChildAt(1).findViewById(R.id.catalog_view).performClick();
        // The test screen is started asynchronously, so the check waits for a started screen
        // before it takes the intent.
        waitFor(() -> nextScreen(choose) != null);
        DoSelfTestingActivity test = open(shadowOf(choose).getNextStartedActivity());
        settle();

        test.findViewById(R.id.rank_button).performClick();
        settle();
        Intent next = shadowOf(test).getNextStartedActivity();
        assertEquals(EvaluationRankingActivity.class.getName(), next.getComponent().getClassName());
        // The ranking screen is built from the very intent the rank button started, so it gets the
        // same extras.
        EvaluationRankingActivity ranking = Robolectric.buildActivity(EvaluationRankingActivity.class, next).setup().get();
        final RecyclerView list = ranking.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The only ranked reading belongs to another student, with a score of 92.
        View row = row(list, 0);
        assertEquals("张小红", text(row, R.id.user_name));
        assertEquals("92分", text(row, R.id.user_score));
        row.findViewById(R.id.praise_view).performClick();
        // The row is looked up again inside the wait because the list may rebind it after the
        // server answers.
        waitFor(() -> "1".equals(text(row(list, 0), R.id.praise_num)));
        assertEquals(1, StubServer.table("evaluations").get(0).getAsJsonObject().get("praiseNum").getAsInt());
    }

    @Test
    public void aClosedOralSelfTestNoLongerListensForUploads() throws Exception {
        logIn("student01");
        // The bean holds a single item, the first row of the stub topics table, with id 1 and
        // catalog 11.
        SelfTestingBean bean = new Gson().fromJson("{\"id\":1,\"catalogId\":11,\"itemList\":["
                + StubServer.table("topics").get(0) + "]}", SelfTestingBean.class);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DoSelfTestingActivity.class)
                .putExtra("SelfTestingBean", bean).putExtra("examSource", "evaluation");
        // The controller is kept so the screen can be taken through pause, stop and destroy.
        org.robolectric.android.controller.ActivityController<DoSelfTestingActivity> screen =
                Robolectric.buildActivity(DoSelfTestingActivity.class, intent).setup();
        // the presenter with which the screen merges and uploads the student's readings
        EvalAudioMergerPresenter merger = new EvalAudioMergerPresenter(screen.get(), bean);
        // The presenter is created after setup and before destroy, so destroying the screen must
        // remove it from the application's upload listeners.
        screen.pause().stop().destroy();
        assertFalse(WisDomApplication.getInstance().getUpLoadFileListeners().contains(merger));
    }
}
