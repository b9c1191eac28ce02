/*
 * Opens the student home with a timed-play extra and frames paused, then switches to the class
 * tab. It checks that an event shows its two pictures and that tapping its title starts
 * ClassDynamicActivity with that event's brief bean. At the end the home is taken through pause,
 * stop and destroy.
 */
package com.cyrevel.wisdom.student.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrevel.wisdom.ClassCircleTestBase;
import com.cyrevel.wisdom.bean.EventBriefBean;
import com.cyrevel.wisdom.bean.TimingPlayBean;
import com.cyrevel.wisdom.cloud.ClassDynamicActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.StudentHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class StudentClassDynamicFragmentTest extends ClassCircleTestBase {

    @Test
    public void studentSeesTheClassEventsWithTheirPicturesAndOpensOne() throws Exception {
        logIn("student01");
        // the timed-play alarm opens the student home when the app is in the background
        TimingPlayBean timing = everyDayPlayOfBook7();
        // the learn page's icons float for ever: frames run only as the clock moves
        pauseFrames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentHomeActivity.class).putExtra("TimingPlayBean", timing);
        ActivityController<StudentHomeActivity> screen = Robolectric.buildActivity(StudentHomeActivity.class, intent).setup();
        StudentHomeActivity home = screen.get();
        // Activities started while the home set itself up are cleared, so the next started
        // activity read later comes from the event tap.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.home_bottom_class).performClick();
        final View root = home.getWindow().getDecorView();
        waitFor(() -> findText(root, "#秋游照片#") != null);
        // The picture list is looked up inside the row that holds the event title, so it belongs
        // to that event and not to another row.
        final RecyclerView pictures = ((View) findText(root, "#秋游照片#").getParent()).findViewById(R.id.attach_recycler_view);
        // Two child views, one for each of the event's pictures.
        waitFor(() -> pictures.getChildCount() == 2);
        clickText(root, "#秋游照片#");
        // The screen start can lag behind the click, so the test peeks without consuming until an
        // intent is there.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ClassDynamicActivity.class.getName(), opened.getComponent().getClassName());
        // 15005 is the id of the seeded event.
        assertEquals(15005, ((EventBriefBean) opened.getParcelableExtra("EventBriefBean")).getId());
        // leaving the home ends its endless animations, which would otherwise outlive the test
        screen.pause().stop().destroy();
    }
}
