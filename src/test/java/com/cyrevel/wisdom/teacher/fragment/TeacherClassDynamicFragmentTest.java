/*
 * A teacher opens a class event from the class tab of the home screen, and the event screen must
 * show its body text and topic title. The events list is the recycler_view found beside post_view
 * through its parent.
 */
package com.cyrevel.wisdom.teacher.fragment;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrevel.wisdom.ClassCircleTestBase;
import com.cyrevel.wisdom.cloud.R;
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
        // the event is further down the class list: scroll to it
        final RecyclerView events = ((View) home.findViewById(R.id.post_view).getParent()).findViewById(R.id.recycler_view);
        waitFor(() -> events.getAdapter() != null && events.getAdapter().getItemCount() >= 3);
        // The event's row lies below the first ones, so the list is scrolled to its last item to
        // lay that row out before clickText looks for the topic text.
        events.scrollToPosition(events.getAdapter().getItemCount() - 1);
        clickText(root, "#我眼中的秋天#");
        Activity event = openNext(home);
        final View screen = event.getWindow().getDecorView();
        waitFor(() -> findText(screen, "银杏叶像一把把小扇子。") != null);
        assertNotNull(findText(screen, "#我眼中的秋天#"));
    }
}
