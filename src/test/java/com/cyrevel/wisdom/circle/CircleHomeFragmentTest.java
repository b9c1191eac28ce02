package com.cyrevel.wisdom.circle;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.cyrevel.wisdom.ClassCircleTestBase;

import org.junit.Test;

public class CircleHomeFragmentTest extends ClassCircleTestBase {

    @Test
    public void circleTabShowsTheSchoolCircleTheEventsAndTheReplyCount() throws Exception {
        logIn("student01");
        Activity home = host(new CircleHomeFragment());
        final View root = home.getWindow().getDecorView();
        waitFor(() -> findText(root, "#我眼中的秋天#") != null);
        assertNotNull(findText(root, "#校园读书节#"));
        assertNotNull(findText(root, "分享你最喜欢的一本书。"));
        // the teacher's reply to the student's topic is unread
        assertNotNull(findText(root, "你有1条消息回复"));
    }
}
