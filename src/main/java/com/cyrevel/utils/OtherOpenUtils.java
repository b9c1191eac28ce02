/*
 * Opens non-resource items: a "link" item goes to WebViewActivity with its name and URL, and any
 * other type shows an "unknown type" toast.
 */
package com.cyrevel.utils;

import android.app.Activity;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.wisdom.cloud.WebViewActivity;

public class OtherOpenUtils {

    private static boolean canJump = true;

    public static void openActivity(Activity activity, SourceOpenUtils.ISourceBean bean) {
        if (bean == null) {
            ToastUtils.show("获取数据失败!");
            return;
        }
        if (!canJump) {
            ToastUtils.show("点击太快了,请稍后再试!");
            return;
        }
        String objectType = bean.getObjectType();
        // A null object type throws NullPointerException here, since this is a switch on a String.
        switch (objectType) {
            case "link":
                WebViewActivity.openActivity(activity, bean.getObjectName(), bean.getObjectUrl());
                break;
            default:
                ToastUtils.show("未知类型的数据,暂不能打开!");
                break;
        }
        canJump = true;

    }
}
