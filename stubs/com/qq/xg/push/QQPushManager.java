// Stand-in for the push SDK (not served here): a plain stand-in; no push service is registered, so no message arrives this way.
package com.qq.xg.push;

import android.content.Context;
import android.util.Log;

public class QQPushManager {
    private final Context context;

    public QQPushManager(Context context) {
        this.context = context;
    }

    public void initPushManager() {
        Log.i("QQPushManager", "push service not available, nothing registered for " + context.getPackageName());
    }
}
