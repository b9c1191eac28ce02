/*
 * Tests the recitation records list and its detail screen. The single record shows its poem and
 * overall score in the list. Tapping it opens the detail screen, which loads the poem text and the
 * three part scores.
 */
package com.cyrevel.wisdom.poem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrevel.wisdom.PoemMineTestBase;
import com.cyrevel.wisdom.cloud.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PoemRecordsActivityTest extends PoemMineTestBase {

    @Test
    public void aRecitingRecordOpensWithItsPoemAndScores() throws Exception {
        logIn("student01");
        PoemRecordsActivity records = Robolectric.buildActivity(PoemRecordsActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) records.findViewById(R.id.poem_recycler_view);
        // The records load from the server, so the test waits for the single row.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals("完成了《静夜思》古诗背诵", text(row, R.id.poem_name));
        assertEquals("88分", text(row, R.id.overall_score));

        tap(row.findViewById(R.id.root_view));
        Intent next = shadowOf(records).getNextStartedActivity();
        assertEquals(PoemRecordDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen is built from the intent the tap started.
        final PoemRecordDetailActivity detail = Robolectric.buildActivity(PoemRecordDetailActivity.class, next).setup().get();
        // The detail's texts are empty until the server replies, so the test waits for a poem
        // name.
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.poem_name).length() > 0);
        View screen = detail.getWindow().getDecorView();
        assertEquals("静夜思", text(screen, R.id.poem_name));
        assertEquals("唐/李白", text(screen, R.id.author_name));
        assertEquals("床前明月光，疑是地上霜。举头望明月，低头思故乡。", text(screen, R.id.poem_content));
        assertEquals("100分", text(screen, R.id.integrity_score));
        assertEquals("85分", text(screen, R.id.accuracy_score));
        assertEquals("90分", text(screen, R.id.fluency_score));
    }
}
