/*
 * Drives the text reader over a generated two-chapter book written to app storage: each test opens
 * it through openBook, waits for the page count label to start with 共 as the sign that paging is
 * done, then works the catalog, page slider, font popup or bookmark list and checks the labels and
 * loading overlay. Chapters are 1-based in labels but 0-based in list clicks, so picking position
 * 1 loads 第2章. Bookmarks are also checked for two accounts with different file ids.
 */
package com.cyrevel.wisdom.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyrevel.wisdom.BooksTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ReadTextActivityTest extends BooksTestBase {

    /**
     * The default reader is account student01 on file id 6.
     */
    private static ReadTextActivity openBook() throws Exception {
        return openBook("student01", "6");
    }

    /** Writes a two-chapter text book and opens it for the account as the e-book screens do. */
    private static ReadTextActivity openBook(String account, String fileId) throws Exception {
        logIn(account);
        StringBuilder text = new StringBuilder();
        for (int chapter = 1; chapter <= 2; chapter++) {
            // a chapter's name is a line after an empty one
            text.append(chapter > 1 ? "\n" : "").append("第").append(chapter).append("章 秋天\n");
            // Each chapter is a heading plus 80 identical lines, so the first chapter is long
            // enough to span more than one page at the starting font, which the first test relies
            // on.
            for (int line = 0; line < 80; line++) {
                text.append("秋天的雨，是一把钥匙。它带着清凉和温柔，轻轻地，轻轻地，趁你没留意，把秋天的大门打开了。\n");
            }
        }
        // The file name is fixed, so every call rewrites the same file whatever the file id; only
        // the fileid extra tells the two books apart.
        File book = new File(RuntimeEnvironment.getApplication().getFilesDir(), "book6.txt");
        Files.write(book.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        Bundle extras = new Bundle();
        extras.putString("filename", "三年级语文电子课本");
        extras.putString("filepath", book.getAbsolutePath());
        extras.putString("fileid", fileId);
        return open(ReadTextActivity.class, extras);
    }

    @Test
    public void aTextBookOpensPagedAtItsFirstChapter() throws Exception {
        final ReadTextActivity activity = openBook();
        assertEquals("三年级语文电子课本", ((TextView) activity.findViewById(R.id.book_name)).getText().toString());
        final TextView pages = activity.findViewById(R.id.pageNumber);
        waitFor(() -> pages.getText().toString().startsWith("共"));
        // the first chapter fills several pages; the reader stands on the first
        assertTrue(Integer.parseInt(pages.getText().toString().replaceAll("\\D", "")) > 1);
        assertEquals("第1页", ((TextView) activity.findViewById(R.id.currentpageNumber)).getText().toString());
    }

    @Test
    public void theCatalogListsTheChaptersAndOpensTheOnePicked() throws Exception {
        final ReadTextActivity activity = openBook();
        final TextView pages = activity.findViewById(R.id.pageNumber);
        waitFor(() -> pages.getText().toString().startsWith("共"));
        activity.findViewById(R.id.open_menu).performClick();
        // The menu opens through the main looper, so the looper is idled before the outline list
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView chapters = activity.findViewById(R.id.book_outline);
        assertEquals(2, chapters.getAdapter().getCount());
        assertEquals("第2章 秋天", ((TextView) chapters.getAdapter().getView(1, null, chapters).findViewById(R.id.title)).getText().toString().trim());
        // Position 1 is the second outline row; the loading text names 第2章 while it loads, and the
        // info panel is hidden once loading ends.
        chapters.performItemClick(null, 1, 1);
        assertEquals("正在努力加载第2章", ((TextView) activity.findViewById(R.id.loading_text)).getText().toString());
        waitFor(() -> activity.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.findViewById(R.id.bookmoreinfoview).getVisibility());
    }

    @Test
    public void theSliderDraggedFullyLeftShowsTheFirstPage() throws Exception {
        final ReadTextActivity activity = openBook();
        final TextView pages = activity.findViewById(R.id.pageNumber);
        waitFor(() -> pages.getText().toString().startsWith("共"));
        SeekBar slider = activity.findViewById(R.id.pageSlider);
        // A setProgress call made in code does not raise onStopTrackingTouch, so the listener is
        // called directly to act like a drag that ends at 0.
        slider.setProgress(0);
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        assertEquals("第1页", ((TextView) activity.findViewById(R.id.currentpageNumber)).getText().toString());
    }

    @Test
    public void aLargerFontPagesTheChapterIntoMorePages() throws Exception {
        final ReadTextActivity activity = openBook();
        final TextView pages = activity.findViewById(R.id.pageNumber);
        waitFor(() -> pages.getText().toString().startsWith("共"));
        int before = Integer.parseInt(pages.getText().toString().replaceAll("\\D", ""));
        // Ten enlargements, each waiting for the loading overlay to hide before the font popup is
        // opened again.
        for (int i = 0; i < 10; i++) {
            activity.findViewById(R.id.txt_font).performClick();
            // The font button shows a new popup each time, so the big-font button is taken from
            // the latest popup.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.font_big).performClick();
            waitFor(() -> activity.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        }
        assertTrue(Integer.parseInt(pages.getText().toString().replaceAll("\\D", "")) > before);
    }

    @Test
    public void aBookmarkOpensTheChapterItWasSetIn() throws Exception {
        final ReadTextActivity activity = openBook();
        final TextView pages = activity.findViewById(R.id.pageNumber);
        waitFor(() -> pages.getText().toString().startsWith("共"));
        activity.findViewById(R.id.open_menu).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((ListView) activity.findViewById(R.id.book_outline)).performItemClick(null, 1, 1);
        waitFor(() -> activity.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        // The mark is set while chapter 2 is shown, so the single list entry must reopen chapter
        // 2.
        activity.findViewById(R.id.book_mark).performClick();
        activity.findViewById(R.id.open_menu).performClick();
        // Opening the menu shows the outline; bookmark_button switches the panel to the mark list.
        activity.findViewById(R.id.bookmark_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView marks = activity.findViewById(R.id.bookmark_list);
        assertEquals(1, marks.getAdapter().getCount());
        marks.performItemClick(null, 0, 0);
        assertEquals("正在努力加载第2章", ((TextView) activity.findViewById(R.id.loading_text)).getText().toString());
        waitFor(() -> activity.findViewById(R.id.loading_view).getVisibility() == View.GONE);
    }

    @Test
    public void user12000InBook6AndUser1InBook20006KeepTheirOwnBookmarks() throws Exception {
        // Each reader pair is an account and a file id; both set one mark, and a count of exactly
        // 1 for the second reader shows the first reader's mark is not listed for it. The account
        // name is the assertion message.
        for (String[] reader : new String[][]{{"student03", "6"}, {"student01", "20006"}}) {
            final ReadTextActivity activity = openBook(reader[0], reader[1]);
            final TextView pages = activity.findViewById(R.id.pageNumber);
            waitFor(() -> pages.getText().toString().startsWith("共"));
            activity.findViewById(R.id.book_mark).performClick();
            activity.findViewById(R.id.open_menu).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            activity.findViewById(R.id.bookmark_button).performClick();
            assertEquals(reader[0], 1, ((ListView) activity.findViewById(R.id.bookmark_list)).getAdapter().getCount());
        }
    }
}
