/*
 * Builds a new map of client details on every call: app version and package name, Android version,
 * the fixed app type "android" and version "1.0", and the current user's id sent as operatorId.
 */
package com.cyrevel.wisdom.structure.http;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.config.ApplicationConfig;

import java.util.HashMap;

public class PopParamsUtils {
    public static HashMap<String, String> getPopParams(){
        HashMap<String, String> params = new HashMap<>();
        params.put("clientVersion", CommonUtils.getPackageVersion(WisDomApplication.getInstance()));
        params.put("clientPackage", CommonUtils.getPackageName(WisDomApplication.getInstance()));
        params.put("systemVersion", ApplicationConfig.getAndroidVersion());
        params.put("appType", "android");
        params.put("version", "1.0");
        params.put("operatorId", "" + WisDomApplication.getInstance().getUserModule().getUserId());
        return params;
    }
}
