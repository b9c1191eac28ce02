/*
 * Checks the search history that the resource search screen keeps between visits. It opens the
 * screen without extras, runs three Enter searches where one word repeats, and finishes the
 * screen. A fresh instance must then show each word once in the history flow layout, with the
 * repeated word moved last.
 */
package com.cyrevel.wisdom.course.activity;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrevel.wisdom.AppTestBase;
import com.cyrevel.wisdom.cloud.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The search history that the resource search keeps in its xUtils table (SearchRecord). */
public class ResourceSearchHistoryTest extends AppTestBase {

    /**
     * Joins the text of every TextView under v, depth first, each followed by a bar. A view that
     * is neither a TextView nor a ViewGroup adds nothing, so two chips 童话 and 古诗 give 童话|古诗|.
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /**
     * Builds the screen with no intent extras and waits until the search field can be found.
     */
    private static ResourceSearchActivity open() throws Exception {
        final ResourceSearchActivity a = Robolectric.buildActivity(ResourceSearchActivity.class).setup().get();
        waitFor(() -> a.findViewById(R.id.search_view_edit) != null);
        return a;
    }

    private static void search(ResourceSearchActivity a, String word) {
        EditText edit = a.findViewById(R.id.search_view_edit);
        edit.setText(word);
        // Only an Enter ACTION_DOWN is dispatched, which is what starts a search and records the
        // word.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void searchesAreKeptOncePerWordAndShownWhenTheScreenOpensAgain() throws Exception {
        ResourceSearchActivity first = open();
        search(first, "古诗");
        search(first, "童话");
        search(first, "古诗");
        first.finish();

        ResourceSearchActivity again = open();
        // Three searches of two words leave two entries. 古诗, searched again last, follows 童话
        // instead of keeping its first place.
        assertEquals("童话|古诗|", texts(again.findViewById(R.id.history_flow_layout)));
    }
}
