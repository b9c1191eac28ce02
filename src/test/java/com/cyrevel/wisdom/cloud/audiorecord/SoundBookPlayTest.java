package com.cyrevel.wisdom.cloud.audiorecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevel.wisdom.AppTestBase;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.course.activity.TeacherCourseSoundBookActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.StubServer;

/**
 * A sound book: the play button hands the server's chapters to AudioService, which plays the first
 * in the foreground with a notification whose play button pauses it.
 */
public class SoundBookPlayTest extends AppTestBase {

    @Test
    public void playButtonPlaysTheFirstChapterThroughAudioServiceWhoseNotificationPausesIt() throws Exception {
        logInThroughLoginActivity("student01");
        pauseFrames();   // the screen's disc turns for ever while the sound plays

        Application app = RuntimeEnvironment.getApplication();
        AudioService service = Robolectric.buildService(AudioService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class), service.onBind(null));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 10));

        // The sound book's chapters, as its detail carries them.
        JsonObject product = null;
        for (JsonElement p : StubServer.table("products")) {
            if ("sound".equals(p.getAsJsonObject().get("productType").getAsString())) product = p.getAsJsonObject();
        }
        product.add("catalogList", new JsonParser().parse("[{\"catalogId\":11,\"catalogName\":\"第一单元\",\"subList\":["
                + "{\"id\":51,\"catalogName\":\"第一单元\",\"sourceName\":\"秋天的雨\",\"mpUrl\":\"http://res.example/files/p5.mp3\"},"
                + "{\"id\":52,\"catalogName\":\"第一单元\",\"sourceName\":\"花的学校\",\"mpUrl\":\"http://res.example/files/p6.mp3\"}]}]"));
        ResourceBean book = new Gson().fromJson(product, ResourceBean.class);
        Intent intent = new Intent(app, TeacherCourseSoundBookActivity.class).putExtra("ResourceBean", book);
        final TeacherCourseSoundBookActivity screen = Robolectric.buildActivity(TeacherCourseSoundBookActivity.class, intent).setup().get();
        waitFor(() -> ((TextView) screen.findViewById(R.id.song_name)).getText().toString().equals("秋天的雨"));
        screen.findViewById(R.id.play_song).performClick();
        waitFor(() -> WisDomApplication.getInstance().getMP3FileBean() != null);
        assertEquals("http://res.example/files/p5.mp3", WisDomApplication.getInstance().getMP3FileBean().getMp3PlayUrl());
        AudioService.MusicPlaybackLocalBinder binder = (AudioService.MusicPlaybackLocalBinder) service.onBind(null);
        waitFor(() -> binder.getCurrentPlayMP3FileState() == AudioService.State.Playing);

        // the service plays in the foreground; its notification shows the chapter and the book
        assertFalse(shadowOf(service).isForegroundStopped());
        View shown = shadowOf(service).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app));
        assertEquals("第一单元", ((TextView) shown.findViewById(R.id.custom_song_chapter)).getText().toString());
        assertEquals(product.get("productName").getAsString(), ((TextView) shown.findViewById(R.id.custom_song_title)).getText().toString());
        // its play button pauses the sound, and the screen shows the play mark again
        ImageView mark = screen.findViewById(R.id.play_song);
        assertEquals(R.drawable.resource_sound_pause_image, shadowOf(mark.getDrawable()).getCreatedFromResId());
        // (a device copies the one intent the service reuses for its buttons, Robolectric keeps it: the play id is put back)
        PendingIntent play = PendingIntent.getBroadcast(service, AudioService.BUTTON_PALY_ID, new Intent(AudioService.ACTION_BUTTON), PendingIntent.FLAG_NO_CREATE);
        app.sendBroadcast(new Intent(shadowOf(play).getSavedIntent()).putExtra(AudioService.INTENT_BUTTONID_TAG, AudioService.BUTTON_PALY_ID));
        waitFor(() -> binder.getCurrentPlayMP3FileState() == AudioService.State.Paused);
        assertEquals(R.drawable.resource_sound_play_image, shadowOf(mark.getDrawable()).getCreatedFromResId());
    }
}
