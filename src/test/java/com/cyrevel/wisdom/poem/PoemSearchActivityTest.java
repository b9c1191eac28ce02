/*
 * Tests poem search. The hot words load first, and tapping 李白 searches for that poet. The one poem
 * found appears in the results, and the search is kept as one history record.
 */
package com.cyrevel.wisdom.poem;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrevel.wisdom.PoemMineTestBase;
import com.cyrevel.wisdom.cloud.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PoemSearchActivityTest extends PoemMineTestBase {

    @Test
    public void aHotWordFindsThePoetsPoemsAndIsKeptAsARecord() throws Exception {
        logIn("student01");
        final PoemSearchActivity activity = Robolectric.buildActivity(PoemSearchActivity.class).setup().get();
        // The flow layout is checked for null first, because it may not be there until the hot
        // words arrive.
        waitFor(() -> activity.findViewById(R.id.hotword_flow_layout) != null
                && ((ViewGroup) activity.findViewById(R.id.hotword_flow_layout)).getChildCount() == 2);
        ViewGroup hotWords = (ViewGroup) activity.findViewById(R.id.hotword_flow_layout);
        assertEquals("李白", ((TextView) hotWords.getChildAt(0)).getText().toString());

        // Tapping a hot word runs the search with that word.
        tap(hotWords.getChildAt(0));
        final RecyclerView results = (RecyclerView) activity.findViewById(R.id.recycler_view);
        waitFor(() -> results.getAdapter().getItemCount() == 1);
        assertEquals("静夜思", ((TextView) row(results, 0).findViewById(R.id.poem_name)).getText().toString());
        RecyclerView records = (RecyclerView) activity.findViewById(R.id.history_recycler_view);
        // The history list is read straight away; the search has already been recorded by the time
        // the results show.
        assertEquals(1, records.getAdapter().getItemCount());
    }
}
