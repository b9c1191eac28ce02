/*
 * Tests the sound-book screen reached from a teacher's course: collecting a sound and reopening
 * its book from the student's collection, wrapping from the last sound to the first with the next
 * button, uncollecting a sound that is already collected, and the download manager letting go of
 * the sound page once the screen is destroyed. Every test logs in as student01 and goes through
 * openSecondSoundsPage. That helper starts the second sound, pauses it by handing the pause intent
 * to the base's audioService, and opens the page that holds the collect button. Collections are
 * seeded into, or counted in, the StubServer "collections" table.
 */
package com.cyrevel.wisdom.course.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.audiorecord.AudioService;
import com.cyrevel.wisdom.cloud.audiorecord.MP3FileBean;
import com.cyrevel.wisdom.course.activity.TeacherCourseSoundBookActivity;
import com.cyrevel.wisdom.mine.MyResourceSubCollectionActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;

public class TeacherCourseSoundBookFragmentTest extends BooksTestBase {

    /** Plays the book's second sound, pauses it (the cover stops turning) and opens its page. */
    private TeacherCourseSoundBookActivity openSecondSoundsPage() throws Exception {
        // Opens the book screen for product(4) and hands it to the overload. The last test builds
        // its own controller instead, so it can drive the screen's lifecycle.
        return openSecondSoundsPage(open(TeacherCourseSoundBookActivity.class, product(4)));
    }

