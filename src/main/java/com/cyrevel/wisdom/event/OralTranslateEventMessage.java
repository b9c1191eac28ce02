/*
 * Immutable message that holds only the translation toggle code.
 */
package com.cyrevel.wisdom.event;

/**
 * 口语题翻译按钮状态：what 为 0 关闭翻译，1 显示翻译
 */
public class OralTranslateEventMessage {

    private int what;

    public OralTranslateEventMessage(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
