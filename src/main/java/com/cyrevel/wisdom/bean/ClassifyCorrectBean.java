/*
 * Pairs an answer number with a list of SingleClassifyCorrectBean entries so both can pass between
 * Android components in a Parcel. The parcel constructor and writeToParcel use the same field
 * order: the string first, then the typed list.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ClassifyCorrectBean implements Parcelable {

    private String answerNo="";
    private List<SingleClassifyCorrectBean> answerContent =new ArrayList<>();

    public String getAnswerNo() {
        return answerNo;
    }

    public void setAnswerNo(String answerNo) {
        this.answerNo = answerNo;
    }

    public List<SingleClassifyCorrectBean> getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(List<SingleClassifyCorrectBean> answerContent) {
        this.answerContent = answerContent;
    }

    /**
     * Reads answerNo before the list, matching writeToParcel. Changing the order on only one side
     * would misread the data.
     */
    protected ClassifyCorrectBean(Parcel in) {
        answerNo = in.readString();
        answerContent = in.createTypedArrayList(SingleClassifyCorrectBean.CREATOR);
    }

    /**
     * The Parcelable contract requires this CREATOR, which rebuilds instances through the
     * protected constructor. newArray only allocates an array, and its slots stay null.
     */
    public static final Creator<ClassifyCorrectBean> CREATOR = new Creator<ClassifyCorrectBean>() {
        @Override
        public ClassifyCorrectBean createFromParcel(Parcel in) {
            return new ClassifyCorrectBean(in);
        }

        @Override
        public ClassifyCorrectBean[] newArray(int size) {
            return new ClassifyCorrectBean[size];
        }
    };

    public ClassifyCorrectBean(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(answerNo);
        dest.writeTypedList(answerContent);

    }
}
