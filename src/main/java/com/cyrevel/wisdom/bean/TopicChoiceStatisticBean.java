/*
 * Per-option selection counts for one choice question identified by itemId; getOptionList returns
 * the live list, which starts empty.
 */
package com.cyrevel.wisdom.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择题各选项的选择人数统计
 */
public class TopicChoiceStatisticBean {

    private int itemId;
    private List<TopicChoiceOptionStatisticBean> optionList = new ArrayList<>();

    public TopicChoiceStatisticBean() {
    }

    public int getItemId() {
        return itemId;
    }

    public List<TopicChoiceOptionStatisticBean> getOptionList() {
        return optionList;
    }
}
