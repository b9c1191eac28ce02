/*
 * Hands the recording screen a real RecorderService built by Robolectric and starts a recording
 * with the control button, checking that the microphone recorder is running. It then stops too
 * early, expecting a toast with the screen still open. After waiting past three seconds of real
 * and looper time, it stops again and expects the screen to finish with RESULT_OK and the
 * recorder's output path.
 */
package com.cyrevel.wisdom.cloud.audiorecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;

import com.cyrevel.wisdom.AppTestBase;
import com.cyrevel.wisdom.cloud.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

/** Recording an answer: RecorderService records from the microphone into the file that the screen hands back. */
public class RecordAudioActivityTest extends AppTestBase {

    @Test
    public void recordingOfAtLeastThreeSecondsIsHandedBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<RecorderService> recorder = Robolectric.buildService(RecorderService.class).create();
        // Registering this service's binder for its component makes the screen's bind connect to
        // this instance, so the test can reach its recorder later.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RecorderService.class),
                recorder.get().onBind(null));
        // Gives 600 as the maximum recording time extra, far beyond the few seconds recorded here.
        Intent intent = new Intent(app, RecordAudioActivity.class).putExtra(RecordingAudioFragment.RecordAudioMaxTime, 600);
        final RecordAudioActivity screen = Robolectric.buildActivity(RecordAudioActivity.class, intent).setup().get();
        waitFor(() -> screen.findViewById(R.id.control_button) != null);

        screen.findViewById(R.id.control_button).performClick();
        waitFor(() -> true);
        // The recorder is a private field named mediaRecorder, so it is read by reflection.
        // Renaming that field breaks this test.
        Field field = RecorderService.class.getDeclaredField("mediaRecorder");
        field.setAccessible(true);
        ShadowMediaRecorder mic = shadowOf((MediaRecorder) field.get(recorder.get()));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, mic.getState());
        assertEquals(MediaRecorder.AudioSource.MIC, mic.getAudioSource());
        // the microphone's sound, as the device would write it
        Files.write(new File(mic.getOutputPath()).toPath(), new byte[]{1, 2, 3, 4});

        // Stopping straight away is under the three-second minimum, so the screen must show the
        // toast and stay open.
        screen.findViewById(R.id.control_button).performClick();
        assertEquals("音频时长最少3秒", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // the screen reads the wall clock
        Thread.sleep(3100);
        // Both clocks are moved on: real time by the sleep, because the screen reads the wall
        // clock, and the main looper by three seconds so that delayed main-thread tasks due in
        // that span also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        screen.findViewById(R.id.control_button).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The path handed back must be the recorder's output file, the one written above.
        assertEquals(mic.getOutputPath(), shadowOf(screen).getResultIntent().getStringExtra("AudioPath"));
    }
}
