package com.cyrevel.wisdom;

import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Robolectric 4.18 gives an ordered broadcast's receiver its pending result when the broadcast is
 * sent, not when it is delivered, so two ordered broadcasts queued for one receiver (as
 * DownLoadService sends them) fail with "Broadcast already finished". The app's receivers neither
 * abort nor answer them, so the tests (robolectric.properties) deliver them as plain broadcasts.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class PlainOrderedBroadcasts extends ShadowContextImpl {
    @Implementation
    @Override
    protected void sendOrderedBroadcast(Intent intent, String receiverPermission) {
        sendBroadcast(intent, receiverPermission);
    }
}
