/*
 * Tests the page-by-page reading screen for a store reading book: most tests first open the detail
 * screen and wait for its download label, which leaves the book's pages on hand, then build the
 * reader through reader(). They check that the page is kept across a restart, the slide timing of
 * the hidden bars, the notice when no pages exist, and that continuous and repeat reading start
 * sound fetches as services. Started services are read oldest first, so tests check or drop
 * earlier starts before looking at a fetch.
 */
package com.cyrevel.wisdom.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrevel.ui.MyViewPager;
import com.cyrevel.utils.MD5Util;
import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.cloud.audiorecord.AudioService;
import com.cyrevel.wisdom.course.activity.ReadingDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class ReadingBookActivityTest extends BooksTestBase {

    /** The extras that ReadingDetailActivity hands to the reading screen for the store's reading book. */
    private static Bundle readingBook() {
        // The detail screen and the reader get the same bundle, so both refer to one book.
        Bundle bundle = new Bundle();
        bundle.putParcelable("ResourceBean", record("products", 10, ResourceBean.class));
        return bundle;
    }

    private static ActivityController<ReadingBookActivity> reader() {
        // setup() runs the activity through create, start and resume; the controller is returned
        // so a test can drive pause, stop and destroy itself.
        return Robolectric.buildActivity(ReadingBookActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReadingBookActivity.class).putExtras(readingBook())).setup();
    }

    @Test
    public void aBookReopensAtThePageLeft() throws Exception {
        logIn("student01");
        // the detail screen keeps the book's pages from the server
        ReadingDetailActivity detail = open(ReadingDetailActivity.class, readingBook());
        final TextView state = detail.findViewById(R.id.download_text);
        waitFor(() -> "点击下载".equals(state.getText().toString()));

        ActivityController<ReadingBookActivity> first = reader();
        RecyclerView thumbnails = first.get().findViewById(R.id.page_brief_recycler_view);
        // Row 1 is the second thumbnail; tapping its image moves the pager to item 1.
        clickRow(thumbnails, 1).findViewById(R.id.reading_image).performClick();
        assertEquals(1, ((MyViewPager) first.get().findViewById(R.id.page_view)).getCurrentItem());
        // The first reader goes through its full shutdown before the second opens, and the second
        // must start at item 1 too.
        first.pause().stop().destroy();

        ReadingBookActivity again = reader().get();
        assertEquals(1, ((MyViewPager) again.findViewById(R.id.page_view)).getCurrentItem());
    }

    @Test
    public void hiddenBarsShowAsTheySlideBackIn() throws Exception {
        logIn("student01");
        ReadingDetailActivity detail = open(ReadingDetailActivity.class, readingBook());
        final TextView state = detail.findViewById(R.id.download_text);
        waitFor(() -> "点击下载".equals(state.getText().toString()));

        ReadingBookActivity reader = reader().get();
        View top = reader.findViewById(R.id.reading_top_layout);
        // Frames are held, so the hide animation advances only when frames() is called; two calls
        // are enough for the bar to be gone.
        pauseFrames();
        reader.onPageClick();
        frames();
        frames();
        assertEquals(View.GONE, top.getVisibility());
        reader.onPageClick();
        // the bars start sliding in 100 ms after the tap and take 300 ms; half way they show
        for (int i = 0; i < 13; i++) {
            // 13 steps of 20 ms make 260 ms, past the 250 ms at which the slide is half done (100
            // ms delay plus half of 300 ms).
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        assertEquals(View.VISIBLE, top.getVisibility());
    }

    @Test
    public void aBookWhosePagesAreGoneClosesWithANotice() throws Exception {
        logIn("student01");
        // No detail screen was opened, so no pages are on hand and the reader finishes at once
        // with a toast.
        ReadingBookActivity reader = reader().get();
        assertTrue(reader.isFinishing());
        assertEquals("下载内容已经被清除,请重新下载!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void continuousReadingFetchesAndPlaysThePagesFirstSection() throws Exception {
        logIn("student01");
        receiveDownloadBroadcastsOneByOne();
        // Every sound source reports 3000 ms of length and is ready 10 ms after prepare, so the
        // player can run without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 10));
        ReadingDetailActivity detail = open(ReadingDetailActivity.class, readingBook());
        final TextView state = detail.findViewById(R.id.download_text);
        waitFor(() -> "点击下载".equals(state.getText().toString()));

        ReadingBookActivity reader = reader().get();
        tap(reader.findViewById(R.id.function_text));
        tap(reader.findViewById(R.id.continuity_text));
        // The first service start after the taps is the stop command; the next one is the download
        // job handed to runDownloads.
        Intent job = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // the screen first stopped the sound player's own playing
        assertEquals(AudioService.ACTION_STOP, job.getAction());
        runDownloads(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // the app keeps the fetched sound under a hashed name in the book's audio folder
        final File audio = new File(WisDomApplication.getInstance().getSDFileManager().getDownLoadPath(), "16000/audio/s1.mp3");
        // The stored name is the MD5 of the full path the sound file would have had, kept in that
        // same folder.
        final File hashed = new File(audio.getParent(), MD5Util.getMD5Code(audio.getPath()));
        waitFor(() -> hashed.exists());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.activity_button_rect).getVisibility());
        // The fetched file and then its audio and book folders are removed; File.delete removes a
        // folder only once it is empty, hence this order.
        hashed.delete();
        audio.getParentFile().delete();
        audio.getParentFile().getParentFile().delete();
    }

    /** Taps the page at the middle of the view that marks a section. */
    private static void tapSection(ReadingBookActivity reader, View mark) {
        // The mark sits in a FrameLayout, so its margins and size give its place; for example
        // leftMargin 40 and width 100 put x at 90.
        android.widget.FrameLayout.LayoutParams at = (android.widget.FrameLayout.LayoutParams) mark.getLayoutParams();
        float x = at.leftMargin + at.width / 2f, y = at.topMargin + at.height / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up at the same point and time form a tap; both go to touch_view, and each
        // event is recycled after it is dispatched.
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now, action, x, y, 0);
            reader.findViewById(R.id.touch_view).dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void repeatReadingTakesAStartAndAnEndSectionThenPlaysFromTheStart() throws Exception {
        logIn("student01");
        ReadingDetailActivity detail = open(ReadingDetailActivity.class, readingBook());
        final TextView state = detail.findViewById(R.id.download_text);
        waitFor(() -> "点击下载".equals(state.getText().toString()));

        ReadingBookActivity reader = reader().get();
        // Drops the oldest queued service start so that the one read after the section taps is the
        // sound fetch.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        tap(reader.findViewById(R.id.function_text));
        tap(reader.findViewById(R.id.repetition_text));
        TextView tip = reader.findViewById(R.id.repeat_tip);
        assertEquals("第1步:请点击选择复读起始区域", tip.getText().toString());
        android.view.ViewGroup marks = reader.findViewById(R.id.clickable_view);
        // The page has one section mark, so the same view is tapped as both start and end, giving
        // a one-section range.
        assertEquals(1, marks.getChildCount());
        View section = marks.getChildAt(0);
        tapSection(reader, section);
        assertEquals("第2步:请点击选择复读终点区域", tip.getText().toString());
        tapSection(reader, section);
        assertEquals(View.GONE, tip.getVisibility());
        assertEquals(View.GONE, marks.getVisibility());
        // playing from the start section fetches its sound
        Intent job = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The download bean travels in the service intent under this extra key.
        com.cyrevel.wisdom.cloud.download.DownLoadFileBean fetched = job.getParcelableExtra("com.cyrevel.download.filebean");
        assertEquals("http://res.example/files/16000/s1.mp3", fetched.getDownloadURL());
    }
}
