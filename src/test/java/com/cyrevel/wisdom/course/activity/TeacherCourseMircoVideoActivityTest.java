/*
 * Tests the micro video screen for courses from the stub server's products table. A helper builds
 * the screen through a controller, so tests can pause, resume or recreate it. The tests find the
 * VideoView in the fragment container and read the path given to it. They cover choosing a lesson,
 * adding to the shelf, the lock on an unbought paid course, a rebuilt screen, an empty catalog and
 * seeking with the seek bar. Some tests change stub records before or during the run.
 */
package com.cyrevel.wisdom.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.cyrevel.ui.PaidResourceDialog;
import com.cyrevel.wisdom.BooksTestBase;
import com.cyrevel.wisdom.cloud.R;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import stubserver.StubServer;

public class TeacherCourseMircoVideoActivityTest extends BooksTestBase {

    /**
     * Searches the view tree depth first and returns the first VideoView found, or null if there
     * is none.
     */
    private static VideoView videoOf(View view) {
        if (view instanceof VideoView) {
            return (VideoView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                VideoView found = videoOf(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String playing(TeacherCourseMircoVideoActivity activity) {
        // This is the path last set on the container's VideoView; null means no lesson was handed
        // to the player.
        return shadowOf(videoOf(activity.findViewById(R.id.video_fragment_container))).getVideoPath();
    }

    /**
     * Logs in as the student and builds the screen with the chosen product's extras through a
     * controller. It returns once the catalog shows three rows.
     */
    private ActivityController<TeacherCourseMircoVideoActivity> openProduct(int index) throws Exception {
        logIn("student01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherCourseMircoVideoActivity.class).putExtras(product(index));
        ActivityController<TeacherCourseMircoVideoActivity> controller = Robolectric.buildActivity(TeacherCourseMircoVideoActivity.class, intent).setup();
        final RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        waitFor(() -> count(list) == 3);
        return controller;
    }

    private static int views(int product) {
        // Reads accessNum of a products record on the stub server; the unbought test uses its
        // growth to know the course was fetched again.
        return StubServer.table("products").get(product).getAsJsonObject().get("accessNum").getAsInt();
    }

    @Test
    public void playListPlaysTheChosenLessonAndTheShelfKeepsTheCourse() throws Exception {
        final TeacherCourseMircoVideoActivity activity = openProduct(0).get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Row 0 is the chapter title, and the lesson rows follow it.
        assertEquals("1 秋天的雨", ((TextView) clickRow(list, 0).findViewById(R.id.title_name)).getText().toString());

        clickRow(list, 2).findViewById(R.id.item_view).performClick();
        assertTrue(playing(activity).endsWith("p1b.mp4"));

        final TextView shelf = activity.findViewById(R.id.collect_button);
        assertEquals("加入书架", shelf.getText().toString());
        shelf.performClick();
        waitFor(() -> "已加书架".equals(shelf.getText().toString()));
        // Adding to the shelf must leave exactly one lovers record, holding product id 1.
        assertEquals(1, StubServer.table("lovers").size());
        assertEquals("1", StubServer.table("lovers").get(0).getAsJsonObject().get("productId").getAsString());
    }

    @Test
    public void aPaidCourseUnboughtPlaysOnlyItsFirstLesson() throws Exception {
        ActivityController<TeacherCourseMircoVideoActivity> controller = openProduct(1);
        final TeacherCourseMircoVideoActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The purchase view shows because this course is paid and not bought.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.purchase_view).getVisibility());

        // Row 2 is past the free first lesson, so it raises the paid dialog and sets no video
        // path.
        clickRow(list, 2).findViewById(R.id.item_view).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PaidResourceDialog);
        assertNull(playing(activity));

        // Row 1, the first lesson, plays without buying.
        clickRow(list, 1).findViewById(R.id.item_view).performClick();
        assertTrue(playing(activity).endsWith("p2.mp4"));

        // the pay page takes no payment: back from it, the course is still unbought
        activity.findViewById(R.id.purchase_button).performClick();
        Intent pay = awaitStarted();
        assertEquals(ResourcePurchaseActivity.class.getName(), pay.getComponent().getClassName());
        // The pay address carries the course's sourceId, here 2.
        assertTrue(pay.getStringExtra("PurchaseUrl").contains("sourceId=2"));
        // Opening the pay page and finishing it stands for returning without paying.
        open(pay).finish();
        // The view count is taken before resuming. Resuming fetches the course again, which raises
        // the count, so waiting for it to grow shows the reload finished before the purchase view
        // is checked.
        final int seen = views(1);
        controller.pause().resume();
        waitFor(() -> views(1) > seen);
        waitFor(() -> activity.findViewById(R.id.purchase_view).getVisibility() == View.VISIBLE);
        clickRow(list, 2).findViewById(R.id.item_view).performClick();
        // Row 2 is still locked after the reload, so the player keeps the first lesson's p2.mp4.
        assertTrue(playing(activity).endsWith("p2.mp4"));
    }

    @Test
    public void aRecreatedScreenListsTheLessonsAndPlaysThemInOnePlayer() throws Exception {
        ActivityController<TeacherCourseMircoVideoActivity> controller = openProduct(0);
        // Recreating destroys and rebuilds the activity. The list must fill again, and only one
        // player view may sit in the container afterwards.
        controller.recreate();
        final TeacherCourseMircoVideoActivity activity = controller.get();
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> count(list) == 3);
        clickRow(list, 2).findViewById(R.id.item_view).performClick();
        assertTrue(playing(activity).endsWith("p1b.mp4"));
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.video_fragment_container)).getChildCount());
    }

    @Test
    public void aCourseWithAnEmptyCatalogStillOpens() throws Exception {
        // The second product's catalog is replaced by an empty array before the screen opens. The
        // test passes once the purchase view shows, so the empty list must not stop the screen.
        StubServer.table("products").get(1).getAsJsonObject().add("catalogList", new JsonArray());
        logIn("student01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherCourseMircoVideoActivity.class).putExtras(product(1));
        final TeacherCourseMircoVideoActivity activity = Robolectric.buildActivity(TeacherCourseMircoVideoActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.purchase_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theSeekBarHeldLongerThanAProgressTickSeeksWhereItIsLetGo() throws Exception {
        final TeacherCourseMircoVideoActivity activity = openProduct(0).get();
        clickRow(activity.findViewById(R.id.recycler_view), 2).findViewById(R.id.item_view).performClick();
        VideoView video = videoOf(activity.findViewById(R.id.video_fragment_container));
        // the lesson is a minute long and plays
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // A player prepared with that length is passed to the video's prepared listener, so the
        // screen sees a one-minute lesson that is ready.
        MediaPlayer minute = new MediaPlayer();
        minute.setDataSource(shadowOf(video).getVideoPath());
        minute.prepare();
        shadowOf(video).getOnPreparedListener().onPrepared(minute);
        // The seek bar is reached by position: the third child of the second child of the video's
        // parent. Changing that layout breaks this cast.
        SeekBar bar = (SeekBar) ((ViewGroup) ((ViewGroup) video.getParent()).getChildAt(1)).getChildAt(2);

        // the user drags the thumb to half way and holds it there a second before letting go
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        // 30000 is half of 60000. Idling the main looper one second lets progress ticks run while
        // the thumb is held.
        bar.setProgress(30000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drag.onStopTrackingTouch(bar);
        // After release, the video must sit where the thumb was let go, not where a tick moved it.
        assertEquals(30000, video.getCurrentPosition());
    }
}
