/*
 * Tests of the topic list for one user, opened with user_id 4 and user_name 张小红 through
 * openTopicsOfZhangXiaohong. The first test checks the title and the first row. The second test
 * seeds enough topics for a second page, then makes the list tall enough that its footer is laid
 * out, which brings in the rest.
 */
package com.cyrevel.wisdom.structure.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.cyrevel.wisdom.ClassCircleTestBase;
import com.cyrevel.wisdom.cloud.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import stubserver.StubServer;

public class MyTopicActivityTest extends ClassCircleTestBase {

    @Test
    public void anotherUsersTopicsAreTheOnesListed() throws Exception {
        Activity topics = openTopicsOfZhangXiaohong();
        // The title is the user name followed by 的帖子.
        assertEquals("张小红的帖子", text(topics, R.id.tv_action_bar_title));
        final RecyclerView list = topics.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        assertNotNull(findText(row(list, 0), "推荐《夏洛的网》，友情最珍贵。"));
    }

    @Test
    public void theTopicsPastTheFirstPageLoadAtTheEndOfTheList() throws Exception {
        // Ten copies of topic index 3, with ids 16000 to 16009 and userId "4", give user 4 more
        // topics than one page holds.
        for (int i = 0; i < 10; i++) {
            JsonObject topic = StubServer.table("eventTopics").get(3).getAsJsonObject().deepCopy();
            topic.addProperty("id", 16000 + i);
            topic.addProperty("userId", "4");
            StubServer.table("eventTopics").add(topic);
        }
        final RecyclerView list = openTopicsOfZhangXiaohong().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 11);   // ten topics and the footer
        layOut(list, 1080, 20000);   // the footer comes into view
        // The count 13 comes from 10 copies plus 2 seeded topics of user 4, which makes 12, plus
        // the footer. The second page therefore brought 2 rows.
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        // Row 10 is the first row of the second page, a seeded topic.
        assertNotNull(findText(row(list, 10), "推荐《夏洛的网》，友情最珍贵。"));
    }

    private static Activity openTopicsOfZhangXiaohong() throws Exception {
        logIn("student01");
        Bundle extras = new Bundle();
        extras.putInt("user_id", 4);
        extras.putString("user_name", "张小红");
        return open(MyTopicActivity.class, extras);
    }
}
