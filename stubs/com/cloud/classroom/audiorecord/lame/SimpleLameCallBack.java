// Stand-in for the LAME MP3 encoder binding (not served here): errors and progress of a conversion.
package com.cloud.classroom.audiorecord.lame;

public interface SimpleLameCallBack {
    void onError(String msg);

    void onProgress(int progress);
}
