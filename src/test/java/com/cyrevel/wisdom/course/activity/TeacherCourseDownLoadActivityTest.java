package com.cyrevel.wisdom.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrevel.utils.FileUtils;
import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.cloud.LocalFileActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.download.DownLoadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class TeacherCourseDownLoadActivityTest extends BooksTestBase {

    /**
     * Robolectric hands a receiver the pending result of an ordered broadcast when it is sent, so
     * a receiver with two queued at once finishes one twice. The app's DownLoadBroadcast is put
     * behind a receiver that takes each result itself.
     */
    private static void receiveDownloadBroadcastsOneByOne() {
        Application app = RuntimeEnvironment.getApplication();
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"add", "start", "error", "scuess", "pause", "loading"}) {
            filter.addAction("com.cyrevel.download.action." + action);
        }
        for (final BroadcastReceiver appReceiver : shadowOf(app).getReceiversForIntent(new Intent("com.cyrevel.download.action.start"))) {
            app.unregisterReceiver(appReceiver);
            app.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    goAsync();
                    appReceiver.onReceive(context, intent);
                }
            }, filter);
        }
    }

    @Test
    public void aLessonIsFetchedFromTheFileHostAndThenListedAsLocal() throws Exception {
        logIn("student01");
        receiveDownloadBroadcastsOneByOne();
        final TeacherCourseDownLoadActivity activity = open(TeacherCourseDownLoadActivity.class, product(0));
        final RecyclerView list = activity.findViewById(R.id.download_recycler_view);
        waitFor(() -> count(list) == 3);
        clickRow(list, 2).findViewById(R.id.item_view).performClick();

        // the system runs the download service that the screen started
        Intent job = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), job.getComponent().getClassName());
        Robolectric.buildService(DownLoadService.class, job).create().startCommand(0, 1);
        final String path = WisDomApplication.getInstance().getSDFileManager().getResourceFilePath("1", "http://res.example/files/p1b.mp4");
        waitFor(() -> FileUtils.fileExists(path) && clickRow(list, 2).findViewById(R.id.download_state).getVisibility() == View.VISIBLE);
        assertEquals("stand-in p1b.mp4", new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path)), "UTF-8"));

        LocalFileActivity local = open(LocalFileActivity.class, null);
        RecyclerView files = local.findViewById(R.id.local_file_recycler_view);
        assertEquals(1, count(files));
        clickRow(files, 0);
        Intent next = awaitStarted();
        assertEquals(LocalMircoVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, ((ResourceBean) next.getParcelableExtra("ResourceBean")).getId());
        // the storage folder outlives the test: later tests start without the download
        new java.io.File(path).delete();
    }
}
