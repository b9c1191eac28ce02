/*
 * Walks a teacher through posting an event from the circle tab. Tapping 发布 with fields still empty
 * yields one toast per missing field, in order: first the start time, then the audience. Once the
 * title, both dates, the content and all classes are set, the post screen finishes and the stub
 * server's events table ends with the new topic.
 */
package com.cyrevel.wisdom.circle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.cyrevel.wisdom.ClassCircleTestBase;
import com.cyrevel.wisdom.cloud.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class PostForumActivityTest extends ClassCircleTestBase {

    @Test
    public void teacherPostsAnEventForHisClasses() throws Exception {
        logIn("teacher01");
        final Activity home = host(new CircleHomeFragment());
        final View homeView = home.getWindow().getDecorView();
        waitFor(() -> findText(homeView, "#我眼中的秋天#") != null);
        // clickText climbs from the view showing the text to its nearest clickable ancestor, so
        // the tap reaches the button even when the label is a child of it.
        clickText(homeView, "发布");
        // openNext keeps only the last start it drains, so a screen the home started earlier is
        // not the one built.
        final Activity post = openNext(home);
        View root = post.getWindow().getDecorView();
        ((EditText) post.findViewById(R.id.enter_title_edit_text)).setText("冬至包饺子");
        clickText(root, "发布");
        waitFor(() -> "请选择活动开始时间".equals(ShadowToast.getTextOfLatestToast()));
        post.findViewById(R.id.start_date).performClick();
        // 确定 accepts whatever day the picker shows; only that a start date is set matters for the
        // next check.
        clickInDialog("确定");
        post.findViewById(R.id.end_date).performClick();
        clickInDialog("确定");
        ((EditText) post.findViewById(R.id.enter_content_edit_text)).setText("和家人一起包饺子，拍照分享。");
        clickText(root, "发布");
        waitFor(() -> "请选择活动对象".equals(ShadowToast.getTextOfLatestToast()));
        clickText(root, "全选");
        clickText(root, "发布");
        waitFor(() -> post.isFinishing());
        JsonArray events = StubServer.table("events");
        // The new event is read off the table's end, since the test expects posting to append it
        // there.
        JsonObject event = events.get(events.size() - 1).getAsJsonObject();
        assertEquals("冬至包饺子", event.get("topic").getAsString());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }
}
