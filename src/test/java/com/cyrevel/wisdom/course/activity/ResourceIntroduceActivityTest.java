/*
 * Tests downloading an ebook from product 5's introduce screen and opening it in the PDF reader,
 * with bookmarks for the shown page. It checks that bookmarks are kept per FileId, so page 23 of
 * book 1 and page 3 of book 12 do not mix. It checks that a product screen destroyed earlier
 * starts no second reader when the download ends. It also checks that the download manager does
 * not hold on to a destroyed reader. Downloaded files are deleted at the end of each test that
 * makes one.
 */
package com.cyrevel.wisdom.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.artifex.mupdf.PDFViewActivity;
import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.cloud.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

public class ResourceIntroduceActivityTest extends BooksTestBase {

    @Test
    public void anEbookIsDownloadedOnceThenOpensInTheReaderWhereAPageIsBookmarked() throws Exception {
        logIn("student01");
        receiveDownloadBroadcastsOneByOne();
        ResourceIntroduceActivity activity = open(ResourceIntroduceActivity.class, product(5));
        tap(activity.findViewById(R.id.download_view));
        // Once the started download service has run, the introduce screen starts the reader by
        // itself without a second tap.
        runDownloads(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        Intent reader = awaitStarted();
        assertEquals(PDFViewActivity.class.getName(), reader.getComponent().getClassName());
        File book = new File(reader.getStringExtra("filepath"));
        // The reader's filepath extra must point at the downloaded file, whose bytes are compared
        // with product 6's stub content.
        assertEquals("%PDF-1.4 stand-in book6", new String(Files.readAllBytes(book.toPath()), "UTF-8"));

        // the reader marks the page; the menu's bookmark tab lists it
        PDFViewActivity pdf = open(reader);
        pdf.findViewById(R.id.book_mark).performClick();
        pdf.findViewById(R.id.open_menu).performClick();
        // The main looper is idled after the menu opens so that its bookmark button can take the
        // click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        pdf.findViewById(R.id.bookmark_button).performClick();
        ListView marks = pdf.findViewById(R.id.bookmark_list);
        assertEquals(1, marks.getAdapter().getCount());
        // The bookmark made before any page change is listed under title "0", the first page.
        assertEquals("0", ((TextView) marks.getAdapter().getView(0, null, marks).findViewById(R.id.title)).getText().toString());
        book.delete();
    }

    @Test
    public void page23OfBook1AndPage3OfBook12AreBookmarkedApart() throws Exception {
        logIn("student01");
        PDFViewActivity book12 = open(PDFViewActivity.class, pdf("12"));
        // onPageChanged is called directly to set the current page to 3 of 30 before bookmarking
        // book 12.
        book12.onPageChanged(3, 30);
        book12.findViewById(R.id.book_mark).performClick();
        PDFViewActivity book1 = open(PDFViewActivity.class, pdf("1"));
        book1.onPageChanged(23, 30);
        book1.findViewById(R.id.book_mark).performClick();
        book1.findViewById(R.id.open_menu).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        book1.findViewById(R.id.bookmark_button).performClick();
        ListView marks = book1.findViewById(R.id.bookmark_list);
        assertEquals(1, marks.getAdapter().getCount());
        // Book 1's list has only its own page 23, so the mark made on book 12 is stored under the
        // other FileId.
        assertEquals("23", ((TextView) marks.getAdapter().getView(0, null, marks).findViewById(R.id.title)).getText().toString());
    }

    /**
     * Builds reader extras for the given id: a book<id>.pdf path under the app's files folder and
     * the id as FileId. The file itself is never created.
     */
    private static android.os.Bundle pdf(String fileId) {
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString(PDFViewActivity.FilePath, new File(RuntimeEnvironment.getApplication().getFilesDir(), "book" + fileId + ".pdf").getAbsolutePath());
        extras.putString(PDFViewActivity.FileId, fileId);
        return extras;
    }

    @Test
    public void aProductScreenClosedBeforeOpensNoReaderWhenTheBookIsDownloaded() throws Exception {
        logIn("student01");
        receiveDownloadBroadcastsOneByOne();
        // the same product's screen, opened and closed before
        Intent screen = new Intent(RuntimeEnvironment.getApplication(), ResourceIntroduceActivity.class).putExtras(product(5));
        // The first screen for the same product goes through setup, pause, stop and destroy before
        // the second one opens.
        Robolectric.buildActivity(ResourceIntroduceActivity.class, screen).setup().pause().stop().destroy();

        ResourceIntroduceActivity activity = open(ResourceIntroduceActivity.class, product(5));
        tap(activity.findViewById(R.id.download_view));
        runDownloads(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        Intent reader = awaitStarted();
        assertEquals(PDFViewActivity.class.getName(), reader.getComponent().getClassName());
        // After the one awaited reader intent, started() must be null, so the destroyed screen
        // launched nothing.
        assertNull(started());
        new File(reader.getStringExtra("filepath")).delete();
    }

    @Test
    public void theDownloadManagerLetsGoOfAClosedReader() throws Exception {
        logIn("student01");
        receiveDownloadBroadcastsOneByOne();
        tap(open(ResourceIntroduceActivity.class, product(5)).findViewById(R.id.download_view));
        runDownloads(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        Intent reader = awaitStarted();
        // The reader is built from the download's intent and run to destroy, after which
        // heldByDownloadManager must report false.
        PDFViewActivity pdf = Robolectric.buildActivity(PDFViewActivity.class, reader).setup().pause().stop().destroy().get();
        assertFalse(heldByDownloadManager(pdf));
        new File(reader.getStringExtra("filepath")).delete();
    }
}
