/*
 * Seeds a marked written homework record and opens the homework list as the student. It finds the
 * row by its task title, clicks it and opens the written homework screen from the started intent.
 * Once that screen has loaded, its share button is clicked. The ShareToCircleActivity built from
 * the resulting intent must show one star view for each point of the teacher's score.
 */
package com.cyrevel.wisdom.student.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.cyrevel.wisdom.circle.ShareToCircleActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.student.StudentTestBase;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

/** A student shares a marked written homework: the share screen shows the teacher's stars. */
public class WrittenHomeworkShareTest extends StudentTestBase {

    @Test
    public void aMarkedWrittenHomeworkIsSharedWithItsStars() throws Exception {
        // The seeded record is for task 3 with record status 3 and a teacher correction scored 4;
        // that score is what the share screen turns into stars.
        StubServer.table("taskRecords").add(new JsonParser().parse("{\"id\":11001,\"taskId\":3,\"userId\":\"1\",\"userName\":\"李小明\","
                + "\"recordStatus\":3,\"score\":\"4\",\"scoreValue\":4,\"attachUrl\":\"[{\\\"url\\\":\\\"http://res.example/img/banner1.png\\\",\\\"type\\\":\\\"image\\\"}]\","
                + "\"teacherCorrectInfo\":{\"score\":\"4\",\"attachUrl\":\"[]\"},\"createTime\":\"2026-12-15 18:00:00\"}"));
        logIn("student01");
        HomeWorkMainActivity homework = Robolectric.buildActivity(HomeWorkMainActivity.class).setup().get();
        final RecyclerView list = ((PullToRefreshRecyclerView) homework.findViewById(R.id.tasklist_recyclerview)).getRefreshableView();
        // The wait ends when the adapter holds all five tasks.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        // the pull-to-refresh frame gives its list no height here: lay the rows out as a screen would
        layOut(list, 480, 8000);
        View row = findText(list, "抄写生字");
        while (row.getId() != R.id.homework_item_view) row = (View) row.getParent();
        row.performClick();
        final StudentDoWrittenHomeworkActivity written = open(shadowOf(homework).getNextStartedActivity());
        // Loading is over once the empty view is either absent or hidden.
        waitFor(() -> written.findViewById(R.id.recycler_empty_view) == null || !written.findViewById(R.id.recycler_empty_view).isShown());
        settle();
        assertEquals(View.VISIBLE, written.findViewById(R.id.img_share).getVisibility());
        written.findViewById(R.id.img_share).performClick();
        settle();
        Intent share = shadowOf(written).getNextStartedActivity();
        assertEquals(ShareToCircleActivity.class.getName(), share.getComponent().getClassName());
        ShareToCircleActivity screen = Robolectric.buildActivity(ShareToCircleActivity.class, share).setup().get();
        LinearLayout stars = screen.findViewById(R.id.star_view);
        assertEquals(View.VISIBLE, stars.getVisibility());
        // Four star views for the score of 4.
        assertEquals(4, stars.getChildCount());
    }
}
