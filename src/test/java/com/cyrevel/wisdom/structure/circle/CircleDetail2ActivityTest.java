/*
 * Tests of the circle pages opened from the circle tab's school, class and communication entries,
 * all as student01. Each test starts through openCircle, which hosts the circle home fragment,
 * waits for the entry and follows the activity its tap starts. Each then waits for seeded text
 * from the stub server before acting. The school circle test also writes a comment and checks both
 * the list and the stored reply.
 */
package com.cyrevel.wisdom.structure.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.cyrevel.wisdom.ClassCircleTestBase;
import com.cyrevel.wisdom.circle.CircleHomeFragment;
import com.cyrevel.wisdom.cloud.R;
import com.google.gson.JsonArray;

import org.junit.Test;

import stubserver.StubServer;

/** The school, class and communication circles opened from the circle tab. */
public class CircleDetail2ActivityTest extends ClassCircleTestBase {

    /** Opens the circle tab as the account and taps the circle entry of the id. */
    private static Activity openCircle(String account, final int entry) throws Exception {
        // The entry is only tapped once it is shown, because the fragment fills its view after
        // loading.
        logIn(account);
        final Activity home = host(new CircleHomeFragment());
        waitFor(() -> home.findViewById(entry).isShown());
        home.findViewById(entry).performClick();
        return openNext(home);
    }

    @Test
    public void studentCommentsAPostOfTheSchoolCircle() throws Exception {
        Activity circle = openCircle("student01", R.id.school_circle_view);
        final View root = circle.getWindow().getDecorView();
        // The post text is the sign that the topics have arrived; the checks below assume it.
        waitFor(() -> findText(root, "推荐《夏洛的网》，友情最珍贵。") != null);
        assertNotNull(findText(root, "校园读书节"));
        assertNotNull(findText(root, "分享了一个微课"));
        assertNotNull(findText(root, "分数的初步认识"));
        // the post's two pictures are laid out in the grid
        assertNotNull(root.findViewById(R.id.img_2).getTag(R.id.key_glide));
        // The post's row is the text view's parent. Searching for comment_view inside that row
        // aims the comment at this post and not at another one.
        View post = (View) findText(root, "推荐《夏洛的网》，友情最珍贵。").getParent();
        post.findViewById(R.id.comment_view).performClick();
        ((EditText) circle.findViewById(R.id.comment_edit_text)).setText("我也想读");
        clickText(root, "发送");
        final RecyclerView list = circle.findViewById(R.id.recycler_view);
        // Each poll scrolls to the last row, because the RecyclerView only creates views for rows
        // it lays out, and the new reply may sit below the visible part.
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return findText(root, "李小明：我也想读") != null;
        });
        // Topic index 1 is the commented post; the new reply is at index 1 of its replyList, after
        // the one it already had.
        JsonArray replies = StubServer.table("eventTopics").get(1).getAsJsonObject().getAsJsonArray("replyList");
        assertEquals("我也想读", replies.get(1).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void studentSwitchesTheClassCircleToAnotherEvent() throws Exception {
        Activity circle = openCircle("student01", R.id.class_circle_view);
        final View root = circle.getWindow().getDecorView();
        waitFor(() -> findText(root, "推荐《夏洛的网》，友情最珍贵。") != null);
        // Tapping the class name switches the circle to that class's event, whose topic and reply
        // are then awaited.
        clickText(root, "三年级(1)班");
        waitFor(() -> findText(root, "银杏叶像一把把小扇子。") != null);
        assertNotNull(findText(root, "王老师 回复 李小明：观察得真仔细！"));
    }

    @Test
    public void studentOpensACommunicationCircle() throws Exception {
        Activity circle = openCircle("student01", R.id.communication_circle1);
        final View root = circle.getWindow().getDecorView();
        // The communication circle shows a question topic along with its labels.
        waitFor(() -> findText(root, "怎样背乘法口诀更快？") != null);
        assertNotNull(findText(root, "学霸请回答"));
        assertNotNull(findText(root, "说困扰 解难题"));
    }
}
