/*
 * Holds one evaluation entry and turns its two JSON-array strings into display text when asked.
 * getEvalDataString formats the per-subject scores and getLabelString joins the labels. Both parse
 * with a new Gson on every call and keep no cache. When the JSON is malformed they print the stack
 * trace and return an empty string, because parsing finishes before any text is appended.
 */
package com.cyrevel.wisdom.structure.source.weike.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 微课的一条评价；evaData 为各项评分的 JSON 数组，markData 为标签的 JSON 数组
 */
public class EvalBean {

    private String userName = "";
    private String logoUrl = "";
    private String createTime = "";
    private String evalText = "";
    /**
     * JSON array of objects whose score and evalSubject keys Gson maps onto EvaDataBean by field
     * name. When it is empty or unparsable, getEvalDataString returns an empty string.
     */
    private String evaData = "";
    private String markData = "";

    public EvalBean() {
    }

    public String getUserName() {
        return userName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEvalText() {
        return evalText;
    }

    /**
     * 各项评分，如 "内容：5星  讲解：4星"
     */
    public String getEvalDataString() {
        StringBuilder builder = new StringBuilder();
        try {
            List<EvaDataBean> list = new Gson().fromJson(evaData, new TypeToken<List<EvaDataBean>>() {
            }.getType());
            if (list != null) {
                for (EvaDataBean bean : list) {
                    // The two-space gap goes before every entry except the first, which is
                    // detected by the builder still being empty. Scores 5 and 4 for subjects 内容
                    // and 讲解 give 内容：5星  讲解：4星.
                    builder.append(builder.length() == 0 ? "" : "  ").append(bean.evalSubject).append("：").append(bean.score).append("星");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * 标签，空格分隔
     */
    public String getLabelString() {
        try {
            List<String> list = new Gson().fromJson(markData, new TypeToken<List<String>>() {
            }.getType());
            if (list != null) {
                // Labels ["a","b"] become "a b", and an empty array gives an empty string.
                return TextUtils.join(" ", list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 一项评分
     */
    public static class EvaDataBean {
        private int score;
        private String evalSubject;

        public EvaDataBean(int score, String evalSubject) {
            this.score = score;
            this.evalSubject = evalSubject;
        }
    }
}
