/*
 * Asks Android's audio service for lasting music-stream focus for a caller-supplied listener, and
 * reports whether the request returned the gain code.
 */
package com.cyrevel.wisdom.widget.video.tool;

import android.content.Context;
import android.media.AudioManager;

public class AudioTool {

    public static boolean requestPlay(Context context, AudioManager.OnAudioFocusChangeListener listener){
        boolean getPlay = false;
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A missing audio service yields false rather than throwing.
        if (am != null) {
            int result = am.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            // Any other result code, such as a refusal or a delayed grant, leaves the answer
            // false.
            if (result == AudioManager.AUDIOFOCUS_GAIN) {
                getPlay = true;
            }
        }
        return getPlay;
    }
}
