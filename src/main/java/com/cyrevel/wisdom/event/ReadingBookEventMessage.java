/*
 * Carries a what code with either an error text or a loaded config. Each constructor fills one
 * payload, and the config constructor leaves message at its initial empty value.
 */
package com.cyrevel.wisdom.event;

import com.cyrevel.wisdom.bean.ImageBookConfigBean;

/**
 * 点读书的消息：-1 读取配置失败（message 为原因），0 配置读取完成，1、2、3 音频播放状态
 */
public class ReadingBookEventMessage {

    private int what;
    /**
     * Starts empty so getMessage does not return null when the config constructor is used.
     */
    private String message = "";
    private ImageBookConfigBean imageBookConfigBean;

    public ReadingBookEventMessage(String message, int what) {
        this.message = message;
        this.what = what;
    }

    public ReadingBookEventMessage(ImageBookConfigBean imageBookConfigBean, int what) {
        this.imageBookConfigBean = imageBookConfigBean;
        this.what = what;
    }

    public int getWhat() {
        return what;
    }

    public String getMessage() {
        return message;
    }

    public ImageBookConfigBean getImageBookConfigBean() {
        // Null when the message was built with an error text.
        return imageBookConfigBean;
    }
}
