/*
 * Tests of the event ranking screen. It lists an event's topics in a first card and rows, on a
 * praise tab and a comment tab. The first test gets there from the circle tab via an event tag and
 * the rank icon. The second test opens the screen directly with an event id, then empties the
 * topics table before switching tabs.
 */
package com.cyrevel.wisdom.structure.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyrevel.wisdom.ClassCircleTestBase;
import com.cyrevel.wisdom.circle.CircleHomeFragment;
import com.cyrevel.wisdom.cloud.R;

import org.junit.Test;

public class CircleRankingActivityTest extends ClassCircleTestBase {

    @Test
    public void eventRankingListsTopicsByPraisesThenByComments() throws Exception {
        logIn("student01");
        Activity home = host(new CircleHomeFragment());
        // The event tag on the circle home opens that event's topic page.
        clickText(home.getWindow().getDecorView(), "#校园读书节#");
        final Activity event = openNext(home);
        waitFor(() -> findText(event.getWindow().getDecorView(), "推荐《夏洛的网》，友情最珍贵。") != null);
        event.findViewById(R.id.img_rank).performClick();
        Activity rank = openNext(event);
        final View root = rank.getWindow().getDecorView();
        final View first = rank.findViewById(R.id.cv_first);
        waitFor(() -> first.isShown() && findText(root, "王老师") != null);
        // On the praise tab, 张小红 leads with 2 praises, and the label reads 点赞数.
        assertEquals("张小红", ((TextView) first.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("2", ((TextView) first.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("点赞数", ((TextView) first.findViewById(R.id.tv_num_type)).getText().toString());
        clickText(root, "评论榜");
        // The label change to 评论数 marks the switch to the comment ranking, where the first card
        // now shows 1.
        waitFor(() -> "评论数".equals(((TextView) first.findViewById(R.id.tv_num_type)).getText().toString()));
        assertEquals("1", ((TextView) first.findViewById(R.id.tv_count)).getText().toString());
        assertNotNull(findText(root, "王老师"));
    }

    @Test
    public void aSwitchToARankingWithNoTopicsLeavesNoneOfTheOldOnes() throws Exception {
        logIn("student01");
        Bundle extras = new Bundle();
        // The event id travels as a string extra.
        extras.putString("event_id", "2");
        Activity rank = open(CircleRankingActivity.class, extras);
        final View root = rank.getWindow().getDecorView();
        final View first = rank.findViewById(R.id.cv_first);
        waitFor(() -> first.isShown() && findText(root, "王老师") != null);
        // With the table empty, the comment ranking request returns no topics.
        emptyTable("eventTopics");
        clickText(root, "评论榜");
        // Both the first card and the old rows must go, so nothing from the praise tab stays on
        // screen.
        waitFor(() -> !first.isShown() && findText(root, "王老师") == null);
    }
}
