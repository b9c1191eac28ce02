/*
 * Builds the about-us page address for an activity: a fixed version parameter plus the base
 * class's device parameters, written as a query onto a fixed path.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.cyrevel.utils.CommonUtils;

import java.util.HashMap;

public class AboutUsEntry extends BaseEntry {

    public AboutUsEntry(Activity context) {
        super(context);
    }

    /**
     * 关于我们页面的地址，在本地拼接，不发请求
     */
    public String getAboutUsUrl() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("version", "1.0");
        // The base class fills the same map, so its entries end up in the query next to version.
        addDevieceDefaultParams(param);

        String url = "https://m.learnapp.example/" + "hyun/user/aboutUs?";
        // The base address ends in "?", and the map is turned into its query string.
        return CommonUtils.HashMapToUrl(url, param);
    }
}
