/*
 * Exercises the student's topic pager through task 1, which has nine objective topics, and task 4,
 * which is oral. Tests reach the pager through the homework detail screen, which starts
 * DoHomeWorkActivity on its own. The topics sit in the model that DoTopicListPresenter holds
 * statically, so tests can read and set answers there. Helpers read the current fragment's view
 * and the position label to follow navigation. Submissions are checked in the stub server's
 * taskRecords table.
 */
package com.cyrevel.wisdom.student.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cyrevel.wisdom.adapter.DoHomeworkFragmentViewPagerAdapter;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.bean.TopicOptionBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.presenter.DoTopicListPresenter;
import com.cyrevel.wisdom.student.StudentTestBase;
import com.cyrevel.wisdom.teacher.homework.activity.DoMatchTopicTipsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class DoHomeWorkActivityTest extends StudentTestBase {

    /**
     * The view of the page on screen comes from the adapter's current fragment. A ViewPager keeps
     * neighbouring pages alive, so a lookup on the pager alone could hit one of them.
     */
    private static View pageView(DoHomeWorkActivity activity) {
        ViewPager pager = activity.findViewById(R.id.do_homework_viewPager);
        return ((DoHomeworkFragmentViewPagerAdapter) pager.getAdapter()).getCurrentFragment().getView();
    }

    /**
     * The index is the option row's place among the list's laid-out children, so 0 is the first
     * option. The settle lets any page turn the click triggers run to the end.
     */
    private static void clickOption(DoHomeWorkActivity activity, int index) throws Exception {
        android.support.v7.widget.RecyclerView options = pageView(activity).findViewById(R.id.choice_option_recycler_view);
        options.getChildAt(index).findViewById(R.id.item_view).performClick();
        settle();
    }

    /**
     * The label reads current/total, so "2/9" is the second of nine topics.
     */
    private static String position(DoHomeWorkActivity activity) {
        return ((TextView) activity.findViewById(R.id.topic_position)).getText().toString();
    }

    @Test
    public void doingTheObjectiveHomeworkSubmitsMarkedAnswersAndTheDetailShowsItDone() throws Exception {
        logIn("student01");
        // The detail screen starts the pager by itself once the task loads, so the test waits for
        // a started activity and builds the pager from that intent.
        final HomeWorkDetailActivity detail = openTask(HomeWorkDetailActivity.class, 1);
        waitFor(() -> nextScreen(detail) != null);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(DoHomeWorkActivity.class.getName(), next.getComponent().getClassName());
        // Answers set on these topic objects below reach the submission, as the record's item
        // count and rate show.
        List<TopicBean> topics = DoTopicListPresenter.getTopicModelBean().getItemlist();
        DoHomeWorkActivity activity = Robolectric.buildActivity(DoHomeWorkActivity.class, next).setup().get();
        settle();
        assertEquals("1/9", position(activity));

        clickOption(activity, 0);             // single choice: A, then the next topic opens by itself
        assertEquals("2/9", position(activity));
        clickOption(activity, 0);             // multiple choice: A and B
        clickOption(activity, 1);
        // the other kinds are answered on their topics as their pages write them
        List<TopicOptionBean> o = topics.get(2).getOptionList();
        o.get(0).setStudentAnswer("1");
        o.get(1).setStudentAnswer("1");       // wrong: the second statement is false
        topics.get(3).getOptionList().get(0).setStudentAnswer("颜料");
        topics.get(4).getOptionList().get(0).setStudentAnswer("黄色");
        o = topics.get(5).getOptionList();
        // The linking topic at index 5 stores its answer as a linkId on its options rather than as
        // a studentAnswer.
        o.get(0).setLinkId("62");
        o.get(1).setLinkId("64");
        o = topics.get(7).getOptionList();
        o.get(0).setStudentAnswer("1");
        o.get(1).setStudentAnswer("2");
        topics.get(8).getOptionList().get(0).setStudentAnswer("颜料");

        // Submitting brings up a confirmation dialog. The settle lets it appear before clickDialog
        // picks the latest dialog.
        activity.findViewById(R.id.submit_button).performClick();
        settle();
        clickDialog("确认");
        waitFor(activity::isFinishing);

        // Finds the record for taskId 1 and userId 1; if there are several, the loop keeps the
        // last match.
        JsonObject rec = null;
        for (int i = 0; i < stubserver.StubServer.table("taskRecords").size(); i++) {
            JsonObject r = stubserver.StubServer.table("taskRecords").get(i).getAsJsonObject();
            if (r.get("taskId").getAsString().equals("1") && r.get("userId").getAsString().equals("1")) rec = r;
        }
        assertEquals(9, rec.getAsJsonArray("items").size());
        assertEquals("3", rec.get("recordStatus").getAsString());
        // Eight topics right out of nine gives 8/9 ≈ 0.889. The one wrong topic is the true/false
        // topic at index 2.
        assertEquals(8 / 9.0, rec.get("correctRate").getAsDouble(), 1e-9);

        // opened again, the homework shows the marked answers and its one wrong topic
        final HomeWorkDetailActivity again = openTask(HomeWorkDetailActivity.class, 1);
        waitFor(() -> nextScreen(again) != null);
        // On a second visit the detail screen starts the pager again, now with the marked answers,
        // so the submit button is gone.
        final DoHomeWorkActivity look = open(shadowOf(again).getNextStartedActivity());
        waitFor(() -> "1/9".equals(position(look)));
        assertEquals(View.GONE, look.findViewById(R.id.submit_button).getVisibility());
        // Showing only wrong topics narrows the pager to the one wrong topic. The position becomes
        // 1/1 and its page shows the wrong-answer text.
        look.findViewById(R.id.check_wrong_button).performClick();
        settle();
        assertEquals("1/1", position(look));
        assertEquals("回答错误", ((TextView) pageView(look).findViewById(R.id.answer_result)).getText().toString());
    }

    /**
     * Returns the controller rather than the activity so a test can recreate the screen. A login
     * must come first.
     */
    private static ActivityController<DoHomeWorkActivity> objectiveHomework() throws Exception {
        final HomeWorkDetailActivity detail = openTask(HomeWorkDetailActivity.class, 1);
        waitFor(() -> nextScreen(detail) != null);
        return Robolectric.buildActivity(DoHomeWorkActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
    }

    /**
     * Settles after setup so the first page's fragment and option list are laid out before any
     * clicks.
     */
    private static DoHomeWorkActivity openObjectiveHomework() throws Exception {
        DoHomeWorkActivity activity = objectiveHomework().get();
        settle();
        return activity;
    }

    /**
     * Reads the topic that the current fragment received as its "TopicBean" argument; on a later
     * visit it carries the saved answer.
     */
    private static TopicBean currentTopic(DoHomeWorkActivity activity) {
        ViewPager pager = activity.findViewById(R.id.do_homework_viewPager);
        return ((DoHomeworkFragmentViewPagerAdapter) pager.getAdapter()).getCurrentFragment().getArguments().getParcelable("TopicBean");
    }

    @Test
    public void recreatedAfterARotationTheScreenClosesInsteadOfCrashing() throws Exception {
        logIn("student01");
        ActivityController<DoHomeWorkActivity> controller = objectiveHomework();
        controller.recreate();   // the topics were handed over statically and went with the old screen
        // The recreated screen must end at once rather than show an empty pager.
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void anUnfinishedTopicStopsTheSubmitAndIsShown() throws Exception {
        logIn("student01");
        DoHomeWorkActivity activity = openObjectiveHomework();
        clickOption(activity, 0);
        activity.findViewById(R.id.submit_button).performClick();
        settle();
        // With only the first topic answered, submit stops at the first open topic: the toast
        // shows and the pager jumps to 2/9.
        assertEquals("您的题目还没做完", ShadowToast.getTextOfLatestToast());
        assertEquals("2/9", position(activity));
        assertEquals(1, stubserver.StubServer.table("taskRecords").size());
    }

    @Test
    public void answersLeftUnsubmittedAreKeptForTheNextVisit() throws Exception {
        logIn("student01");
        DoHomeWorkActivity activity = openObjectiveHomework();
        clickOption(activity, 1);                              // B, then the page moves on
        // Leaving through the back arrow without submitting closes the screen but keeps the chosen
        // answer for the next visit.
        activity.findViewById(R.id.back_arrow).performClick();
        settle();
        assertTrue(activity.isFinishing());

        DoHomeWorkActivity again = openObjectiveHomework();
        assertEquals("1/9", position(again));
        // The saved answer comes back on the first topic's argument, read here through
        // toTopicResult.
        assertEquals("12", currentTopic(again).toTopicResult().getAnswer());
    }

    /**
     * Moves on one topic and lets the page turn finish.
     */
    private static void next(DoHomeWorkActivity activity) {
        activity.findViewById(R.id.next_arrow_image).performClick();
        settle();
    }

    /** Taps through the tips screen the page opened, which then stays away for that kind. */
    private static void tapThroughTips(DoHomeWorkActivity activity, String type, int images) {
        // The page starts the tips screen with a type extra. Each tap on its image moves on, and
        // after the given number of taps the tips screen has finished.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type, intent.getStringExtra("type"));
        DoMatchTopicTipsActivity tips = Robolectric.buildActivity(DoMatchTopicTipsActivity.class, intent).setup().get();
        for (int i = 0; i < images; i++) {
            tips.findViewById(R.id.tips_image).performClick();
            settle();
        }
        assertTrue(tips.isFinishing());
    }

    @Test
    public void eachTopicKindShowsItsPageAndTheLinkingTipsComeOnce() throws Exception {
        logIn("student01");
        DoHomeWorkActivity activity = openObjectiveHomework();
        // Five steps from 1/9 land on 6/9, the linking topic.
        for (int i = 0; i < 5; i++) next(activity);
        assertEquals("6/9", position(activity));
        assertNotNull(findText(pageView(activity), "6. 连线：把词语和意思连起来。"));   // the stem, then the two columns
        assertNotNull(findText(pageView(activity), "缤纷"));
        // The linking tips take three taps; the following topic's drag tips take two.
        tapThroughTips(activity, "match", 3);
        next(activity);
        assertNotNull(findText(pageView(activity), "秋天来了"));
        tapThroughTips(activity, "drag", 2);
        next(activity);
        assertNotNull(findText(pageView(activity), "水果"));
        next(activity);
        assertEquals("9/9", position(activity));
        // Three steps back from 9/9 return to the linking topic. The null check below shows that
        // no tips screen starts a second time.
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.previous_arrow_image).performClick();
            settle();
        }
        assertEquals("6/9", position(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Taps the linking option that shows the text on the current page. */
    private static void tapOption(DoHomeWorkActivity activity, String text) {
        // findText gives the text view. The loop climbs its parents to the first clickable one,
        // the option row, and relies on such an ancestor existing.
        View view = findText(pageView(activity), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    @Test
    public void aLinkToARightOptionBelowTheLastLeftOneIsMade() throws Exception {
        // Adds option 66 to topic 6's option list in the store before login, so the pager loads it
        // with the other options.
        JsonObject extra = new JsonObject();
        extra.addProperty("optionId", "66");
        extra.addProperty("optionContent", "多彩");
        extra.addProperty("position", "2");
        record("topics", 6).getAsJsonArray("optionList").add(extra);
        logIn("student01");
        DoHomeWorkActivity activity = openObjectiveHomework();
        for (int i = 0; i < 5; i++) next(activity);
        // Taps the left option first and then the right one, which makes the link.
        tapOption(activity, "缤纷");
        tapOption(activity, "多彩");
        List<TopicOptionBean> options = DoTopicListPresenter.getTopicModelBean().getItemlist().get(5).getOptionList();
        assertEquals("66", options.get(0).getLinkId());
        assertEquals("61", options.get(4).getLinkId());
    }

    @Test
    public void anOralTopicWaitsForTheSpeechEngineWhichIsNotHere() throws Exception {
        logIn("student01");
        // Task 4 is the oral homework: three topics, the first with an evaluation text.
        final HomeWorkDetailActivity detail = openTask(HomeWorkDetailActivity.class, 4);
        waitFor(() -> nextScreen(detail) != null);
        DoHomeWorkActivity activity = open(shadowOf(detail).getNextStartedActivity());
        settle();
        assertEquals("1/3", position(activity));
        View page = pageView(activity);
        assertEquals("五彩缤纷", ((TextView) page.findViewById(R.id.evaluation_text)).getText().toString());
        // Granting the record permission first lets the tap reach the engine check instead of a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        page.findViewById(R.id.record_voice_view).performClick();
        settle();
        assertEquals("语音评测引擎不可用", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.submit_button).performClick();
        settle();
        // Without a recording the oral topic counts as unfinished, so submit is refused and the
        // table keeps its single record.
        assertEquals("您的题目还没做完", ShadowToast.getTextOfLatestToast());
        assertEquals(1, stubserver.StubServer.table("taskRecords").size());
    }
}
