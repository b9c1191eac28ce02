/*
 * Checks that when the MP3 cannot be written, the conversion still reports to its listener with an
 * empty path and no longer counts as converting.
 */
package com.cyrevel.wisdom.cloud.audiorecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.cyrevel.wisdom.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Converting a recording to MP3 before it is uploaded. */
public class AudioTransformationTest extends AppTestBase {

    @Test
    public void aConversionThatWritesNoMp3EndsWithAnEmptyPath() throws Exception {
        File wav = new File(RuntimeEnvironment.getApplication().getCacheDir(), "reading.wav");
        Files.write(wav.toPath(), new byte[]{1, 2, 3, 4});
        // the MP3 can't be written: its folder is not there
        AudioTransformation conversion = new AudioTransformation(wav.getParent() + "/gone", wav.getPath());
        // A one-element array lets the lambda store the path. Null means no report yet, which the
        // wait below depends on.
        final String[] mp3 = {null};
        conversion.setAudioTransformationListener(path -> mp3[0] = path);
        conversion.startTransformation();
        waitFor(() -> mp3[0] != null);
        // An empty string, not null, is the failure result.
        assertEquals("", mp3[0]);
        assertFalse(conversion.isTransformation());
    }
}
