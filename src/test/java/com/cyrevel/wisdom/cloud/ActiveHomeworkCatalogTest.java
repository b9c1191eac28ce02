/*
 * Adds a homework activity with two books, of grades 4 and 3, to the stub products before logging
 * in. It then opens the activity from the centre and confirms it. The chapters shown must come
 * from the grade-3 Chinese book.
 */
package com.cyrevel.wisdom.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrevel.wisdom.student.StudentTestBase;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

/** A student opens an activity homework from the activity centre and starts it: the book of the student's grade is chosen and its chapters listed. */
public class ActiveHomeworkCatalogTest extends StudentTestBase {

    @Test
    public void anActivityHomeworkListsTheChaptersOfTheStudentsBook() throws Exception {
        // The grade-4 book comes first in bookList, so getting the grade-3 one shows that the
        // screen picks by the student's grade rather than taking the first entry.
        StubServer.table("products").add(new JsonParser().parse("{\"id\":11001,\"productId\":11001,\"productName\":\"寒假阅读活动\",\"productType\":\"hmwk\","
                + "\"modelType\":\"active\",\"isRecommend\":1,\"isExpire\":0,\"productUrl\":\"http://res.example/active/11001.html\","
                + "\"bookList\":[{\"id\":2,\"catalogName\":\"三年级数学上册\",\"grade\":4},{\"id\":1,\"catalogName\":\"三年级语文上册\",\"grade\":3}]}"));
        // The product is added before logging in and opening the centre, so the first list request
        // already sees it.
        logIn("student01");
        ActiveCenterActivity centre = Robolectric.buildActivity(ActiveCenterActivity.class).setup().get();
        final RecyclerView activities = (RecyclerView) centre.findViewById(R.id.recycler_view);
        waitFor(() -> activities.getAdapter().getItemCount() == 2);
        // Row 1 is the added activity, listed after the one recommended activity already in the
        // stub data.
        row(activities, 1).performClick();
        final ActiveIntroduceActivity activity = open(shadowOf(centre).getNextStartedActivity());
        settle();
        activity.findViewById(R.id.confirm_button).performClick();
        settle();
        // The catalog view does not exist until the page behind confirm is shown, so it is checked
        // for null before its adapter is read.
        waitFor(() -> activity.findViewById(R.id.catalog_recycler_view) != null
                && ((RecyclerView) activity.findViewById(R.id.catalog_recycler_view)).getAdapter().getItemCount() > 0);
        RecyclerView chapters = activity.findViewById(R.id.catalog_recycler_view);
        assertEquals("三年级语文上册", ((TextView) activity.findViewById(R.id.choose_book_text)).getText().toString());
        assertNotNull(findText(row(chapters, 0), "第一单元"));
    }
}
