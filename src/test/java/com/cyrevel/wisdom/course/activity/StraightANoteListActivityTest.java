/*
 * Follows the note list as a student: the list's one row opens the detail screen, and row 1 there
 * opens a web page with the note's file. It then switches to another subject and waits for the
 * same list to empty.
 */
package com.cyrevel.wisdom.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.WebViewActivity;

import org.junit.Test;

public class StraightANoteListActivityTest extends BooksTestBase {

    @Test
    public void aSubjectsNotesOpenAsPages() throws Exception {
        logIn("student01");
        // Opened with no extras, so the first subject tab and the student's own data decide what
        // is listed.
        StraightANoteListActivity activity = open(StraightANoteListActivity.class, null);
        final RecyclerView list = activity.findViewById(R.id.resource_recycler_view);
        waitFor(() -> count(list) == 1);
        clickRow(list, 0);
        Intent detail = awaitStarted();
        assertEquals(StraightANoteDetailActivity.class.getName(), detail.getComponent().getClassName());

        // The detail screen is opened from the intent the list row started, not built by hand.
        final StraightANoteDetailActivity notes = open(detail);
        waitFor(() -> notes.findViewById(R.id.recycler_view) != null && count(notes.findViewById(R.id.recycler_view)) == 2);
        // The detail list has two rows, and the tap goes to row 1's item_view.
        clickRow(notes.findViewById(R.id.recycler_view), 1).findViewById(R.id.item_view).performClick();
        WebViewActivity page = open(awaitStarted());
        // Only the start of the loaded address is compared, since a query string follows it.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl().startsWith("http://res.example/files/note801.html?"));

        // the other subjects have no notes
        tap(activity.findViewById(R.id.tab2_text));
        // The list variable from the first tab is reused, because switching tabs refills the same
        // recycler view.
        waitFor(() -> count(list) == 0);
    }
}
