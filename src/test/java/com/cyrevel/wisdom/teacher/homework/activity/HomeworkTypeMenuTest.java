/*
 * Checks the RayMenu of the teacher's homework screen after logging in through the log-in screen.
 * It has four children, and the written-homework item stays hidden until the control is clicked.
 * Tapping that item hides it again and starts TeacherPostHomeWorkActivity with HomeworkType
 * written.
 */
package com.cyrevel.wisdom.teacher.homework.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.capricorn.RayMenu;
import com.cyrevel.wisdom.AppTestBase;
import com.cyrevel.wisdom.cloud.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The teacher's homework screen: the RayMenu opens, and its written-homework item opens the post screen for that type. */
public class HomeworkTypeMenuTest extends AppTestBase {

    @Test
    public void menuShowsTheTypesAndOpensThePostScreenForTheTappedOne() throws Exception {
        logInThroughLoginActivity("teacher01");

        TeacherHomeWorkMainActivity screen = Robolectric.buildActivity(TeacherHomeWorkMainActivity.class).setup().get();
        ViewGroup menu = (RayMenu) screen.findViewById(R.id.ray_menu);
        assertEquals(4, menu.getChildCount());
        // Child 0 is the control that toggles the menu and child 2 is the written-homework item,
        // as the visibility checks show.
        View control = menu.getChildAt(0), written = menu.getChildAt(2);
        assertEquals(View.GONE, written.getVisibility());
        control.performClick();
        assertEquals(View.VISIBLE, written.getVisibility());

        written.performClick();
        assertEquals(View.GONE, written.getVisibility());
        Intent post = shadowOf(screen).getNextStartedActivity();
        assertEquals(TeacherPostHomeWorkActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("written", post.getStringExtra("HomeworkType"));
    }
}
