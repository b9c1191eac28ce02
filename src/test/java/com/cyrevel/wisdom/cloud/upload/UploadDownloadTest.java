/*
 * Runs the upload and download managers end to end against the stub server. A file is uploaded,
 * its key is found in the files table, and it is downloaded back and compared byte for byte. Other
 * tests cover an upload with the server stopped, pausing all uploads while one runs, and
 * downloading a URL the server has no file for. The managers only request service starts, so each
 * manager call must come before runStartedService runs the service. Outcomes arrive through
 * listeners on shared singletons, which add to lists the tests wait on.
 */
package com.cyrevel.wisdom.cloud.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;

import com.cyrevel.wisdom.AppTestBase;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.cloud.download.ApplicationDownLoadManager;
import com.cyrevel.wisdom.cloud.download.DownLoadFileBean;
import com.cyrevel.wisdom.cloud.download.DownLoadFileListener;
import com.cyrevel.wisdom.cloud.download.DownLoadService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** A file uploaded through UpLoadFileManager/UploadService (Qiniu) is stored and downloads again through DownLoadService. */
public class UploadDownloadTest extends AppTestBase {

    /** Runs the service that the activity started last, as the system would. */
    private static void runStartedService(Activity activity, Class<? extends Service> type) {
        // Takes the next service start the activity recorded. It fails if that start is for
        // another class, so a manager that started the wrong service is caught here.
        Intent intent = shadowOf(activity).getNextStartedService();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Runs onCreate, then onStartCommand with flags 0 and start id 1, as for a first start.
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    @Test
    public void uploadedFileIsStoredUnderItsKeyAndDownloadsAgain() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        File local = new File(activity.getCacheDir(), "answer.mp3");
        byte[] content = "recorded answer".getBytes(StandardCharsets.UTF_8);
        Files.write(local.toPath(), content);
        final List<String> urls = new ArrayList<>();
        // Success adds the web URL and failure adds a failed entry, so the first element tells
        // which happened.
        WisDomApplication.getInstance().registerUpLoadStateChangeListener(new UpLoadFileListener() {
            public void onUpLoadStart(String filePath) { }
            public void onUpLoadLoading(String filePath, long fileSize, long currentSize) { }
            public void onUpLoadSuccess(String filePath, String webUrl) { urls.add(webUrl); }
            public void onUpLoadFailure(String filePath, String errorMsg) { urls.add("failed " + errorMsg); }
        });
        WisDomApplication.getInstance().getUpLoadFileManager().upLoadFile(activity, local.getPath(), "homework");
        runStartedService(activity, UploadService.class);
        waitFor(() -> !urls.isEmpty());

        String url = urls.get(0);
        // The URL must sit under android/ and keep the .mp3 extension, even though the upload was
        // made with homework as its third argument.
        assertTrue(url, url.startsWith("http://res.example/android/") && url.endsWith(".mp3"));
        String key = url.substring("http://res.example/".length());
        assertTrue(StubServer.table("files").toString().contains("\"path\":\"" + key + "\""));

        final List<String> done = new ArrayList<>();
        ApplicationDownLoadManager.getInstance().registerListener(new DownLoadFileListener() {
            public void onDownLoadStart(String u) { }
            public void onDownLoadLoading(String u, long fileSize, long fileCurrentSize, long speed) { }
            public void onDownLoadSuccess(String u) { done.add(u); }
            public void onDownLoadPause(String u) { }
            public void onDownLoadFailure(String u, String error) { done.add("failed " + error); }
        });
        File copy = new File(activity.getCacheDir(), "copy.mp3");
        // Downloads the returned URL to a new file so it can be compared with the bytes written
        // before the upload.
        DownLoadFileBean bean = new DownLoadFileBean(url, "answer", copy.getPath());
        ApplicationDownLoadManager.getInstance().startDownLoadJob(activity, bean);
        runStartedService(activity, DownLoadService.class);
        waitFor(() -> !done.isEmpty());
        assertEquals(url, done.get(0));
        assertArrayEquals(content, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void uploadWithoutTheServerReportsTheFailure() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        File local = new File(activity.getCacheDir(), "photo.jpg");
        Files.write(local.toPath(), new byte[]{1, 2, 3});
        final List<String> results = uploadResults();
        // With the stub server stopped the token request fails. The reported message names the
        // file path and the token step.
        StubServer.stop();
        WisDomApplication.getInstance().getUpLoadFileManager().upLoadFile(activity, local.getPath(), "");
        runStartedService(activity, UploadService.class);
        waitFor(() -> !results.isEmpty());
        assertEquals(local.getPath() + " 上传失败,获取token值失败", results.get(0));
    }

    @Test
    public void pausingAllUploadsStopsTheRunningUpload() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        File local = new File(activity.getCacheDir(), "reading.mp3");
        Files.write(local.toPath(), "read aloud".getBytes(StandardCharsets.UTF_8));
        final List<String> results = uploadResults();
        UpLoadFileManager manager = WisDomApplication.getInstance().getUpLoadFileManager();
        manager.upLoadFile(activity, local.getPath(), "");
        org.robolectric.android.controller.ServiceController<UploadService> service =
                Robolectric.buildService(UploadService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
        manager.pasueAllUpLoadJob(activity);
        // The pause sends another start request. It is delivered to the same service instance with
        // start id 2, as the system would do, instead of building a new service.
        service.withIntent(shadowOf(activity).getNextStartedService()).startCommand(0, 2);
        waitFor(() -> !results.isEmpty());
        assertEquals(local.getPath() + " 上传失败", results.get(0));
        // After reporting the paused upload as failed, the service must stop itself.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void missingFileDownloadFailsAndLeavesNoFile() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<String> done = new ArrayList<>();
        ApplicationDownLoadManager.getInstance().registerListener(new DownLoadFileListener() {
            public void onDownLoadStart(String u) { }
            public void onDownLoadLoading(String u, long fileSize, long fileCurrentSize, long speed) { }
            public void onDownLoadSuccess(String u) { done.add("success"); }
            public void onDownLoadPause(String u) { }
            public void onDownLoadFailure(String u, String error) { done.add("failed"); }
        });
        File copy = new File(activity.getCacheDir(), "none.mp3");
        String url = "http://res.example/android/none.mp3";
        // The stub server has no file at this URL, so the download must fail.
        ApplicationDownLoadManager.getInstance().startDownLoadJob(activity, new DownLoadFileBean(url, "none", copy.getPath()));
        runStartedService(activity, DownLoadService.class);
        waitFor(() -> !done.isEmpty());
        assertEquals("failed", done.get(0));
        // A failed download must leave no file at the target path.
        assertTrue(!copy.exists());
    }

    /** The uploads' outcomes as they are told: the web address, or the file and the error. */
    private static List<String> uploadResults() {
        // Each call registers a new listener with its own list. Failures are recorded as the file
        // path, a space and the message, which the assertions above compare in full.
        final List<String> results = new ArrayList<>();
        WisDomApplication.getInstance().registerUpLoadStateChangeListener(new UpLoadFileListener() {
            public void onUpLoadStart(String filePath) { }
            public void onUpLoadLoading(String filePath, long fileSize, long currentSize) { }
            public void onUpLoadSuccess(String filePath, String webUrl) { results.add(webUrl); }
            public void onUpLoadFailure(String filePath, String errorMsg) { results.add(filePath + " " + errorMsg); }
        });
        return results;
    }
}
