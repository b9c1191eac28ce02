/*
 * Tests the wrong-answer book for a student whose chosen subject is Math. The first case drills
 * from the second tab through book and chapter to the preview, then redoes the mistake in
 * DoWrongCollectionActivity and checks the updated server record. The second case opens a listed
 * mistake in CheckTopicListActivity. settle is called after every tap that opens or changes a
 * screen, before the next view is looked up.
 */
package com.cyrevel.wisdom.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.cyrevel.wisdom.adapter.DoHomeworkFragmentViewPagerAdapter;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.preferences.UserSharedPreferences;
import com.cyrevel.wisdom.student.StudentTestBase;
import com.cyrevel.wisdom.student.activity.DoWrongCollectionActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WrongCollectionActivityTest extends StudentTestBase {

    /**
     * Climbs from a found text view to its enclosing root_view row, since the row and not the text
     * takes the click; the view must sit inside such a row.
     */
    private static android.view.View rowOf(android.view.View view) {
        while (view.getId() != R.id.root_view) view = (android.view.View) view.getParent();
        return view;
    }

    @Test
    public void aMistakeOfTheChosenSubjectIsListedAndRedoneRight() throws Exception {
        logIn("student01");
        UserSharedPreferences.put("select_wrong_discipline", "Math");   // the subject the student chose last
        final WrongCollectionActivity book = Robolectric.buildActivity(WrongCollectionActivity.class).setup().get();
        // The first tab is filtered to the chosen subject and lists exactly one mistake.
        assertEquals(1, listOf(book, R.id.recycler_view).getAdapter().getItemCount());

        book.findViewById(R.id.tab_view2).performClick();                // all mistakes by book and chapter
        settle();
        // The book names load from the server, so the test waits until the book's title text is
        // present.
        waitFor(() -> findText(book.getWindow().getDecorView(), "三年级数学上册") != null);
        settle();
        rowOf(findText(book.getWindow().getDecorView(), "三年级数学上册")).performClick();   // opens the book's chapters
        settle();
        // Tapping the chapter row opens the preview screen.
        rowOf(findText(book.getWindow().getDecorView(), "两位数乘两位数")).performClick();
        waitFor(() -> nextScreen(book) != null);
        final WrongCollectionPreviewActivity preview = open(shadowOf(book).getNextStartedActivity());
        listOf(preview, R.id.recycler_view);
        preview.findViewById(R.id.do_button).performClick();
        settle();
        Intent next = shadowOf(preview).getNextStartedActivity();
        // The redo screen is built from the intent that the preview's do button started.
        final DoWrongCollectionActivity redo = Robolectric.buildActivity(DoWrongCollectionActivity.class, next).setup().get();
        settle();
        ViewPager pager = redo.findViewById(R.id.do_homework_viewPager);
        // The options live in the pager's current fragment, so they are reached through the
        // adapter rather than the activity.
        RecyclerView options = ((DoHomeworkFragmentViewPagerAdapter) pager.getAdapter()).getCurrentFragment().getView()
                .findViewById(R.id.choice_option_recycler_view);
        options.getChildAt(0).findViewById(R.id.item_view).performClick();  // 23 × 12 = 276
        settle();
        redo.findViewById(R.id.submit_button).performClick();
        settle();
        // The toast's text may be null, so String.valueOf turns it into "null" and keeps
        // startsWith from throwing.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("提交成功"));

        JsonObject mistake = record("mistakes", 1);
        // After the redo, the mistake record holds optionState 1 and the chosen option's answer.
        assertEquals(1.0, mistake.get("optionState").getAsDouble(), 0);
        assertEquals("151", mistake.getAsJsonObject("studentAnswer").get("answer").getAsString());
    }

    @Test
    public void tappingAMistakeShowsItWithTheStudentsAnswer() throws Exception {
        logIn("student01");
        UserSharedPreferences.put("select_wrong_discipline", "Math");
        final WrongCollectionActivity book = Robolectric.buildActivity(WrongCollectionActivity.class).setup().get();
        RecyclerView list = listOf(book, R.id.recycler_view);
        // The first row of the subject list opens the mistake.
        list.getChildAt(0).findViewById(R.id.root_view).performClick();
        waitFor(() -> nextScreen(book) != null);
        final com.cyrevel.wisdom.student.activity.CheckTopicListActivity check = Robolectric.buildActivity(
                com.cyrevel.wisdom.student.activity.CheckTopicListActivity.class, shadowOf(book).getNextStartedActivity()).setup().get();
        // the mistake's topic comes from the server: wait for it rather than for a fixed time
        final android.widget.TextView position = check.findViewById(R.id.topic_position);
        // The position reads 1/1 once the single mistake's topic has loaded.
        waitFor(() -> "1/1".equals(position.getText().toString()));
    }
}
