/*
 * Drives the reading-book list as the logged-in user student01 against the StubServer tables. The
 * first test follows one path: list a grade's books, open a book's detail screen, download the
 * book, open it, then jump to a unit. The second test marks the reading products as VIP-only and
 * checks that clicking a book raises the VIP offer dialog instead of starting a screen. The third
 * test checks that a grade picked in the popup is shown again when a new list screen opens. The
 * download test removes the zip and folder it produced so that later tests start clean.
 */
package com.cyrevel.wisdom.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrevel.ui.MyViewPager;
import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.ReadingBookActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubserver.StubServer;

public class KbReadingListActivityTest extends BooksTestBase {

    @Test
    public void aStudentFetchesAReadingBookOpensItAndJumpsToAUnit() throws Exception {
        logIn("student01");
        receiveDownloadBroadcastsOneByOne();
        // the home screen's 阅读 icon opens the list without extras
        KbReadingListActivity list = open(KbReadingListActivity.class, null);
        assertEquals("三年级", ((TextView) list.findViewById(R.id.select_grade)).getText().toString());
        final RecyclerView books = list.findViewById(R.id.resource_recycler_view);
        // The list starts filled with exactly two rows for the default grade. Row 0 carries the
        // category name, and row 1 is the book whose cover is clicked.
        waitFor(() -> count(books) == 2);
        assertEquals("人教版", ((TextView) clickRow(books, 0).findViewById(R.id.category_name)).getText().toString());
        clickRow(books, 1).findViewById(R.id.resource_image).performClick();
        Intent detailIntent = awaitStarted();
        assertEquals(ReadingDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        final ReadingDetailActivity detail = open(detailIntent);
        final TextView state = detail.findViewById(R.id.download_text);
        // The detail screen starts with the download label. After the tap, the service that the
        // tap started is handed to runDownloads, and the label changes only once that has run.
        // That is why the second tap on the same view opens the book instead of downloading it
        // again.
        waitFor(() -> "点击下载".equals(state.getText().toString()));
        tap(detail.findViewById(R.id.download_view));
        runDownloads(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        waitFor(() -> "打开".equals(state.getText().toString()));
        tap(detail.findViewById(R.id.download_view));
        Intent bookIntent = awaitStarted();
        assertEquals(ReadingBookActivity.class.getName(), bookIntent.getComponent().getClassName());

        ReadingBookActivity book = open(bookIntent);
        assertEquals("三年级语文点读", ((TextView) book.findViewById(R.id.read_book_name)).getText().toString());
        // The opened book lists two page briefs. Tapping the contents area makes the unit ListView
        // available, and clicking position 1 must move the page pager to item 1.
        assertEquals(2, count((RecyclerView) book.findViewById(R.id.page_brief_recycler_view)));
        tap(book.findViewById(R.id.reading_content));
        ListView units = book.findViewById(R.id.listView);
        assertNotNull(units);
        units.performItemClick(null, 1, 1);
        assertEquals(1, ((MyViewPager) book.findViewById(R.id.page_view)).getCurrentItem());

        // the storage folder outlives the test: later tests start without the download
        ResourceBean bean = detailIntent.getParcelableExtra("ResourceBean");
        // The bean is read back from the detail intent so that the deleted paths are the same ones
        // the download wrote to. The zip is deleted before its folder.
        delete(new File(WisDomApplication.getInstance().getSDFileManager().getReadingBookZipFile(bean)));
        delete(new File(WisDomApplication.getInstance().getSDFileManager().getFileFolder(bean)));
    }

    @Test
    public void aVipBookOnlyOffersVipToAStudentWithout() throws Exception {
        logIn("student01");
        // Each stub product whose productType is reading gets isVip set to 1 in place, so the book
        // clicked below is VIP-only for this student.
        for (com.google.gson.JsonElement p : StubServer.table("products")) {
            if ("reading".equals(p.getAsJsonObject().get("productType").getAsString())) {
                p.getAsJsonObject().addProperty("isVip", 1);
            }
        }
        KbReadingListActivity list = open(KbReadingListActivity.class, null);
        final RecyclerView books = list.findViewById(R.id.resource_recycler_view);
        waitFor(() -> count(books) == 2);
        clickRow(books, 1).findViewById(R.id.resource_image).performClick();
        android.view.View offer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(withText(offer, "该资源为VIP会员专属,请先开通VIP会员,是否要开通VIP会员？"));
        // A null from started() shows that the click only raised the dialog and launched no
        // screen.
        assertNull(started());
    }

    @Test
    public void theGradePickedIsKeptForTheNextVisit() throws Exception {
        logIn("student01");
        KbReadingListActivity list = open(KbReadingListActivity.class, null);
        final RecyclerView books = list.findViewById(R.id.resource_recycler_view);
        waitFor(() -> count(books) == 2);
        tap(list.findViewById(R.id.select_grade_view));
        // the popup's title is its row 0
        pickInPopup(4);
        assertEquals("四年级", ((TextView) list.findViewById(R.id.select_grade)).getText().toString());
        // Picking the other grade reloads the list, and this grade has no stub books, so the count
        // falls to zero.
        waitFor(() -> count(books) == 0);

        // A fresh list screen shows the grade picked above, so the pick has to be stored outside
        // the first activity instance.
        KbReadingListActivity again = open(KbReadingListActivity.class, null);
        assertEquals("四年级", ((TextView) again.findViewById(R.id.select_grade)).getText().toString());
    }

    /**
     * Deletes a file or a whole folder tree, depth first. Children go first because File.delete
     * does not remove a folder that still has entries. listFiles returns null for a plain file or
     * a missing path, which ends the recursion there. Failed deletes are ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
