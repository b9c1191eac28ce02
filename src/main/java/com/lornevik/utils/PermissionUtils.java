/*
 * Maps each code to its manifest permissions in getPermissions, checks them and requests only the
 * missing ones. A single static listener receives every answer, so callers must set it before
 * requesting and tell replies apart by the request code.
 */
package com.lornevik.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions by request code: 1 location, 2 storage, 3 camera, 4 recording. A request
 * returns true when everything is already granted; otherwise the system dialog is shown with the
 * code as request code, and the answer, forwarded by the screen's onRequestPermissionsResult,
 * reaches the listener.
 */
public class PermissionUtils {
    public static final int CODE_LOCATION = 1;
    public static final int CODE_STORAGE = 2;
    public static final int CODE_CAMERA = 3;
    public static final int CODE_RECORD_AUDIO = 4;

    /**
     * Static and single: each set replaces the previous listener, and it stays held until
     * replaced.
     */
    private static OnRequestPermissionListener listener;

    public interface OnRequestPermissionListener {
        void onRequestPermission(int requestCode, boolean isGranted);
    }

    public static void setRequestPermissionListener(OnRequestPermissionListener requestPermissionListener) {
        listener = requestPermissionListener;
    }

    public static boolean requestPermission(Activity activity, int code) {
        return requestPermissions(activity, new int[]{code});
    }

    /**
     * Asks for all the codes' permissions at once; the first code is the request code.
     */
    public static boolean requestPermissions(Activity activity, int[] codes) {
        // Bad input returns false, the same as a pending request, though no dialog is shown.
        if (activity == null || codes == null || codes.length == 0) {
            return false;
        }
        List<String> missing = new ArrayList<>();
        for (int code : codes) {
            // Unknown codes map to no permissions, so a request made only of unknown codes returns
            // true at once.
            for (String permission : getPermissions(code)) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // With codes {2, 3} and only the camera missing, one dialog asks for the camera under
        // request code 2.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), codes[0]);
        return false;
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Granted only when there is at least one result and every one is granted: a dismissed
        // dialog with an empty array gives false, and for storage a granted read with a denied
        // write also gives false.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (grantResults != null) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
        }
        if (listener != null) {
            listener.onRequestPermission(requestCode, granted);
        }
    }

    private static String[] getPermissions(int code) {
        switch (code) {
            case CODE_LOCATION:
                return new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            case CODE_STORAGE:
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case CODE_CAMERA:
                return new String[]{Manifest.permission.CAMERA};
            case CODE_RECORD_AUDIO:
                return new String[]{Manifest.permission.RECORD_AUDIO};
            default:
                return new String[0];
        }
    }
}
