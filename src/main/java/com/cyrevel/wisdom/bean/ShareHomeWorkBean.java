/*
 * Holds a user name, a time and a score, and turns them into a display line whose wording depends
 * on the homework type passed in.
 */
package com.cyrevel.wisdom.bean;

import java.math.BigDecimal;

public class ShareHomeWorkBean {
    private String time;
    private String userName;
    private float score;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public float getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Picks a prefix by type and always appends the completion time after two HTML line breaks. An
     * unknown type gives only that time part, and a null type throws NullPointerException in the
     * switch.
     */
    public String getText(String type) {
        String text = "";
        switch (type) {
            case "oralObject":
                text += ("练习得星: ");
                break;
            case "evaluation":
                // String.valueOf keeps the float's short decimal form, so 0.856f becomes 85.6
                // after the point moves and intValue truncates it to 85.
                text = "平均得分: " + new BigDecimal(String.valueOf(score)).movePointRight(2).intValue();
                break;
            case "objective":
                text = "平均正确率: " + new BigDecimal(String.valueOf(score)).movePointRight(2).intValue() + "%";
                break;
            case "written":
                text += ("练习得星: ");
                break;
            case "exam":
                text = "平均正确率: " + new BigDecimal(String.valueOf(score)).movePointRight(2).intValue() + "%";
                break;
            case "oral":
                text += ("练习得星: ");
                break;
        }
        text += ("<br><br>完成时间: " + time);
        return text;
    }
}
