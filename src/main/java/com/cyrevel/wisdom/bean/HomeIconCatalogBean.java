/*
 * Groups a list of HomeIconBean entries under one modeType string; both fields have getters only
 * and start empty.
 */
package com.cyrevel.wisdom.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一类图标，modeType 如 kt kw
 */
public class HomeIconCatalogBean {

    private String modeType = "";
    private List<HomeIconBean> data = new ArrayList<>();

    public HomeIconCatalogBean() {
    }

    public String getModeType() {
        return modeType;
    }

    public List<HomeIconBean> getData() {
        return data;
    }
}
