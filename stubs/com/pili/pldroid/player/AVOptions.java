// Stand-in for the PLDroidPlayer SDK (not served here): player options by name; the platform player behind PLVideoView reads none of them.
package com.pili.pldroid.player;

public class AVOptions {

    /** Kept for the callers: nothing reads the options. */
    public void setString(String key, String value) {
    }
}
