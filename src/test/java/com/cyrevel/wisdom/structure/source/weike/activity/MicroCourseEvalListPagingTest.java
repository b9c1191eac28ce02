/*
 * Checks that the evaluation list loads a second page on a pull-up and reloads its first page on
 * refresh. The test seeds 11 evaluations for source 1 and builds the screen from an intent. It
 * scrolls to the end and drags up with synthetic touch events, then expects 11 rows. It then adds
 * one more evaluation and refreshes, expecting the first page of 10 to start with the new one.
 */
package com.cyrevel.wisdom.structure.source.weike.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.cyrevel.wisdom.AppTestBase;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.structure.source.weike.adapter.MicroCourseEvalAdapter;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The micro-course evaluations: a SmartRefreshLayout list refreshed and paged through the screen's own listener. */
public class MicroCourseEvalListPagingTest extends AppTestBase {

    /**
     * Each id is 100 plus the table size at that moment, so ids stay distinct across calls. The
     * sourceId "1" matches the source_id extra.
     */
    private static void addEvals(int count, String text) {
        for (int i = 0; i < count; i++) {
            JsonObject e = new JsonObject();
            e.addProperty("id", 100 + StubServer.table("evals").size());
            e.addProperty("sourceId", "1");
            e.addProperty("userName", "学生" + i);
            e.addProperty("evalText", text + "评价" + i);
            e.addProperty("score", 4);
            e.addProperty("createTime", "2026-12-04 10:00:00");
            StubServer.table("evals").add(e);
        }
    }

    /**
     * It returns -1 while the adapter is not set, so waitFor can poll before the list is bound.
     */
    private static int rows(Activity a) {
        RecyclerView list = a.findViewById(R.id.recycler_view);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** A finger drags the list up by the given pixels and lets go. */
    private static void dragUp(View v, int pixels) {
        // A drag of 600 moves from the centre to y-150, y-300, y-450 and y-600, 10 ms apart, and
        // ends with the up at y-600 at 50 ms.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 4; step++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y - pixels * step / 4f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y - pixels, 0));
    }

    @Test
    public void listRefreshesAndLoadsTheNextPageOnPullUp() throws Exception {
        // Eleven evaluations fill a first page of 10 and leave one for the second page.
        addEvals(11, "旧");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicroCourseEvalListActivity.class);
        intent.putExtra("product_id", 1);
        intent.putExtra("source_id", 1);
        intent.putExtra("source_name", "第一课");
        final MicroCourseEvalListActivity a = Robolectric.buildActivity(MicroCourseEvalListActivity.class, intent).setup().get();
        waitFor(() -> rows(a) == 10);

        final SmartRefreshLayout refresh = a.findViewById(R.id.fresh_layout);
        final RecyclerView list = a.findViewById(R.id.recycler_view);
        // The list is scrolled to its last row and the test waits until it cannot scroll further
        // down, so the drag acts at the end of the list.
        list.scrollToPosition(9);
        waitFor(() -> !list.canScrollVertically(1));
        dragUp(refresh, 600);
        // Eleven rows means both pages are shown.
        waitFor(() -> rows(a) == 11);

        addEvals(1, "新");
        refresh.autoRefresh();
        // The second autoRefresh is only called once the list is back to 10 rows, because &&
        // short-circuits.
        waitFor(() -> rows(a) == 10 && refresh.autoRefresh());
        // The newly added evaluation heads the reloaded first page.
        assertEquals("新评价0", ((MicroCourseEvalAdapter) list.getAdapter()).getDataList().get(0).getEvalText());
    }
}
