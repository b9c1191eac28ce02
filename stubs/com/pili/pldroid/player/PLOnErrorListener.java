// Stand-in for the PLDroidPlayer SDK (not served here): the video cannot be played.
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
