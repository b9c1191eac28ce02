/*
 * Tests the comment screen opened from a course's third tab. A comment that is too short must be
 * refused with a toast, leaving the screen open and the stub comments table at its single row. A
 * longer comment with four stars must be posted, close the screen with RESULT_OK, and make the
 * course list two comments once the result is delivered. A second test checks that the star rating
 * shows for a course but not for an ebook.
 */
package com.cyrevel.wisdom.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.cloud.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class RemarkingResourceActivityTest extends BooksTestBase {

    @Test
    public void aCommentOfTenCharactersOrMoreIsPostedAndListedUnderTheCourse() throws Exception {
        logIn("student01");
        final TeacherCourseMircoVideoActivity course = open(TeacherCourseMircoVideoActivity.class, product(0));
        course.findViewById(R.id.tab3_text).performClick();
        // The comments list view exists only after the third tab is shown, so it is checked for
        // null before its single row is counted.
        waitFor(() -> course.findViewById(R.id.new_recycler_view) != null
                && count(course.findViewById(R.id.new_recycler_view)) == 1);
        final RecyclerView comments = course.findViewById(R.id.new_recycler_view);
        course.findViewById(R.id.remark_button).performClick();
        Intent remark = awaitStarted();

        final RemarkingResourceActivity activity = open(remark);
        EditText text = activity.findViewById(R.id.enter_comment_edit_text);
        // The text is padded with spaces around a short phrase, and the post is refused, so the
        // stub table still holds only the one comment it started with.
        text.setText("  很好看  ");
        tap(activity.findViewById(R.id.post_button));
        waitFor(() -> "请输入评论内容,且不少于10个字".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals(1, StubServer.table("comments").size());

        // Star 4 is tapped before posting, and the posted row must record starLevel "4" for
        // product "1".
        tap(activity.findViewById(R.id.star4));
        text.setText("秋天的雨讲得很清楚，我学会了");
        tap(activity.findViewById(R.id.post_button));
        waitFor(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonObject posted = StubServer.table("comments").get(1).getAsJsonObject();
        assertEquals("1", posted.get("productId").getAsString());
        assertEquals("4", posted.get("starLevel").getAsString());

        // The result is delivered to the course screen by hand, which makes it reload its comments
        // and show the new one.
        shadowOf(course).receiveResult(remark, Activity.RESULT_OK, null);
        waitFor(() -> count(comments) == 2);
    }

    @Test
    public void theStarsShowForACourseAndNotForAnEbook() throws Exception {
        logIn("student01");
        // Product 0 is a course and shows the star view, while product 5 is an ebook and has it
        // gone.
        assertEquals(View.VISIBLE, open(RemarkingResourceActivity.class, product(0)).findViewById(R.id.star_view).getVisibility());
        assertEquals(View.GONE, open(RemarkingResourceActivity.class, product(5)).findViewById(R.id.star_view).getVisibility());
    }
}
