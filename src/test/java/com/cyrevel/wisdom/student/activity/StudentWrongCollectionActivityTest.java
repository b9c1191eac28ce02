/*
 * Opens the wrong-question collection as a logged-in student and waits for the chapter list to
 * fill from the stub server. It then checks the module and book chosen by default, the single
 * chapter row and that chapter's count of wrong questions.
 */
package com.cyrevel.wisdom.student.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.student.StudentTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The mine page's wrong collection: the first module and book are chosen and their chapters listed. */
public class StudentWrongCollectionActivityTest extends StudentTestBase {

    @Test
    public void theFirstModuleAndBookAreChosenAndTheirChaptersListed() throws Exception {
        logIn("student01");
        final StudentWrongCollectionActivity activity = Robolectric.buildActivity(StudentWrongCollectionActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.catalog_recycler_view);
        // The list view exists from setup but its adapter stays empty until the chapters arrive,
        // so the item count ends the wait.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        settle();
        assertEquals("同步自测", ((TextView) activity.findViewById(R.id.choose_grade_and_discipline_text)).getText().toString());
        assertEquals("三年级数学上册", ((TextView) activity.findViewById(R.id.choose_book_text)).getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("两位数乘两位数", ((TextView) list.getChildAt(0).findViewById(R.id.catalog_name_text)).getText().toString());
        // The stat text joins the count with its unit: one wrong question in this chapter.
        assertEquals("1题", ((TextView) list.getChildAt(0).findViewById(R.id.stat_num)).getText().toString());
    }
}
