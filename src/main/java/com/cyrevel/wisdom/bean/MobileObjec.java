/*
 * Object a WebView exposes to page JavaScript; only its @JavascriptInterface methods can be called
 * from the page.
 */
package com.cyrevel.wisdom.bean;

import android.webkit.JavascriptInterface;

/**
 * 网页通过 addJavascriptInterface 调用的对象
 */
public class MobileObjec {


    public MobileObjec() {
    }

    /**
     * 支付成功后网页调用
     */
    @JavascriptInterface
    public void onPaySuccess() {
    }
}
