package com.cyrevel.wisdom.teacher.fragment;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.cyrevel.wisdom.ClassCircleTestBase;
import com.cyrevel.wisdom.cloud.TeacherHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TeacherClassDynamicFragmentTest extends ClassCircleTestBase {

    @Test
    public void teacherOpensAClassEventFromTheClassTab() throws Exception {
        logIn("teacher01");
        TeacherHomeActivity home = Robolectric.buildActivity(TeacherHomeActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        clickText(root, "班级");
        clickText(root, "#我眼中的秋天#");
        Activity event = openNext(home);
        final View screen = event.getWindow().getDecorView();
        waitFor(() -> findText(screen, "银杏叶像一把把小扇子。") != null);
        assertNotNull(findText(screen, "#我眼中的秋天#"));
    }
}
