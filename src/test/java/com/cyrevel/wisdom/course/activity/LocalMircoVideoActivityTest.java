/*
 * Downloads lesson row 2 of product 0 through the course download screen and then reaches it from
 * the local files screen. It checks that the lesson is listed under its chapter and that the
 * player plays it from the downloaded file path. It also checks that the collect mark removes the
 * lesson from the stub collections table on the first tap and adds it back on the second. The
 * downloaded file is deleted at the end.
 */
package com.cyrevel.wisdom.course.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.VideoView;

import com.cyrevel.utils.FileUtils;
import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ResourceCatalogSubBean;
import com.cyrevel.wisdom.cloud.LocalFileActivity;
import com.cyrevel.wisdom.cloud.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

public class LocalMircoVideoActivityTest extends BooksTestBase {

    @Test
    public void aDownloadedLessonIsListedUnderItsChapterPlaysFromTheFileAndIsCollected() throws Exception {
        logIn("student01");
        receiveDownloadBroadcastsOneByOne();
        final TeacherCourseDownLoadActivity download = open(TeacherCourseDownLoadActivity.class, product(0));
        final RecyclerView lessons = download.findViewById(R.id.download_recycler_view);
        // The download screen lists three rows, and row 2's item click starts the download service
        // that runDownloads is given. The expected path is derived from product id "1" and the
        // lesson's URL, and the wait also requires the row's download state view to become
        // visible.
        waitFor(() -> count(lessons) == 3);
        clickRow(lessons, 2).findViewById(R.id.item_view).performClick();
        runDownloads(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        final String path = WisDomApplication.getInstance().getSDFileManager().getResourceFilePath("1", "http://res.example/files/p1b.mp4");
        waitFor(() -> FileUtils.fileExists(path) && clickRow(lessons, 2).findViewById(R.id.download_state).getVisibility() == android.view.View.VISIBLE);

        LocalFileActivity local = open(LocalFileActivity.class, null);
        // Row 0 of the local files screen is the downloaded product, and clicking it starts the
        // local micro video screen opened from the awaited intent.
        clickRow((RecyclerView) local.findViewById(R.id.local_file_recycler_view), 0);
        LocalMircoVideoActivity activity = open(awaitStarted());
        assertEquals("《秋天的雨》微课", ((TextView) activity.findViewById(R.id.resource_name)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // the chapter, then its downloaded lesson
        assertEquals(2, count(list));
        assertEquals("1 秋天的雨", ((TextView) clickRow(list, 0).findViewById(R.id.title_name)).getText().toString());
        android.view.View row = clickRow(list, 1);
        assertEquals("秋天的雨（二）", ((TextView) row.findViewById(R.id.micro_video_name)).getText().toString());
        row.findViewById(R.id.item_view).performClick();

        Intent play = awaitStarted();
        // The play intent carries the clicked lesson's catalog bean, whose id must be 102.
        assertEquals(102, ((ResourceCatalogSubBean) play.getParcelableExtra("ResourceCatalogSubBean")).getId());
        PlayLocalResourceVideoActivity player = open(play);
        // The shadow VideoView's path equals the downloaded file path, so playback uses the local
        // file rather than the URL.
        assertEquals(path, shadowOf((VideoView) player.findViewById(R.id.video)).getVideoPath());

        // the player does not know the lesson's mark (-1): a tap takes it out of the collection,
        // the next puts it back, and the mark shows each state
        com.google.gson.JsonObject collected = new com.google.gson.JsonObject();
        collected.addProperty("id", 17000);
        collected.addProperty("productId", "102");
        collected.addProperty("userId", "1");
        collected.addProperty("productType", "microclass");
        // A collection row for lesson 102 and user 1 is added before the first tap. The emptied
        // table after that tap proves the tap removed this row.
        StubServer.table("collections").add(collected);
        final android.widget.ImageView collect = player.findViewById(R.id.resource_sub_collect_image);
        collect.performClick();
        waitFor(() -> collect.getDrawable() != null && R.drawable.resource_sub_collect_empty_image == shadowOf(collect.getDrawable()).getCreatedFromResId());
        assertEquals(0, StubServer.table("collections").size());
        collect.performClick();
        waitFor(() -> R.drawable.resource_sub_collect_full_image == shadowOf(collect.getDrawable()).getCreatedFromResId());
        // The second tap re-creates a collection row whose productId is "102", and it is the only
        // row left in the table.
        assertEquals("102", StubServer.table("collections").get(0).getAsJsonObject().get("productId").getAsString());
        new java.io.File(path).delete();
    }
}
