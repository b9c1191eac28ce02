package com.cyrevel.utils;

import android.app.Activity;

import com.lornevik.utils.ToastUtils;

/**
 * Opens what a circle post shares, by its model type: a product (ProductOpenUtils), a homework
 * (HomeWorkOpenUtils) or another object such as a link (OtherOpenUtils).
 */
public class SourceOpenUtils {

    /**
     * A shared object: what it is (modelType product/hmwk/other, objectType), its id, name and url,
     * and the other id (the student of a homework, -1 when none).
     */
    public interface ISourceBean {
        String getModelType();

        int getObjectId();

        String getObjectType();

        String getObjectName();

        String getObjectUrl();

        int getOtherId();
    }

    public static void openSourceActivity(Activity activity, ISourceBean bean) {
        if (bean == null) {
            ToastUtils.show("获取数据失败!");
            return;
        }
        String modelType = bean.getModelType() == null ? "" : bean.getModelType();
        switch (modelType) {
            case "product":
                ProductOpenUtils.openActivity(activity, bean);
                break;
            case "hmwk":
                HomeWorkOpenUtils.openActivity(activity, bean);
                break;
            default:
                OtherOpenUtils.openActivity(activity, bean);
                break;
        }
    }
}
