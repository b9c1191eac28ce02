// Stand-in for the TakePhoto library (not served here): the camera permission that taking a photo needs; a missing one is requested.
package com.jph.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.jph.takephoto.model.TContextWrap;

import java.lang.reflect.Method;

public class PermissionManager {
    public static final int REQUEST_CODE = 2000;

    public enum TPermissionType {
        GRANTED, WAIT, NOT_NEED
    }

    /**
     * Taking a photo needs the camera; picking from the gallery needs nothing, the picked images
     * are copied into the app's own folder. WAIT means the permission has just been asked for and
     * the call does not run.
     */
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        if (!method.getName().startsWith("onPickFromCapture")) {
            return TPermissionType.NOT_NEED;
        }
        Activity activity = contextWrap.getActivity();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return TPermissionType.GRANTED;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
        return TPermissionType.WAIT;
    }
}
