package com.cyrevel.wisdom.cloud.audiorecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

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

/** A sound book: the play button hands the server's chapters to AudioService, which plays the first. */
public class SoundBookPlayTest extends AppTestBase {

    @Test
    public void playButtonPlaysTheFirstChapterThroughAudioService() throws Exception {
        logInThroughLoginActivity("student01");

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
                + "{\"id\":51,\"sourceName\":\"秋天的雨\",\"mpUrl\":\"http://res.example/files/p5.mp3\"},"
                + "{\"id\":52,\"sourceName\":\"花的学校\",\"mpUrl\":\"http://res.example/files/p6.mp3\"}]}]"));
        ResourceBean book = new Gson().fromJson(product, ResourceBean.class);
        Intent intent = new Intent(app, TeacherCourseSoundBookActivity.class).putExtra("ResourceBean", book);
        final TeacherCourseSoundBookActivity screen = Robolectric.buildActivity(TeacherCourseSoundBookActivity.class, intent).setup().get();
        waitFor(() -> ((android.widget.TextView) screen.findViewById(R.id.song_name)).getText().toString().equals("秋天的雨"));
        screen.findViewById(R.id.play_song).performClick();
        waitFor(() -> WisDomApplication.getInstance().getMP3FileBean() != null);
        assertEquals("http://res.example/files/p5.mp3", WisDomApplication.getInstance().getMP3FileBean().getMp3PlayUrl());
        AudioService.MusicPlaybackLocalBinder binder = (AudioService.MusicPlaybackLocalBinder) service.onBind(null);
        waitFor(() -> binder.getCurrentPlayMP3FileState() == AudioService.State.Playing);
    }
}
