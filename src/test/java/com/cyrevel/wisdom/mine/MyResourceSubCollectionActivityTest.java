/*
 * Tests the collected micro-lesson list. A collection is saved through ProductSubCollectionEntry
 * and the test waits until the stub server holds it. It then opens a new list screen, which shows
 * the lesson and opens the micro-video player when tapped.
 */
package com.cyrevel.wisdom.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrevel.wisdom.PoemMineTestBase;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.course.activity.TeacherCourseMircoVideoActivity;
import com.cyrevel.wisdom.entry.ProductSubCollectionEntry;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

public class MyResourceSubCollectionActivityTest extends PoemMineTestBase {

    @Test
    public void aCollectedMicroLessonIsListedAndOpensAgain() throws Exception {
        logIn("student01");
        MyResourceSubCollectionActivity activity = Robolectric.buildActivity(MyResourceSubCollectionActivity.class).setup().get();
        // collected the way the micro-lesson player does it
        new ProductSubCollectionEntry(activity, (code, message, isCollect) -> { })
                .saveProductSubCollection("1", "1", "microclass", true);
        // Saving is asynchronous, so the test waits until the collections table holds the one
        // entry.
        waitFor(() -> StubServer.table("collections").size() == 1);

        // A second screen is built because the first one loaded its list before the collection
        // existed.
        activity = Robolectric.buildActivity(MyResourceSubCollectionActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("《秋天的雨》微课", ((TextView) row(list, 0).findViewById(R.id.resource_sub_name)).getText().toString());
        // The tap has to land on item_view, the row's clickable area.
        row(list, 0).findViewById(R.id.item_view).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherCourseMircoVideoActivity.class.getName(), open.getComponent().getClassName());
    }
}
