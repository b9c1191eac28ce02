// Stand-in for the PLDroidPlayer SDK (not served here): the video played to its end.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
