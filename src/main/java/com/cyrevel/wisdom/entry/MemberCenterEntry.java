/*
 * Builds, without sending any request, the address of the member payment page for an account,
 * after adding the app type, the version and the parameters from addDevieceDefaultParams.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.cyrevel.utils.CommonUtils;

import java.util.HashMap;

public class MemberCenterEntry extends BaseEntry {

    public MemberCenterEntry(Activity context) {
        super(context);
    }

    public String getMemberCenterUrl(String userId) {
        HashMap<String, String> param = new HashMap<String, String>();

        // The caller's userId is sent under the key account.
        param.put("account", userId);
        param.put("appType", "android");
        param.put("version", "1.0");
        addDevieceDefaultParams(param);

        // The address ends in "?" ahead of the parameter map handed to CommonUtils.HashMapToUrl.
        String url = "https://m.learnapp.example/" + "mpay/order/toOpenPayPage?";
        String resultUrl = CommonUtils.HashMapToUrl(url, param);
        return resultUrl;
    }
}