    private TeacherCourseSoundBookActivity openSecondSoundsPage(final TeacherCourseSoundBookActivity book) throws Exception {
        RecyclerView sounds = book.findViewById(R.id.recycler_view);
        // Waits until the list shows two rows, which makes row index 1 the last sound;
        // nextOnTheLastSoundPlaysTheFirst depends on this.
        waitFor(() -> count(book.findViewById(R.id.recycler_view)) == 2);
        // Registers a 60000 ms duration with no preparation delay for the second sound's URL, so
        // that ShadowMediaPlayer can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(book, Uri.parse("http://res.example/files/p5b.mp3")),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // clickRow returns the row view at position 1, and the tap goes to that row's item_view
        // child.
        clickRow(sounds, 1).findViewById(R.id.item_view).performClick();
        waitFor(() -> "秋天的雨 跟读".equals(((TextView) book.findViewById(R.id.song_name)).getText().toString()));
        // onBind(null) returns the service's local binder, which the helper reads for the player's
        // state and current file.
        AudioService.MusicPlaybackLocalBinder player = (AudioService.MusicPlaybackLocalBinder) audioService.onBind(null);
        waitFor(() -> player.getCurrentPlayMP3FileState() == 2);
        // A tap on the play button while the sound plays sends a pause to the service. Robolectric
        // only records a started service, so the test looks for the intent itself.
        book.findViewById(R.id.play_song).performClick();
        // the system hands the screen's pause to the service
        final Intent[] pause = new Intent[1];
        // A one-element array carries the found intent out of the lambda, because the lambda may
        // only capture effectively final locals. Each poll takes the next started service intent,
        // so intents without the pause action are passed over until the pause arrives.
        waitFor(() -> (pause[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && "com.cyrevel.audiorecord.action.PAUSE".equals(pause[0].getAction()));
        // Delivers the recorded pause with flags 0 and start id 1, as the system would.
        audioService.onStartCommand(pause[0], 0, 1);
        waitFor(() -> player.getCurrentPlayMP3FileState() != 2);
        // The round cover icon opens the sound's page, and the collect button is found only on
        // that page.
        book.findViewById(R.id.resource_circle_icon).performClick();
        waitFor(() -> book.findViewById(R.id.collect_button) != null);
        return book;
    }

    @Test
    public void aSoundCollectedInThePlayerIsListedInMyCollectionAndOpensItsBook() throws Exception {
        // Each test logs in first, because collections and the book screen belong to the logged-in
        // student.
        logIn("student01");
        final TeacherCourseSoundBookActivity book = openSecondSoundsPage();
        book.findViewById(R.id.collect_button).performClick();
        // The tap must add exactly one row to the collections table before the collection screen
        // is opened.
        waitFor(() -> StubServer.table("collections").size() == 1);

        MyResourceSubCollectionActivity mine = open(MyResourceSubCollectionActivity.class, null);
        // The second tab lists collected sounds; its rows carry sound_name and book_name.
        tap(mine.findViewById(R.id.tab_view2));
        final RecyclerView list = mine.findViewById(R.id.recycler_view);
        waitFor(() -> count(list) == 1);
        // clickRow is used here only to get the view of row 0; the tap on it comes later.
        android.view.View row = clickRow(list, 0);
        assertEquals("秋天的雨 跟读", ((TextView) row.findViewById(R.id.sound_name)).getText().toString());
        assertEquals("《秋天的雨》朗读", ((TextView) row.findViewById(R.id.book_name)).getText().toString());
        row.findViewById(R.id.item_view).performClick();
        // awaitStarted returns the intent of the next activity that was started.
        Intent next = awaitStarted();
        assertEquals(TeacherCourseSoundBookActivity.class.getName(), next.getComponent().getClassName());
        // The collected row reopens the sound book with a ResourceBean whose id is 5.
        assertEquals(5, ((ResourceBean) next.getParcelableExtra("ResourceBean")).getId());
    }

    @Test
    public void nextOnTheLastSoundPlaysTheFirst() throws Exception {
        logIn("student01");
        final TeacherCourseSoundBookActivity book = openSecondSoundsPage();
        // The first sound's URL gets media info as well, because next on the last row is expected
        // to play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(book, Uri.parse("http://res.example/files/p5.mp3")),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        tap(book.findViewById(R.id.next_song));
        AudioService.MusicPlaybackLocalBinder player = (AudioService.MusicPlaybackLocalBinder) audioService.onBind(null);
        // Waits until the bundle of the binder's current file holds an MP3FileBean with the first
        // sound's URL.
        waitFor(() -> "http://res.example/files/p5.mp3".equals(
                ((MP3FileBean) player.getCurrentPlayMP3FileBean().getParcelable("MP3FileBean")).getMp3PlayUrl()));
    }

    @Test
    public void aSoundAlreadyCollectedShowsSoAndATapTakesItOut() throws Exception {
        logIn("student01");
        // Seeds the collection row before the screen opens, so the page loads it and shows the
        // sound as already collected.
        JsonObject collected = new JsonObject();
        collected.addProperty("id", 12000);
        collected.addProperty("productId", "502");
        collected.addProperty("userId", "1");
        collected.addProperty("productType", "sound");
        StubServer.table("collections").add(collected);
        final TeacherCourseSoundBookActivity book = openSecondSoundsPage();
        ImageView collect = book.findViewById(R.id.collect_button);
        // getCreatedFromResId tells which drawable resource the button's image was made from.
        assertEquals(R.drawable.resource_collect_selected, shadowOf(collect.getDrawable()).getCreatedFromResId());
        collect.performClick();
        // The tap must remove the seeded row, and afterwards the icon changes back to the
        // uncollected image.
        waitFor(() -> StubServer.table("collections").size() == 0);
        waitFor(() -> R.drawable.resource_sub_collect_image == shadowOf(collect.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theDownloadManagerLetsGoOfTheSoundsPageWhenTheBookIsClosed() throws Exception {
        logIn("student01");
        // Builds the intent by hand so that Robolectric.buildActivity returns a controller, and
        // that controller can later pause, stop and destroy the screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherCourseSoundBookActivity.class).putExtras(product(4));
        ActivityController<TeacherCourseSoundBookActivity> book = Robolectric.buildActivity(TeacherCourseSoundBookActivity.class, intent).setup();
        openSecondSoundsPage(book.get());
        // Captures the sound page before the screen is torn down, so it can still be checked
        // afterwards.
        TeacherCourseSoundBookFragment page = (TeacherCourseSoundBookFragment) book.get().getSupportFragmentManager().findFragmentById(R.id.sound_fragment_container);
        // Drives the lifecycle in the order the framework uses before destroying a screen.
        book.pause().stop().destroy();
        // heldByDownloadManager comes from the test base and reports whether the download manager
        // still keeps a reference to the page.
        assertFalse(heldByDownloadManager(page));
    }
}
