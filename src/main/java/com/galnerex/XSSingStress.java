/*
 * Holds one stress result, with the text as char, a ref value and a score, which Gson fills using
 * the char key. It travels in a Parcel as a string followed by two ints, and XSSingDetail builds
 * its stress list from these objects.
 */
package com.galnerex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class XSSingStress implements Parcelable {

    /*
     * {"char":"apple","score":45,"ref":2}
     */
    @SerializedName("char")
    private String enChar;
    private int ref;
    // 得分
    private int score;

    /**
     * Reads enChar, ref and then score, which must stay in step with writeToParcel. XSSingDetail
     * restores its stress list through this CREATOR.
     */
    protected XSSingStress(Parcel in) {
        enChar = in.readString();
        ref = in.readInt();
        score = in.readInt();
    }

    public XSSingStress() {

    }

    public static final Creator<XSSingStress> CREATOR = new Creator<XSSingStress>() {
        @Override
        public XSSingStress createFromParcel(Parcel in) {
            return new XSSingStress(in);
        }

        @Override
        public XSSingStress[] newArray(int size) {
            return new XSSingStress[size];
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

    public int getRef() {
        return ref;
    }

    public void setRef(int ref) {
        this.ref = ref;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matches the Parcel constructor; ref is written before score.
        dest.writeString(enChar);
        dest.writeInt(ref);
        dest.writeInt(score);
    }
}
