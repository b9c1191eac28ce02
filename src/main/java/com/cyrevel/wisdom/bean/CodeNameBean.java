package com.cyrevel.wisdom.bean;

/**
 * 通用列表弹窗的一项，列表显示 name
 */
public class CodeNameBean {

    private String code = "";
    private String name = "";

    public CodeNameBean() {
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public CodeNameBean(String code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
