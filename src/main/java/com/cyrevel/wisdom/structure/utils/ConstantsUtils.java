/*
 * Holds shared constants: SMS code type values sent with code requests, Intent extra keys passed
 * between screens, a request code and reply-count/list type codes.
 */
package com.cyrevel.wisdom.structure.utils;

public class ConstantsUtils {
    /**
     * CANCEL and ACTIVE are the type values MobileUnBindActivity sends when requesting a code, for
     * verifying the old number and binding a new one respectively.
     */
    public static final String CANCEL = "cancel";
    public static final String ACTIVE = "active";
    public static final String RESET = "reset";
    public static final String REGISTER = "register";


    public static final String TYPE_PRAISE = "praise";//点赞
    public static final String TYPE_REPLY = "reply";//回复

    public static final String EXTRA_PRODUCT_ID = "product_id";//产品id
    public static final String EXTRA_SOURCE_ID = "source_id";//资源id
    public static final String EXTRA_SOURCE_NAME = "source_name";//资源名称
    public static final String EXTRA_USER_ID = "user_id";//用户id
    public static final String EXTRA_USER_NAME = "user_name";//用户名称
    public static final String EXTRA_EVENT_ID = "event_id";//任务内容id
    public static final String EXTRA_TASK_ID = "task_id";//任务id
    public static final String EXTRA_BOOK_ID = "book_id";//图书/音频id
    public static final String EXTRA_SHARE_BEAN = "share_bean";//分享对象
    public static final String EXTRA_PRODUCT_TYPE = "product_type";//产品类型
    public static final String EXTRA_OTHER_ID = "other_id";
    /**
     * When this extra is empty or missing, MobileUnBindActivity opens in bind mode; otherwise it
     * verifies the given number.
     */
    public static final String EXTRA_MOBILE = "mobile";//手机号
    public static final String EXTRA_DATA = "data";//通用data

    public static final int REQUEST_OPEN_SOURCE = 10001;
    public static final int TYPE_REPLY_NUM = 1;//统计回复数量
    public static final int TYPE_REPLY_LIST = 2;//获取回复列表
    public static final String SHARE_VIDEO_CACHE = "share_video_cache";

    public static final String BINDING = "binding";
}
