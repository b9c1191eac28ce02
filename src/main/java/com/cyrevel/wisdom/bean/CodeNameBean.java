/*
 * Wraps one name, empty by default, which toString returns.
 */
package com.cyrevel.wisdom.bean;

/**
 * 通用列表弹窗的一项，列表显示 name
 */
public class CodeNameBean {

    private String name = "";

    public CodeNameBean() {
    }

    @Override
    public String toString() {
        return name;
    }
}
