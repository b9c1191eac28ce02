/*
 * Tests the sound book screen for the fifth product. The first test checks the two recording rows
 * and the shown title. It registers one minute of media at a recording's address, taps it, and
 * reads the track from the audio service binder. The second test prepends a unit with no
 * recordings to the stub catalog and checks the list still shows two rows.
 */
package com.cyrevel.wisdom.course.activity;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.cloud.audiorecord.MP3FileBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.audiorecord.AudioService;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;

public class TeacherCourseSoundBookActivityTest extends BooksTestBase {

    @Test
    public void soundBookListsItsRecordingsAndPlaysTheChosenOne() throws Exception {
        logIn("student01");
        final TeacherCourseSoundBookActivity activity = open(TeacherCourseSoundBookActivity.class, product(4));
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Two rows are the two recordings of the book's unit.
        waitFor(() -> count(list) == 2);
        assertEquals("秋天的雨 朗读", ((TextView) activity.findViewById(R.id.song_name)).getText().toString());

        // the player finds a minute of sound at the recording's address
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse("http://res.example/files/p5b.mp3")),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        clickRow(list, 1).findViewById(R.id.item_view).performClick();
        // Binds straight to the base class's audio service to read the track it now plays.
        AudioService.MusicPlaybackLocalBinder player = (AudioService.MusicPlaybackLocalBinder) audioService.onBind(null);
        // Playback starts after the tap returns, so the test waits until the binder reports a
        // current track.
        waitFor(() -> player.getCurrentPlayMP3FileBean() != null);
        MP3FileBean playing = player.getCurrentPlayMP3FileBean().getParcelable("MP3FileBean");
        assertEquals("http://res.example/files/p5b.mp3", playing.getMp3PlayUrl());
        // The title switches to the tapped recording once it plays.
        waitFor(() -> "秋天的雨 跟读".equals(((TextView) activity.findViewById(R.id.song_name)).getText().toString()));
        // Row 1 is fetched again after playback starts, and its play button must be visible.
        assertEquals(View.VISIBLE, clickRow(list, 1).findViewById(R.id.play_button).getVisibility());
    }

    @Test
    public void aBookWhoseFirstUnitHasNoRecordingsYetOpens() throws Exception {
        logIn("student01");
        JsonObject book = StubServer.table("products").get(4).getAsJsonObject();
        // a unit whose recordings are not up yet comes before the book's unit
        JsonArray units = new JsonParser().parse("[{\"catalogId\":10,\"catalogName\":\"0 导读\",\"subList\":[]}]").getAsJsonArray();
        units.addAll(book.getAsJsonArray("catalogList"));
        book.add("catalogList", units);
        final TeacherCourseSoundBookActivity activity = open(TeacherCourseSoundBookActivity.class, product(4));
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Still two rows, so a unit with no recordings adds nothing to the list.
        waitFor(() -> count(list) == 2);
    }
}
