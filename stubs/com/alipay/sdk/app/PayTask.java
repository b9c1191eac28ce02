// Stand-in for the Alipay SDK (not served here): billing is not available, so an Alipay payment page is recognised but every payment answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * The order part of an Alipay payment address, or "" for any other address (which the caller
     * then loads as usual).
     */
    public String fetchOrderInfoFromH5PayUrl(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null || !host.endsWith("alipay.com")) {
            return "";
        }
        String query = Uri.parse(url).getEncodedQuery();
        return query == null ? url : query;
    }

    /**
     * Always unpaid, with no page to return to.
     */
    public H5PayResultModel h5Pay(String orderInfo, boolean showLoading) {
        return new H5PayResultModel("");
    }
}
