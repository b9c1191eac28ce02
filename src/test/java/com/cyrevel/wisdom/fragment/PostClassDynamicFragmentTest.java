/*
 * teacher01 opens the post screen from the class tab of the teacher home, and the helper fills in
 * a title and a text. The first test publishes without a type and expects the toast asking for
 * one. It then picks "通知" and the class "三年级(1)班" and publishes. The screen must finish with the
 * success toast, and the newest row of the StubServer events table must hold the content,
 * eventType "normal" and classId "101". The second test picks only the type and expects the same
 * class.
 */
package com.cyrevel.wisdom.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.cyrevel.wisdom.ClassCircleTestBase;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.TeacherHomeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class PostClassDynamicFragmentTest extends ClassCircleTestBase {

    /** teacher01's post screen, opened from the class tab, with a title and a text filled in. */
    private static Activity openPostWithText() throws Exception {
        logIn("teacher01");
        TeacherHomeActivity home = Robolectric.buildActivity(TeacherHomeActivity.class).setup().get();
        clickText(home.getWindow().getDecorView(), "班级");
        // Waits until the post button exists and is shown, because the class tab is switched to
        // after the tap.
        waitFor(() -> home.findViewById(R.id.post_view) != null && home.findViewById(R.id.post_view).isShown());
        home.findViewById(R.id.post_view).performClick();
        // openNext opens the activity that the home screen started, which is the post screen.
        Activity post = openNext(home);
        ((EditText) post.findViewById(R.id.enter_title_edit_text)).setText("家长会通知");
        ((EditText) post.findViewById(R.id.enter_content_edit_text)).setText("周五下午三点开家长会。");
        return post;
    }

    @Test
    public void teacherPostsANoticeToAClass() throws Exception {
        final Activity post = openPostWithText();
        View root = post.getWindow().getDecorView();
        clickText(root, "发布");
        // The first publish has no type, so the screen stays open and only shows a toast.
        waitFor(() -> "请选择发布类型".equals(ShadowToast.getTextOfLatestToast()));
        clickText(root, "通知");
        clickText(root, "三年级(1)班");
        clickText(root, "发布");
        waitFor(() -> post.isFinishing());
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        JsonArray events = StubServer.table("events");
        // The new post is the last row of the events table.
        JsonObject notice = events.get(events.size() - 1).getAsJsonObject();
        assertEquals("周五下午三点开家长会。", notice.get("content").getAsString());
        assertEquals("normal", notice.get("eventType").getAsString());
        // classId "101" is the id that the events table records for the class "三年级(1)班".
        assertEquals("101", notice.get("classId").getAsString());
    }

    @Test
    public void aNoticePostedWithoutTappingAClassGoesToTheFirstClassShownSelected() throws Exception {
        final Activity post = openPostWithText();
        View root = post.getWindow().getDecorView();
        clickText(root, "通知");
        // Waits until the class appears after the type is picked, so the publish happens with the
        // class list shown and one class selected.
        waitFor(() -> findText(root, "三年级(1)班") != null);
        clickText(root, "发布");
        waitFor(() -> post.isFinishing());
        JsonArray events = StubServer.table("events");
        // Without a tap on a class, the post still goes to the same class id.
        assertEquals("101", events.get(events.size() - 1).getAsJsonObject().get("classId").getAsString());
    }
}
