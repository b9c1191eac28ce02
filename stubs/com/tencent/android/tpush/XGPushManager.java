// Stand-in for the XG push SDK (not served here): a plain stand-in; nothing is registered, so there is nothing to unregister.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {

    public static void unregisterPush(Context context) {
    }
}
