/*
 * Student01 starts the timed quiz, task 5 with two topics, from its brief screen. The brief starts
 * DoHomeWorkActivity and fills DoTopicListPresenter's static model. The tests check what is
 * submitted when time runs out, and that starting twice does not load the topics twice.
 */
package com.cyrevel.wisdom.student.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.cyrevel.wisdom.adapter.DoHomeworkFragmentViewPagerAdapter;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.presenter.DoTopicListPresenter;
import com.cyrevel.wisdom.student.StudentTestBase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import stubserver.StubServer;

public class LittleExamBriefActivityTest extends StudentTestBase {

    /** Taps start on the brief once its countdown has run, and waits for the quiz to be opened. */
    private static void start(final LittleExamBriefActivity brief) throws Exception {
        // Four seconds of main-looper time cover the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));   // the start button counts down first
        brief.findViewById(R.id.start_button).performClick();
        // The tap starts the quiz; the wait ends once a started screen is there.
        waitFor(() -> nextScreen(brief) != null);
    }

    @Test
    public void theTimedExamIsSubmittedAsItStandsWhenTheTimeRunsOut() throws Exception {
        logIn("student01");
        final LittleExamBriefActivity brief = openTask(LittleExamBriefActivity.class, 5);
        start(brief);
        Intent next = shadowOf(brief).getNextStartedActivity();
        assertEquals(DoHomeWorkActivity.class.getName(), next.getComponent().getClassName());
        final DoHomeWorkActivity exam = Robolectric.buildActivity(DoHomeWorkActivity.class, next).setup().get();
        settle();
        ViewPager pager = exam.findViewById(R.id.do_homework_viewPager);
        RecyclerView options = ((DoHomeworkFragmentViewPagerAdapter) pager.getAdapter()).getCurrentFragment().getView()
                .findViewById(R.id.choice_option_recycler_view);
        options.getChildAt(0).findViewById(R.id.item_view).performClick();    // 276: right; the sum is left open
        // 601 seconds of looper time carry the clock past the limit. The screen then submits the
        // answers as they stand and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(601));
        waitFor(exam::isFinishing);

        JsonObject rec = StubServer.table("taskRecords").get(StubServer.table("taskRecords").size() - 1).getAsJsonObject();
        assertEquals("5", rec.get("taskId").getAsString());
        assertEquals(2, rec.getAsJsonArray("items").size());
        assertEquals("3", rec.get("recordStatus").getAsString());
        // One of the two topics is right, which gives 1/2 = 0.5. The unanswered sum counts as
        // wrong rather than blocking the submit.
        assertEquals(0.5, rec.get("correctRate").getAsDouble(), 1e-9);
    }

    @Test
    public void startingAgainAfterLeavingTheQuizOpensItsTopicsOnce() throws Exception {
        logIn("student01");
        LittleExamBriefActivity brief = openTask(LittleExamBriefActivity.class, 5);
        start(brief);
        // Clears the first started screen so the wait inside start sees the screen that the second
        // tap starts.
        shadowOf(brief).clearNextStartedActivities();   // the student leaves the quiz unfinished
        start(brief);
        // Two items means the second start replaced the list rather than adding to it; adding
        // would give 2 + 2 = 4.
        assertEquals(2, DoTopicListPresenter.getTopicModelBean().getItemlist().size());
    }
}
