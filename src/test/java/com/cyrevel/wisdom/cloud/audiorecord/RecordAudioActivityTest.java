package com.cyrevel.wisdom.cloud.audiorecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.teacher.homework.TeacherTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

public class RecordAudioActivityTest extends TeacherTestBase {

    @Test
    public void recordingOfAtLeastThreeSecondsGoesBackAsTheAudioPath() throws Exception {
        RecorderService service = Robolectric.buildService(RecorderService.class).create().get();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), RecorderService.class), service.onBind(null));
        Intent intent = new Intent().putExtra("RecordAudioMaxTime", 600000);
        final RecordAudioActivity activity = Robolectric.buildActivity(RecordAudioActivity.class, intent).setup().get();
        activity.findViewById(R.id.control_button).performClick();
        waitFor(() -> "点击按钮完成录音".equals(text(activity.getWindow().getDecorView(), R.id.control_button)));

        activity.findViewById(R.id.control_button).performClick();
        assertEquals("音频时长最少3秒", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // what the recorder wrote
        String path = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getArguments().getString(RecordingAudioFragment.RecordAudioFilePath);
        Files.write(new File(path).toPath(), new byte[]{1, 2, 3});
        Thread.sleep(3000);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        activity.findViewById(R.id.control_button).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals(path, Shadows.shadowOf(activity).getResultIntent().getStringExtra("AudioPath"));
    }
}
