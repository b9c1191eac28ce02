// Stand-in for the PLDroidPlayer SDK (not served here): player options by name; the platform player behind PLVideoView reads none of them.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    private final Map<String, Object> options = new HashMap<>();

    public void setString(String key, String value) {
        options.put(key, value);
    }
}
