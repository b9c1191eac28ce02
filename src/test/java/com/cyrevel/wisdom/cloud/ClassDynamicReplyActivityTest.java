/*
 * Follows a student from the class circle home to the replies on their topic. Opening the replies
 * marks the reply as read in the stub server. Tapping a reply aims the answer at its author.
 * Sending with the Enter key posts an answer that appears in the list and raises the topic's reply
 * count.
 */
package com.cyrevel.wisdom.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.cyrevel.wisdom.ClassCircleTestBase;
import com.cyrevel.wisdom.circle.CircleHomeFragment;
import com.google.gson.JsonObject;

import org.junit.Test;

import stubserver.StubServer;

public class ClassDynamicReplyActivityTest extends ClassCircleTestBase {

    @Test
    public void studentReadsTheRepliesToHisTopicAndAnswers() throws Exception {
        logIn("student01");
        final Activity home = host(new CircleHomeFragment());
        // The home fragment shows a notice for one unread reply, and tapping it starts the replies
        // screen.
        clickText(home.getWindow().getDecorView(), "你有1条消息回复");
        Activity replies = openNext(home);
        final View root = replies.getWindow().getDecorView();
        waitFor(() -> findText(root, "银杏叶像一把把小扇子。") != null);
        JsonObject topic = StubServer.table("eventTopics").get(0).getAsJsonObject();
        // the reply is read now
        assertEquals(1, topic.getAsJsonArray("replyList").get(0).getAsJsonObject().get("isRead").getAsInt());
        // Tapping a reply line sets the input hint so the answer goes to that reply's author.
        clickText(root, "王老师 回复 李小明：观察得真仔细！");
        EditText edit = replies.findViewById(R.id.comment_edit_text);
        assertEquals("回复王老师:", edit.getHint().toString());
        edit.setText("谢谢老师");
        // Both the down and the up of Enter are dispatched, making a full key press.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> findText(root, "李小明 回复 王老师：谢谢老师") != null);
        // The topic's stored count now includes the new answer and reads 2.
        assertEquals(2, topic.get("replyCount").getAsInt());
    }
}
