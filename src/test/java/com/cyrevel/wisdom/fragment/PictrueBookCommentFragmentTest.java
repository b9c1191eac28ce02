/*
 * Seeds 20 comments and opens the introduction screen of the first book in the StubServer books
 * table, then switches to its comment leaf. It drives the PullRefushRecyclerView with synthetic
 * drags. A pull up at the end grows the list from 20 to 21 rows. After one newer comment is added,
 * a pull down at the top brings the list back to 20 rows with that comment first. drag sends a
 * down, four moves and an up through dispatchTouchEvent. texts joins the text of every TextView
 * under a row, which lets the test check what the row shows.
 */
package com.cyrevel.wisdom.fragment;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrevel.ui.PullRefushRecyclerView;
import com.cyrevel.wisdom.AppTestBase;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.cloud.IntroductionBookActivity;
import com.cyrevel.wisdom.cloud.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** A picture book's comments (PullToRefreshRecyclerView): pulled up for the next page, pulled down for the newest. */
// The book screen stacks many pictures above the comments: a tall screen leaves the list room.
@Config(qualifiers = "w400dp-h2000dp")
public class PictrueBookCommentFragmentTest extends AppTestBase {

    /**
     * Appends count comments for bookId "1"; each content is text followed by its index, so "最新"
     * with count 1 gives "最新0".
     */
    private static void addComments(int count, String text) {
        for (int i = 0; i < count; i++) {
            JsonObject c = new JsonObject();
            // The id is 100 plus the table's current size, so each added comment gets a new id;
            // for example, a table of 3 rows gives 103 and then 104.
            c.addProperty("id", 100 + StubServer.table("bookComments").size());
            c.addProperty("bookId", "1");
            c.addProperty("userName", "读者" + i);
            c.addProperty("content", text + i);
            c.addProperty("createTime", "2026-12-09 10:00:00");
            StubServer.table("bookComments").add(c);
        }
    }

    /** A finger drags the view by dy pixels (negative: up) and lets go. */
    private static void drag(View v, int dy) {
        // All events share the down time t, and their event times run from t+10 through t+40 for
        // the moves and t+50 for the up.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 4; step++) {
            // Each move covers a quarter of the distance; with dy = -600 the moves reach y-150,
            // y-300, y-450, and the up lands at y-600.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y + dy * step / 4f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /**
     * Depth-first walk: a TextView adds its text followed by "|", a ViewGroup adds its children's
     * texts in order, and any other view adds nothing.
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    @Test
    public void commentsPageOnPullUpAndRefreshOnPullDown() throws Exception {
        addComments(20, "好看");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntroductionBookActivity.class);
        // The book bean is read from the first row of the books table, so the comments with bookId
        // "1" belong to the book being shown.
        intent.putExtra("PictureBookBean", new Gson().fromJson(StubServer.table("books").get(0), PictureBookBean.class));
        final IntroductionBookActivity book = Robolectric.buildActivity(IntroductionBookActivity.class, intent).setup().get();
        // The comment list exists only after the second leaf is tapped, hence the wait for
        // recycle_view.
        book.findViewById(R.id.leaf2).performClick();
        waitFor(() -> book.findViewById(R.id.recycle_view) != null);

        final PullRefushRecyclerView pull = book.findViewById(R.id.recycle_view);
        final RecyclerView list = pull.getRefreshableView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        // Scrolls to the last row and waits until the list can't scroll further down, so the drag
        // pulls past the end and isn't taken as a scroll.
        list.scrollToPosition(19);
        waitFor(() -> !list.canScrollVertically(1));
        // A negative dy drags upward, which asks for the next page.
        drag(pull, -600);
        waitFor(() -> list.getAdapter().getItemCount() == 21);

        // Adds one comment to the server after the first load, so only a refresh can bring it into
        // the list.
        addComments(1, "最新");
        list.scrollToPosition(0);
        // The pull down must start with the list at its top, or it would only scroll.
        waitFor(() -> !list.canScrollVertically(-1));
        drag(pull, 600);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // The row at position 0 must now show the comment added last.
        assertTrue(texts(list.findViewHolderForAdapterPosition(0).itemView).contains("最新0"));
    }
}
