/*
 * Holds static request key names, media type names and third-party platform app ids, plus helpers
 * for the package name, package version and Android SDK level.
 */
package com.cyrevel.wisdom.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.cyrevel.utils.CommonUtils;

public class ApplicationConfig {
    public final static String AppType = "appType";
    public final static String Version = "version";
    public final static String SystemVersion = "systemVersion";
    public final static String ClientPackage = "clientPackage";
    public final static String ClientVersion = "clientVersion";
    public final static String Token = "token";
    public final static String OperatorId = "operatorId";
    public final static String Android = "android";
    public final static String HttpVersionDefaultCode = "1.0";

    /**
     * Media type names used as plain lowercase strings.
     */
    public final static String AUDIO = "audio";
    public final static String IMAGE = "image";
    public final static String VIDEO = "video";
    public final static String FILE = "file";
    private static String packageName = "";
    private static String packageVersion = "";

    public static String WXPlatformSecret = "YOUR_WX_APP_SECRET";
    public static String WXPlatformAppId = "YOUR_WX_APP_ID";

    public static String QQPlatformAppId = "YOUR_QQ_APP_ID";


    /**
     * Returns packageVersion when it is non-empty; otherwise it asks CommonUtils on every call and
     * does not store the answer in the field.
     */
    public static String getPackageVersion(Context context) {
        if (TextUtils.isEmpty(packageVersion)) {
            return CommonUtils.getPackageVersion(context);
        }
        return packageVersion;
    }

    /**
     * Same rule as getPackageVersion, applied to packageName.
     */
    public static String getPackageName(Context context) {
        if (TextUtils.isEmpty(packageName)) {
            return CommonUtils.getPackageName(context);
        }
        return packageName;
    }

    public static String getAndroidVersion() {
        // Concatenating with "" turns SDK_INT into decimal text, so 30 becomes "30".
        return Build.VERSION.SDK_INT + "";
    }
}
