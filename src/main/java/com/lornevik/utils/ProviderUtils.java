package com.lornevik.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * File uris that other apps may open: a FileProvider uri (with read permission granted on the
 * intent) from Android 7 on, a file uri before.
 */
public class ProviderUtils {
    private static String authority;

    public static void initAuthority(String providerAuthority) {
        authority = providerAuthority;
    }

    public static Uri getProviderUri(Context context, Intent intent, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && authority != null) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return FileProvider.getUriForFile(context, authority, file);
        }
        return Uri.fromFile(file);
    }
}
