/*
 * Checks the circle tab for a logged-in student. The school circle's topics and events from the
 * stub server must reach the screen, along with the count of unread replies. Events whose end date
 * is changed in the stub server's table must then leave the ongoing list after a pull-to-refresh.
 */
package com.cyrevel.wisdom.circle;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrevel.wisdom.ClassCircleTestBase;
import com.cyrevel.wisdom.cloud.R;
import com.google.gson.JsonElement;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import stubserver.StubServer;

public class CircleHomeFragmentTest extends ClassCircleTestBase {

    @Test
    public void circleTabShowsTheSchoolCircleTheEventsAndTheReplyCount() throws Exception {
        logIn("student01");
        // logIn here is ClassCircleTestBase's, which lets WelcomeActivity finish before signing
        // in, so the fragment loads with the student's session already set.
        Activity home = host(new CircleHomeFragment());
        final View root = home.getWindow().getDecorView();
        waitFor(() -> findText(root, "#我眼中的秋天#") != null);
        assertNotNull(findText(root, "#校园读书节#"));
        assertNotNull(findText(root, "分享你最喜欢的一本书。"));
        // the teacher's reply to the student's topic is unread; its count comes by its own request
        waitFor(() -> findText(root, "你有1条消息回复") != null);
    }

    @Test
    public void eventsThatHaveEndedLeaveTheOngoingListOnRefresh() throws Exception {
        logIn("student01");
        Activity home = host(new CircleHomeFragment());
        final View root = home.getWindow().getDecorView();
        final RecyclerView doing = root.findViewById(R.id.doing_recycler_view);
        // Waiting for all three ongoing events means the first load has filled the list, so the
        // later drop to zero can only come from the refresh.
        waitFor(() -> doing.getAdapter().getItemCount() == 3);
        // Editing the stub server's table in place changes only what the next request returns; the
        // list already shown changes once the refresh asks again.
        for (JsonElement event : StubServer.table("events")) {
            event.getAsJsonObject().addProperty("endDate", "2026-12-01");
        }
        ((SmartRefreshLayout) root.findViewById(R.id.refresh_layout)).autoRefresh();
        waitFor(() -> doing.getAdapter().getItemCount() == 0);
    }
}
