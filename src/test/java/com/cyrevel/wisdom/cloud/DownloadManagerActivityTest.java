/*
 * Makes a lesson download fail because the stub file host has lost the file, then opens the
 * download manager from the local files screen. The failed job is listed with a retry hint.
 * Tapping it restarts the job, and the job finishes once the file is back. A long press with
 * confirmation removes the job. failedDownloadInTheManager builds this state and keeps the removed
 * file row in a field so the first test can restore it.
 */
package com.cyrevel.wisdom.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.cloud.download.ApplicationDownLoadManager;
import com.cyrevel.wisdom.course.activity.TeacherCourseDownLoadActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServer;

public class DownloadManagerActivityTest extends BooksTestBase {

    /**
     * The files row removed for the lesson, kept so the same object can be added back. Each call
     * of the setup helper sets it again.
     */
    private JsonElement lesson;

    /** Lets the download of a lesson fail (the file host has lost its file) and opens the download manager. */
    private DownloadManagerActivity failedDownloadInTheManager() throws Exception {
        logIn("student01");
        receiveDownloadBroadcastsOneByOne();
        // the file host has lost the lesson's file
        for (JsonElement f : StubServer.table("files")) {
            if ("files/p1b.mp4".equals(f.getAsJsonObject().get("path").getAsString())) {
                lesson = f;
            }
        }
        StubServer.table("files").remove(lesson);
        TeacherCourseDownLoadActivity course = open(TeacherCourseDownLoadActivity.class, product(0));
        final RecyclerView lessons = course.findViewById(R.id.download_recycler_view);
        waitFor(() -> count(lessons) == 3);
        clickRow(lessons, 2).findViewById(R.id.item_view).performClick();
        // Tapping the lesson starts a download service, and runDownloads runs the service that tap
        // started.
        runDownloads(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // The failure shows as a toast. Waiting for it makes sure the job has ended before the
        // manager is opened.
        waitFor(() -> "资源下载错误".equals(ShadowToast.getTextOfLatestToast()));

        LocalFileActivity local = open(LocalFileActivity.class, null);
        // The downloading entry must start the download manager. The intent is checked before the
        // screen is built from it.
        tap(local.findViewById(R.id.downloading_view));
        Intent next = awaitStarted();
        assertEquals(DownloadManagerActivity.class.getName(), next.getComponent().getClassName());
        return open(next);
    }

    @Test
    public void aFailedDownloadIsListedAndATapFetchesItAgain() throws Exception {
        DownloadManagerActivity manager = failedDownloadInTheManager();
        final RecyclerView jobs = manager.findViewById(R.id.recycler_view);
        assertEquals(1, count(jobs));
        View row = clickRow(jobs, 0);
        assertEquals("下载失败,点击重试", ((TextView) row.findViewById(R.id.download_state)).getText().toString());
        // the host's answer (404) is not kept as the lesson
        assertFalse(new File(WisDomApplication.getInstance().getSDFileManager().getResourceFilePath("1", "http://res.example/files/p1b.mp4")).exists());

        // the file is back; the tap above started the job again and it now finishes
        StubServer.table("files").add(lesson);
        // The restarted job is run through the service it started.
        runDownloads(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // A finished job leaves the list, so the count drops to 0.
        waitFor(() -> count(jobs) == 0);
        // The downloaded lesson file is deleted so it does not carry over into other tests.
        new File(WisDomApplication.getInstance().getSDFileManager().getResourceFilePath("1", "http://res.example/files/p1b.mp4")).delete();
    }

    @Test
    public void aDownloadRemovedFromTheListLeavesTheManager() throws Exception {
        DownloadManagerActivity manager = failedDownloadInTheManager();
        final RecyclerView jobs = manager.findViewById(R.id.recycler_view);
        // A long press opens a confirmation dialog, and its text and button are found by their
        // text.
        clickRow(jobs, 0).performLongClick();
        android.view.View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(withText(confirm, "是否要移除该下载"));
        withText(confirm, "确认").performClick();
        // The list empties at once, without a wait. The manager's map of jobs by URL must also no
        // longer hold the lesson's URL.
        assertEquals(0, count(jobs));
        assertFalse(ApplicationDownLoadManager.getInstance().getDownloadFileHashMap().containsKey("http://res.example/files/p1b.mp4"));
        // File.delete does nothing when no file was written, so this cleanup is harmless in either
        // case.
        new File(WisDomApplication.getInstance().getSDFileManager().getResourceFilePath("1", "http://res.example/files/p1b.mp4")).delete();
    }
}
