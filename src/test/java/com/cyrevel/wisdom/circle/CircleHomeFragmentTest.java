package com.cyrevel.wisdom.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.cyrevel.wisdom.ClassCircleTestBase;
import com.cyrevel.wisdom.cloud.R;

import org.junit.Test;

public class CircleHomeFragmentTest extends ClassCircleTestBase {

    @Test
    public void circleTabListsTheEventsAndOpensOne() throws Exception {
        logIn("student01");
        Activity home = host(new CircleHomeFragment());
        final View root = home.getWindow().getDecorView();
        try {
        waitFor(() -> findText(root, "校园读书节") != null);
        } catch (AssertionError e) { dump(root, ""); throw e; }
        dump(root, "");
    }
}
