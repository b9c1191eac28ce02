/*
 * Robolectric checks of the picture-correcting screen, opened directly with an AttachBean, a
 * position and ImageOperate set to true. One test adds a text remark through RecordTextActivity
 * and saves the marked picture. It then checks the result sent back and that exactly one upload
 * was added to the stub server's files table. The other test feeds in a recorded audio file and
 * checks that it is uploaded and its button shown. Started screens are built by hand, and their
 * results are delivered with receiveResult.
 */
package com.cyrevel.wisdom.teacher.homework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.RecordTextActivity;
import com.cyrevel.wisdom.teacher.homework.TeacherTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

public class TeacherCorrectWrittenHomeworkActivityTest extends TeacherTestBase {

    @Test
    public void textRemarkAndMarkedPictureGoBackToTheCheckScreen() throws Exception {
        AttachBean picture = new AttachBean();
        picture.setUrl("http://res.example/img/banner1.png");
        picture.setFileType("image");
        Intent intent = new Intent().putExtra("position", 0).putExtra("AttachBean", picture).putExtra("ImageOperate", true);
        final TeacherCorrectWrittenHomeworkActivity activity = Robolectric.buildActivity(TeacherCorrectWrittenHomeworkActivity.class, intent).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(activity);

        tap(activity.findViewById(R.id.paint_tool10));
        // Paint tool 10 starts the text entry screen, which is then built from the recorded
        // intent.
        Intent textIntent = shadow.getNextStartedActivity();
        assertEquals(RecordTextActivity.class.getName(), textIntent.getComponent().getClassName());
        final RecordTextActivity text = Robolectric.buildActivity(RecordTextActivity.class, textIntent).setup().get();
        ((EditText) text.findViewById(R.id.record_edit_text)).setText(" 注意笔顺 ");
        text.findViewById(R.id.save_button).performClick();
        waitFor(() -> text.isFinishing());
        // The result code and intent come from the finished text screen and are handed to the
        // correcting screen in place of the system.
        shadow.receiveResult(textIntent, Shadows.shadowOf(text).getResultCode(), Shadows.shadowOf(text).getResultIntent());
        // The text button is shown once a remark is present.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_button).getVisibility());

        // The files count is taken before saving, so exactly one new upload can be checked.
        int files = StubServer.table("files").size();
        tap(activity.findViewById(R.id.save_image));
        runUploads();
        waitFor(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        AttachBean marked = shadow.getResultIntent().getParcelableExtra("AttachBean");
        assertEquals("注意笔顺", marked.getCorrectText());
        // The saved picture comes back under a new .jpg url, not the original .png.
        assertTrue(marked.getUrl(), marked.getUrl().endsWith(".jpg"));
        // Position 0, as sent in, is returned unchanged so the check screen can match the picture.
        assertEquals(0, shadow.getResultIntent().getIntExtra("position", -1));
        assertEquals(files + 1, StubServer.table("files").size());
    }

    @Test
    public void recordedAudioRemarkIsUploadedAndShown() throws Exception {
        // Record audio permission is granted first, because tool 9 is the audio tool.
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        AttachBean picture = new AttachBean();
        picture.setUrl("http://res.example/img/banner1.png");
        Intent intent = new Intent().putExtra("position", 0).putExtra("AttachBean", picture).putExtra("ImageOperate", true);
        final TeacherCorrectWrittenHomeworkActivity activity = Robolectric.buildActivity(TeacherCorrectWrittenHomeworkActivity.class, intent).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        tap(activity.findViewById(R.id.paint_tool9));
        Intent record = shadow.getNextStartedActivity();
        assertEquals(com.cyrevel.wisdom.cloud.audiorecord.RecordAudioActivity.class.getName(), record.getComponent().getClassName());

        // A small real file is written so the upload has content to send; its path goes back as
        // AudioPath.
        java.io.File audio = java.io.File.createTempFile("remark", ".mp3");
        java.nio.file.Files.write(audio.toPath(), new byte[]{1, 2, 3});
        int files = StubServer.table("files").size();
        shadow.receiveResult(record, Activity.RESULT_OK, new Intent().putExtra("AudioPath", audio.getPath()));
        runUploads();
        // The audio button appears only after the upload, so the files count is compared once it
        // is visible.
        waitFor(() -> activity.findViewById(R.id.audio_button).getVisibility() == View.VISIBLE);
        assertEquals(files + 1, StubServer.table("files").size());
    }
}
