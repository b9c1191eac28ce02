/*
 * Puts the product 4 sound book on the shelf from its course screen and checks that the collection
 * screen then lists it as the only row. Clicking that row must start the sound book screen again
 * for product 5.
 */
package com.cyrevel.wisdom.course.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.cloud.R;

import org.junit.Test;

public class ResourceCollectionActivityTest extends BooksTestBase {

    @Test
    public void aSoundBookPutOnTheShelfIsListedThereAndOpens() throws Exception {
        logIn("student01");
        final TeacherCourseSoundBookActivity book = open(TeacherCourseSoundBookActivity.class, product(4));
        final TextView shelf = book.findViewById(R.id.bookshelf_add_text);
        // The sound book's two rows are awaited before the shelf label is read, and the label must
        // start at the add state.
        waitFor(() -> count(book.findViewById(R.id.recycler_view)) == 2);
        assertEquals("加入书架", shelf.getText().toString());
        tap(book.findViewById(R.id.bookshelf_add_view));
        // The label changes to the added state once the add request completes, which is what makes
        // the collection list non-empty.
        waitFor(() -> "已加书架".equals(shelf.getText().toString()));

        ResourceCollectionActivity activity = open(ResourceCollectionActivity.class, null);
        final RecyclerView list = activity.findViewById(R.id.resource_list_recycler_view);
        waitFor(() -> count(list) == 1);
        clickRow(list, 0);
        Intent next = awaitStarted();
        assertEquals(TeacherCourseSoundBookActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, ((ResourceBean) next.getParcelableExtra("ResourceBean")).getId());
    }
}
