/*
 * Tests of the teacher's check screen for an oral homework. It is opened with the intent the
 * homework detail builds for the task at row 3 and its first student. loaded() waits until the
 * empty view stops showing, which marks the student's detail as loaded. The tests then tap the
 * screen's own star and pass views and read the stub server's taskRecords table. Adding a second
 * unchecked record gives the screen a next student after a pass, which is how the carry-over of
 * stars and of the old fragment is tested.
 */
package com.cyrevel.wisdom.teacher.homework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.fragment.OralHomeworkLookFragment;
import com.cyrevel.wisdom.teacher.homework.TeacherTestBase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

public class TeacherCheckOralHomeworkActivityTest extends TeacherTestBase {

    @Test
    public void teacherGivesStarsAndPassesTheOralHomework() throws Exception {
        // studentIntent walks the homework list and the task detail as a user would. The
        // class-name check shows that row 3 leads to the oral check screen.
        Intent intent = studentIntent(3, 0);
        assertEquals(TeacherCheckOralHomeworkActivity.class.getName(), intent.getComponent().getClassName());

        final TeacherCheckOralHomeworkActivity activity = Robolectric.buildActivity(TeacherCheckOralHomeworkActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.recycler_empty_view).getVisibility() != android.view.View.VISIBLE);
        assertEquals("张小红", text(activity.getWindow().getDecorView(), R.id.title));
        // own() takes the screen's star and pass views, not views with the same id inside the
        // student's fragment.
        tap(own(activity, R.id.star4));
        own(activity, R.id.pass).performClick();
        waitFor(() -> activity.isFinishing());
        JsonObject record = StubServer.table("taskRecords").get(0).getAsJsonObject();
        // After a pass with four stars, the first record has status 3 and score 4.
        assertEquals("3", record.get("recordStatus").getAsString());
        assertEquals("4", record.get("score").getAsString());
    }

    @Test
    public void theNextStudentIsNotGivenTheStarsOfTheStudentBefore() throws Exception {
        // A second unchecked record for task 2 gives the screen a next student after the first
        // pass.
        StubServer.table("taskRecords").add(new JsonParser().parse("{\"id\":12,\"taskId\":2,\"userId\":\"1\",\"userName\":\"李小明\",\"recordStatus\":1,"
                + "\"content\":\"\",\"attachUrl\":\"\"}"));
        final TeacherCheckOralHomeworkActivity activity = loaded(Robolectric.buildActivity(TeacherCheckOralHomeworkActivity.class, studentIntent(3, 0)).setup().get());
        final String first = text(activity.getWindow().getDecorView(), R.id.title);
        tap(own(activity, R.id.star4));
        own(activity, R.id.pass).performClick();
        // A new title means the next student is shown. loaded() then waits for that student's
        // detail before a second pass, made with no stars.
        waitFor(() -> !first.equals(text(activity.getWindow().getDecorView(), R.id.title)));
        loaded(activity);
        own(activity, R.id.pass).performClick();
        waitFor(() -> activity.isFinishing());
        for (com.google.gson.JsonElement r : StubServer.table("taskRecords")) {
            JsonObject record = r.getAsJsonObject();
            // Only the first student may have score 4 and every other record 0, so stars must not
            // carry over to the next student.
            assertEquals(first.equals(record.get("userName").getAsString()) ? "4" : "0", record.get("score").getAsString());
        }
    }

    @Test
    public void theStudentsRecordingPlaysInTheBottomBarAndStopsWhenTheTeacherLeaves() throws Exception {
        // Every media source gets a 60000 ms length and a 10 ms preparation delay, so the shadow
        // player can prepare and play the recording.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 10));
        final TeacherCheckOralHomeworkActivity activity = Robolectric.buildActivity(TeacherCheckOralHomeworkActivity.class, studentIntent(3, 0)).setup().get();
        waitFor(() -> activity.findViewById(R.id.recycler_empty_view).getVisibility() != android.view.View.VISIBLE);
        // the student's reading (r1.mp3) is the attachment of the student's part of the screen
        android.support.v7.widget.RecyclerView attachments = null;
        // The attachment list lives in the view of the OralHomeworkLookFragment; if no such
        // fragment is found, attachments stays null.
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.cyrevel.wisdom.fragment.OralHomeworkLookFragment) {
                attachments = f.getView().findViewById(R.id.attach_recycler_view);
            }
        }
        row(attachments, 0).findViewById(R.id.attachment_image).performClick();
        final android.widget.ImageView play = activity.findViewById(R.id.bottom_audio_view).findViewById(R.id.audio_play_button);
        // The play button's drawable tells the player state: the pause icon while playing, the
        // play icon once the screen is left.
        waitFor(() -> mark(play) == R.drawable.bottom_audio_pause);
        tap(activity.findViewById(R.id.back_arrow));
        waitForFinish(activity);
        assertEquals(R.drawable.bottom_audio_play, mark(play));
    }

    @Test
    public void theDownloadManagerLetsGoOfTheStudentBeforeWhenTheNextIsShown() throws Exception {
        StubServer.table("taskRecords").add(new JsonParser().parse("{\"id\":12,\"taskId\":2,\"userId\":\"1\",\"userName\":\"李小明\",\"recordStatus\":1,"
                + "\"content\":\"\",\"attachUrl\":\"\"}"));
        final TeacherCheckOralHomeworkActivity activity = loaded(Robolectric.buildActivity(TeacherCheckOralHomeworkActivity.class, studentIntent(3, 0)).setup().get());
        // Keeps the first student's fragment, to be checked after the pass replaces it.
        final OralHomeworkLookFragment before = (OralHomeworkLookFragment) activity.getSupportFragmentManager().findFragmentById(R.id.student_homework_container);
        own(activity, R.id.pass).performClick();
        // A null view means the old fragment's view was destroyed; heldByDownloadManager must then
        // find it no longer held.
        waitFor(() -> before.getView() == null);
        assertFalse(heldByDownloadManager(before));
    }

    /** The screen once the detail of its current student has loaded. */
    private static TeacherCheckOralHomeworkActivity loaded(final TeacherCheckOralHomeworkActivity activity) throws Exception {
        waitFor(() -> activity.findViewById(R.id.recycler_empty_view).getVisibility() != android.view.View.VISIBLE);
        return activity;
    }

    /**
     * The resource id the drawable was created from, or 0 with no drawable, for comparing with
     * R.drawable ids.
     */
    private static int mark(android.widget.ImageView v) {
        return v.getDrawable() == null ? 0 : org.robolectric.Shadows.shadowOf(v.getDrawable()).getCreatedFromResId();
    }
}
