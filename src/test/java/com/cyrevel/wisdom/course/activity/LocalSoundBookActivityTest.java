/*
 * Tests the local sound book screen. The first test downloads sound row 1 of product 4 and finds
 * it listed from the local files screen. The second test saves two downloaded sound rows straight
 * into the local database and checks that "next" on the last sound wraps around to the first one's
 * URL.
 */
package com.cyrevel.wisdom.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrevel.utils.FileUtils;
import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ResourceDownloadBean;
import com.cyrevel.wisdom.cloud.LocalFileActivity;
import com.cyrevel.wisdom.cloud.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

public class LocalSoundBookActivityTest extends BooksTestBase {

    @Test
    public void aDownloadedSoundIsListedInItsLocalSoundBook() throws Exception {
        logIn("student01");
        receiveDownloadBroadcastsOneByOne();
        final TeacherCourseDownLoadActivity download = open(TeacherCourseDownLoadActivity.class, product(4));
        final RecyclerView sounds = download.findViewById(R.id.download_recycler_view);
        waitFor(() -> count(sounds) == 2);
        // Row 1 of the two sound rows is downloaded, and its file path is derived from product id
        // "5" and the p5b URL.
        clickRow(sounds, 1).findViewById(R.id.item_view).performClick();
        runDownloads(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        final String path = WisDomApplication.getInstance().getSDFileManager().getResourceFilePath("5", "http://res.example/files/p5b.mp3");
        waitFor(() -> FileUtils.fileExists(path));

        LocalFileActivity local = open(LocalFileActivity.class, null);
        clickRow((RecyclerView) local.findViewById(R.id.local_file_recycler_view), 0);
        LocalSoundBookActivity activity = open(awaitStarted());
        assertEquals("《秋天的雨》朗读", ((TextView) activity.findViewById(R.id.resource_name)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Only the downloaded sound is listed, and its row must show the expected sound name.
        assertEquals(1, count(list));
        assertNotNull(withText(clickRow(list, 0), "秋天的雨 跟读"));
        new java.io.File(path).delete();
    }

    @Test
    public void nextOnTheLastSoundPlaysTheFirst() throws Exception {
        logIn("student01");
        // Sounds 501 and 502 are saved to the database with product id 5 and catalog 11, the same
        // as product(4)'s resource. This lists both sounds without running a download.
        for (String[] sound : new String[][]{{"501", "秋天的雨 朗读", "p5"}, {"502", "秋天的雨 跟读", "p5b"}}) {
            ResourceDownloadBean row = new ResourceDownloadBean();
            row.setId(Integer.parseInt(sound[0]));
            row.setPid(5);
            row.setCatalogId(11);
            row.setResourceName(sound[1]);
            row.setResourceUrl("http://res.example/files/" + sound[2] + ".mp3");
            WisDomApplication.getInstance().getDbUtils().save(row);
        }
        // Every media source reports a 60000 ms duration, so the shadow MediaPlayer can prepare
        // the sound URLs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        final LocalSoundBookActivity activity = open(LocalSoundBookActivity.class, product(4));
        waitFor(() -> true);
        // Row 1 selects sound 502, the last of the two, and the circle icon starts playing it.
        // "next" must then move to sound 501's URL, giving the wrap from last to first.
        clickRow((RecyclerView) activity.findViewById(R.id.recycler_view), 1).findViewById(R.id.item_view).performClick();
        tap(activity.findViewById(R.id.resource_circle_icon));
        tap(activity.findViewById(R.id.next_song));
        assertEquals("http://res.example/files/p5.mp3", WisDomApplication.getInstance().getMP3FileBean().getMp3PlayUrl());
    }
}
