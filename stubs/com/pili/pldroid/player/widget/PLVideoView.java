// Stand-in for the PLDroidPlayer SDK (not served here): a plain video view that hands playback to the platform VideoView.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnPreparedListener;

public class PLVideoView extends VideoView {
    private long openTime;

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Kept for the callers: the platform player has no cache options. */
    public void setAVOptions(AVOptions options) {
    }

    @Override
    public void setVideoPath(String path) {
        openTime = SystemClock.elapsedRealtime();
        super.setVideoPath(path);
    }

    public void setOnPreparedListener(final PLOnPreparedListener listener) {
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.onPrepared((int) (SystemClock.elapsedRealtime() - openTime));
            }
        });
    }

    public void setOnCompletionListener(final PLOnCompletionListener listener) {
        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion();
            }
        });
    }

    public void setOnErrorListener(final PLOnErrorListener listener) {
        super.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // The listener gets MediaPlayer's own "what" code (for example
                // MEDIA_ERROR_UNKNOWN, 1), not one of the SDK's error codes, and "extra" is
                // dropped.
                return listener.onError(what);
            }
        });
    }
}
