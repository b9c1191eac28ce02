package com.cyrevel.utils;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Texts and icons for sharing a homework result to the circle.
 */
public class TransUtils {
    private static final String ICON_URL = "http://www.learncloud.example/xfs/icon/";

    /**
     * The circle icon of a homework type, for example "written" gives .../xfs/icon/hmwk_written.png.
     */
    public static String getLogo(String taskType) {
        return ICON_URL + "hmwk_" + (taskType == null ? "" : taskType) + ".png";
    }

    /**
     * The result line of a homework: stars for written and oral work, a score for evaluation and
     * a correct rate for the other types (score is then a fraction, 0.85 gives 85%). isAverage
     * puts 平均 in front, for a class result.
     */
    public static String getTextFromScore(String taskType, double score, boolean isAverage) {
        String prefix = isAverage ? "平均" : "";
        if ("written".equals(taskType) || "oral".equals(taskType) || "oralObject".equals(taskType)) {
            return prefix + "练习得星: " + String.format(Locale.CHINA, "%.1f", score).replace(".0", "");
        } else if ("evaluation".equals(taskType)) {
            return prefix + "得分: " + BigDecimal.valueOf(score).movePointRight(2).intValue();
        }
        return prefix + "正确率: " + BigDecimal.valueOf(score).movePointRight(2).intValue() + "%";
    }
}
