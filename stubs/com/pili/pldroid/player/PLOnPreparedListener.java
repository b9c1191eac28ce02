// Stand-in for the PLDroidPlayer SDK (not served here): the video is ready to play, after this many milliseconds.
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
