/*
 * Holds one phoneme's result: its spelling as char, an error field pherr, its phoneme id and its
 * score. Gson fills it using the char key, and it travels in a Parcel as three strings followed by
 * an int.
 */
package com.galnerex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class XSSingPhone implements Parcelable {

    /*
     * {"char":"e","pherr":"3","phid":"EH","score":67}
     */
    @SerializedName("char")
    private String enChar;
    /**
     * Held as a string; the examples show it both empty and non-empty, and it is passed through
     * unchanged by XSSingDetail.getPhoneJsonArray.
     */
    private String pherr;
    // 发音音素
    private String phid;
    // 得分
    private int score;

    public XSSingPhone() {
    }

    /**
     * Reads enChar, pherr, phid and then score, which must stay in step with writeToParcel.
     * XSSingDetail restores its phone list through this CREATOR.
     */
    protected XSSingPhone(Parcel in) {
        enChar = in.readString();
        pherr = in.readString();
        phid = in.readString();
        score = in.readInt();
    }

    public static final Creator<XSSingPhone> CREATOR = new Creator<XSSingPhone>() {
        @Override
        public XSSingPhone createFromParcel(Parcel in) {
            return new XSSingPhone(in);
        }

        @Override
        public XSSingPhone[] newArray(int size) {
            return new XSSingPhone[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getEnChar() {
        return enChar;
    }

    public void setEnChar(String enChar) {
        this.enChar = enChar;
    }

    public String getPherr() {
        return pherr;
    }

    public void setPherr(String pherr) {
        this.pherr = pherr;
    }

    public String getPhid() {
        return phid;
    }

    public void setPhid(String phid) {
        this.phid = phid;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the contract with the Parcel constructor above.
        dest.writeString(enChar);
        dest.writeString(pherr);
        dest.writeString(phid);
        dest.writeInt(score);
    }

}
