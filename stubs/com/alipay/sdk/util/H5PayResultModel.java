// Stand-in for the Alipay SDK (not served here): the outcome of an H5 payment.
package com.alipay.sdk.util;

public class H5PayResultModel {
    private final String returnUrl;

    public H5PayResultModel(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    /** The page to show after paying; empty when there was no payment. */
    public String getReturnUrl() {
        return returnUrl;
    }
}
