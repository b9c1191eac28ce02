/*
 * Checks a picture book's introduction screen for a logged-in child. Both reading buttons are
 * shown. The child's reading is posted to the stub server. Rating with the star bar and writing a
 * comment posts a book comment under the logged-in user, and the comment is added to the list.
 */
package com.cyrevel.wisdom.cloud;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrevel.ui.PullRefushRecyclerView;
import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.google.gson.JsonObject;

import org.junit.Test;

import stubserver.StubServer;

public class IntroductionBookActivityTest extends BooksTestBase {

    /**
     * Sends one touch event at x pixels from the view's left edge and one pixel below its top, in
     * screen coordinates, then recycles the event.
     */
    private static void touch(View view, int action, float x) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        long now = SystemClock.uptimeMillis();
        // getLocationOnScreen gives the view's top-left corner, so at[0] + x lands x pixels inside
        // the view.
        MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + x, at[1] + 1, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aBookWithItsZipCanBeReadByTheChild() throws Exception {
        logIn("student02");
        Bundle extras = new Bundle();
        extras.putParcelable("PictureBookBean", record("books", 0, PictureBookBean.class));
        final IntroductionBookActivity activity = open(IntroductionBookActivity.class, extras);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.childRead).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.parentRead).getVisibility());
        // The table size is read before the tap so the new row is found at that index.
        final int before = StubServer.table("readings").size();
        tap(activity.findViewById(R.id.childRead));
        waitFor(() -> StubServer.table("readings").size() == before + 1);
        JsonObject posted = StubServer.table("readings").get(before).getAsJsonObject();
        // Book 0's reading is stored with isParent "1" and bookId "1".
        assertEquals("1", posted.get("isParent").getAsString());
        assertEquals("1", posted.get("bookId").getAsString());
    }

    @Test
    public void aReaderRatesAndCommentsABookUnderTheirOwnName() throws Exception {
        logIn("student02");
        Bundle extras = new Bundle();
        extras.putParcelable("PictureBookBean", record("books", 0, PictureBookBean.class));
        final IntroductionBookActivity activity = open(IntroductionBookActivity.class, extras);
        assertEquals("小猪唏哩呼噜", ((TextView) activity.findViewById(R.id.book_name)).getText().toString());

        // The leaf2 tab shows the comment list, which starts with one comment. The list view is
        // checked for null because it appears only after the tab is shown.
        tap(activity.findViewById(R.id.leaf2));
        waitFor(() -> activity.findViewById(R.id.recycle_view) != null
                && count(((PullRefushRecyclerView) activity.findViewById(R.id.recycle_view)).getRefreshableView()) == 1);
        tap(activity.findViewById(R.id.commentBook));

        View stars = activity.findViewById(R.id.book_star_layout);
        // The star bar is pressed at its left edge and released at 80% of its width. The score
        // posted for that gesture reads 4.
        touch(stars, MotionEvent.ACTION_DOWN, 1);
        touch(stars, MotionEvent.ACTION_UP, stars.getWidth() * 0.8f);
        ((EditText) activity.findViewById(R.id.commentInput)).setText("小猪真可爱");
        tap(activity.findViewById(R.id.commentButton));
        // bookComments held one row before, so the new comment is at index 1.
        waitFor(() -> StubServer.table("bookComments").size() == 2);
        JsonObject posted = StubServer.table("bookComments").get(1).getAsJsonObject();
        // userId 4 belongs to the logged-in reader and is not typed on screen.
        assertEquals("4", posted.get("userId").getAsString());
        assertEquals("4", posted.get("score").getAsString());
        assertEquals("小猪真可爱", posted.get("content").getAsString());
        final RecyclerView comments = ((PullRefushRecyclerView) activity.findViewById(R.id.recycle_view)).getRefreshableView();
        // After posting, the list reloads and shows two comments.
        waitFor(() -> count(comments) == 2);
    }
}
