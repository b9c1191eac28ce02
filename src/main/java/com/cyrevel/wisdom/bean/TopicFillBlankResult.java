/*
 * Holds the result for a single blank in a fill-in-the-blank question: the id of the input, an int
 * flag showing whether it is right, and the answer text. It is passed through a Parcel as string,
 * int, string, in the same order on both sides.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicFillBlankResult implements Parcelable {
    private String inputId;
    /**
     * Kept as an int rather than a boolean; this class places no limit on which values are
     * allowed.
     */
    private int isRight;
    private String answer;

    public String getInputId() {
        return inputId;
    }

    public void setInputId(String inputId) {
        this.inputId = inputId;
    }

    public int getIsRight() {
        return isRight;
    }

    public void setIsRight(int isRight) {
        this.isRight = isRight;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed here and come back as null from readString.
        dest.writeString(this.inputId);
        dest.writeInt(this.isRight);
        dest.writeString(this.answer);
    }

    public TopicFillBlankResult() {
    }

    /**
     * The reads follow the exact order of writeToParcel: inputId, then isRight, then answer.
     */
    protected TopicFillBlankResult(Parcel in) {
        this.inputId = in.readString();
        this.isRight = in.readInt();
        this.answer = in.readString();
    }

    public static final Parcelable.Creator<TopicFillBlankResult> CREATOR = new Parcelable.Creator<TopicFillBlankResult>() {
        @Override
        public TopicFillBlankResult createFromParcel(Parcel source) {
            return new TopicFillBlankResult(source);
        }

        @Override
        public TopicFillBlankResult[] newArray(int size) {
            return new TopicFillBlankResult[size];
        }
    };
}
