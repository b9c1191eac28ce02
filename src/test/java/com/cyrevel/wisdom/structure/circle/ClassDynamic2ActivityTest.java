/*
 * Tests of the event topic page: praising and commenting on a topic, posting a new topic, and the
 * empty state. The praise test reaches the page from the circle home's event tag and follows its
 * effects on two sides. It waits first for the stub store's counts, then for the screen's.
 * Postings are checked in the eventTopics table after the screen shows them. The empty-state test
 * opens the page directly with an EventBriefBean that names an unknown event code.
 */
package com.cyrevel.wisdom.structure.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrevel.wisdom.ClassCircleTestBase;
import com.cyrevel.wisdom.bean.EventBriefBean;
import com.cyrevel.wisdom.circle.CircleHomeFragment;
import com.cyrevel.wisdom.cloud.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;

import stubserver.StubServer;

public class ClassDynamic2ActivityTest extends ClassCircleTestBase {

    /** The praise and comment bar under the topic. */
    private static View topicBar(View root) {
        // The bar is found by climbing two parents from the "评论 " text; the trailing space is part
        // of the text being matched.
        return (View) findText(root, "评论 ").getParent().getParent();
    }

    @Test
    public void studentPraisesAndCommentsATopicOfAnEvent() throws Exception {
        logIn("student02");
        Activity home = host(new CircleHomeFragment());
        clickText(home.getWindow().getDecorView(), "#我眼中的秋天#");
        Activity event = openNext(home);
        final View root = event.getWindow().getDecorView();
        waitFor(() -> findText(root, "银杏叶像一把把小扇子。") != null);
        assertNotNull(findText(root, "王老师 回复 李小明：观察得真仔细！"));
        // praise: the count under the topic goes from 0 to 1, and the store counts it
        topicBar(root).findViewById(R.id.praise_view).performClick();
        // The store is checked first, so the screen check below is known to follow a saved praise.
        waitFor(() -> StubServer.table("eventTopics").get(0).getAsJsonObject().get("praiseCount").getAsInt() == 1);
        // The bar is looked up again on every poll rather than kept from before the click.
        waitFor(() -> "1".equals(((TextView) topicBar(root).findViewById(R.id.praise_text)).getText().toString()));
        // comment: the comment box opens, the sent comment is listed and stored
        clickText(root, "评论 ");
        ((EditText) event.findViewById(R.id.comment_edit_text)).setText("我也捡到了银杏叶");
        clickText(root, "发送");
        // The listed comment is prefixed with the sender's name, 张小红 for student02.
        waitFor(() -> findText(root, "张小红：我也捡到了银杏叶") != null);
        JsonObject topic = StubServer.table("eventTopics").get(0).getAsJsonObject();
        // The topic had one reply; the new comment makes it two and is stored at index 1.
        assertEquals(2, topic.get("replyCount").getAsInt());
        assertEquals("我也捡到了银杏叶", topic.getAsJsonArray("replyList").get(1).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void studentPostsATopicToTheEvent() throws Exception {
        logIn("student01");
        Activity home = host(new CircleHomeFragment());
        clickText(home.getWindow().getDecorView(), "#我眼中的秋天#");
        Activity event = openNext(home);
        final View root = event.getWindow().getDecorView();
        waitFor(() -> findText(root, "银杏叶像一把把小扇子。") != null);
        // The entry box only exists after 参与话题 is tapped, hence the wait for it.
        clickText(root, "参与话题");
        waitFor(() -> event.findViewById(R.id.enter_content_edit_text) != null);
        ((EditText) event.findViewById(R.id.enter_content_edit_text)).setText("枫叶变红了");
        clickText(root, "回复");
        // The box is gone once the post succeeds, and the new topic text is shown.
        waitFor(() -> findText(root, "枫叶变红了") != null && event.findViewById(R.id.enter_content_edit_text) == null);
        // The new topic is the last entry of the table and belongs to event "1".
        JsonObject topic = StubServer.table("eventTopics").get(StubServer.table("eventTopics").size() - 1).getAsJsonObject();
        assertEquals("枫叶变红了", topic.get("topic").getAsString());
        assertEquals("1", topic.get("eventId").getAsString());
    }

    @Test
    public void anEventCodeWithNoTopicsShowsTheEmptyList() throws Exception {
        logIn("student01");
        Bundle extras = new Bundle();
        // The bean is built from JSON with id -1 and the event code EV404, which has no topics in
        // the stub data.
        extras.putParcelable("EventBriefBean", new Gson().fromJson("{\"id\":-1,\"eventCode\":\"EV404\"}", EventBriefBean.class));
        Activity event = open(ClassDynamic2Activity.class, extras);
        final View root = event.getWindow().getDecorView();
        waitFor(() -> findText(root, "空空如也，现在去发帖！") != null);
    }
}
