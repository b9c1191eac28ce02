/*
 * Tests the lesson download screen for the first product. The first test taps one lesson and runs
 * the download service the screen started by hand. It waits for the file on disk and the row's
 * download mark, then checks the local file list opens it in the local video player. The file is
 * deleted at the end so later tests start without it. The second test checks the select-all label
 * when the list includes a chapter row.
 */
package com.cyrevel.wisdom.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;

public class TeacherCourseDownLoadActivityTest extends BooksTestBase {

    @Test
    public void aLessonIsFetchedFromTheFileHostAndThenListedAsLocal() throws Exception {
        logIn("student01");
        // Set up before the screen opens, so the broadcasts sent while downloading are handled one
        // by one.
        receiveDownloadBroadcastsOneByOne();
        final TeacherCourseDownLoadActivity activity = open(TeacherCourseDownLoadActivity.class, product(0));
        final RecyclerView list = activity.findViewById(R.id.download_recycler_view);
        waitFor(() -> count(list) == 3);
        // Row 2 is the lesson whose file ends in p1b.mp4.
        clickRow(list, 2).findViewById(R.id.item_view).performClick();

        // the system runs the download service that the screen started
        Intent job = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), job.getComponent().getClassName());
        // The intent is run here directly, so the download happens inside the test.
        runDownloads(job);
        // The expected file path comes from the app's file manager for product id 1 and the
        // lesson's file address.
        final String path = WisDomApplication.getInstance().getSDFileManager().getResourceFilePath("1", "http://res.example/files/p1b.mp4");
        // Both must hold: the file exists and row 2 shows its download state view.
        waitFor(() -> FileUtils.fileExists(path) && clickRow(list, 2).findViewById(R.id.download_state).getVisibility() == View.VISIBLE);
        // The saved bytes, read as UTF-8, must equal the text the stub file host serves for this
        // lesson.
        assertEquals("stand-in p1b.mp4", new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path)), "UTF-8"));

        LocalFileActivity local = open(LocalFileActivity.class, null);
        RecyclerView files = local.findViewById(R.id.local_file_recycler_view);
        // Only the lesson downloaded above is listed.
        assertEquals(1, count(files));
        clickRow(files, 0);
        Intent next = awaitStarted();
        assertEquals(LocalMircoVideoActivity.class.getName(), next.getComponent().getClassName());
        // The local player gets the product with id 1 as its ResourceBean extra.
        assertEquals(1, ((ResourceBean) next.getParcelableExtra("ResourceBean")).getId());
        // the storage folder outlives the test: later tests start without the download
        new java.io.File(path).delete();
    }

    @Test
    public void selectAllOnALessonListWithAChapterRowOffersToDeselectAll() throws Exception {
        logIn("student01");
        final TeacherCourseDownLoadActivity activity = open(TeacherCourseDownLoadActivity.class, product(0));
        waitFor(() -> count(activity.findViewById(R.id.download_recycler_view)) == 3);
        // Multi-select comes first; in that mode close_button acts as select all.
        activity.findViewById(R.id.multi_select_button).performClick();
        activity.findViewById(R.id.close_button).performClick();
        // Three rows with one of them a chapter still count as all selected, so the button now
        // offers deselect all.
        assertEquals("取消全选", text(activity, R.id.close_button));
    }
}
