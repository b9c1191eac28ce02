// Stand-in for the TakePhoto library's resources (not served here): its launcher icon is the app's own.
package com.jph.takephoto;

public final class R {
    public static final class mipmap {
        public static final int ic_launcher = com.cyrevel.wisdom.cloud.R.mipmap.ic_launcher;
    }
}
