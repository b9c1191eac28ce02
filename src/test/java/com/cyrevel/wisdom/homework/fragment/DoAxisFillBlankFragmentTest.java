/*
 * student02, with "Math" saved as the chosen wrong-answer subject, opens the first mistake in
 * WrongCollectionActivity, and that starts CheckTopicListActivity. Once the check screen shows
 * "1/1", the test reads the view of the pager's current page and checks the number-line topic. The
 * page should show the picture plus one blank per point, holding the student's 20 and 50, with the
 * second blank disabled. It should also show the wrong-answer result and the correct answers, 20
 * and 60.
 */
package com.cyrevel.wisdom.homework.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrevel.wisdom.adapter.DoHomeworkFragmentViewPagerAdapter;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.mine.WrongCollectionActivity;
import com.cyrevel.wisdom.preferences.UserSharedPreferences;
import com.cyrevel.wisdom.student.StudentTestBase;
import com.cyrevel.wisdom.student.activity.CheckTopicListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DoAxisFillBlankFragmentTest extends StudentTestBase {

    @Test
    public void aNumberLineMistakeShowsTheStudentsBlanksOnThePictureAndTheRightNumbers() throws Exception {
        logIn("student02");
        // The preference is stored before the collection screen opens, so that screen lists the
        // Math mistakes.
        UserSharedPreferences.put("select_wrong_discipline", "Math");
        final WrongCollectionActivity book = Robolectric.buildActivity(WrongCollectionActivity.class).setup().get();
        // Taps the root view of the list's first row to open that mistake.
        listOf(book, R.id.recycler_view).getChildAt(0).findViewById(R.id.root_view).performClick();
        // nextScreen becomes non-null once the row's tap has started the check screen.
        waitFor(() -> nextScreen(book) != null);
        final CheckTopicListActivity check = open(shadowOf(book).getNextStartedActivity());
        final TextView position = check.findViewById(R.id.topic_position);
        waitFor(() -> "1/1".equals(position.getText().toString()));
        // settle lets pending work finish, so the current fragment's view is built before it is
        // read.
        settle();
        ViewPager pager = check.findViewById(R.id.do_homework_viewPager);
        // The adapter's current fragment gives the view of the page that is shown, not just any
        // page the pager holds.
        View page = ((DoHomeworkFragmentViewPagerAdapter) pager.getAdapter()).getCurrentFragment().getView();
        ViewGroup blanks = page.findViewById(R.id.edit_text_container);
        assertEquals(3, blanks.getChildCount());                        // the picture and a blank on each point
        // Child 0 is the picture, so the blanks are children 1 and 2, holding the student's
        // answers.
        assertEquals("20", ((EditText) blanks.getChildAt(1)).getText().toString());
        assertEquals("50", ((EditText) blanks.getChildAt(2)).getText().toString());
        assertFalse(blanks.getChildAt(2).isEnabled());
        assertEquals("回答错误", ((TextView) page.findViewById(R.id.answer_result)).getText().toString());
        // The second blank held 50 against a right answer of 60, so the result reads wrong.
        assertEquals("正确答案：\n第1空：20\n第2空：60", ((TextView) page.findViewById(R.id.correct_answer)).getText().toString());
    }
}
