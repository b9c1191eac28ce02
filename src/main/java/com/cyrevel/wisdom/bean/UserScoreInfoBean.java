/*
 * Holds score figures for one user (current, minimum and maximum score, a rank) plus topic and
 * title text, and moves them through a Parcel. The Parcel constructor reads the seven fields in
 * the order writeToParcel writes them, with ints and strings interleaved. CREATOR exposes that
 * constructor to Android.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserScoreInfoBean implements Parcelable {
        /**
         * The String fields default to empty text and the int fields to 0; nothing checks that
         * currScore lies between minScore and maxScore.
         */
        private int minScore;
        private String topic = "";
        private int scoreRank;
        private int maxScore;
        private String title = "";
        private int userId;
        private int currScore;

    public UserScoreInfoBean() {
    }

    /**
     * Reads must keep the interleaved int and string order of writeToParcel; reading a string
     * where an int was written misaligns every later field.
     */
    protected UserScoreInfoBean(Parcel in) {
        minScore = in.readInt();
        topic = in.readString();
        scoreRank = in.readInt();
        maxScore = in.readInt();
        title = in.readString();
        userId = in.readInt();
        currScore = in.readInt();
    }

    public int getMinScore() {
        return minScore;
    }

    public void setMinScore(int minScore) {
        this.minScore = minScore;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public int getScoreRank() {
        return scoreRank;
    }

    public void setScoreRank(int scoreRank) {
        this.scoreRank = scoreRank;
    }

    public int getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getCurrScore() {
        return currScore;
    }

    public void setCurrScore(int currScore) {
        this.currScore = currScore;
    }

    /**
     * Android finds this static CREATOR to rebuild the bean; newArray only allocates an empty
     * array of the given size.
     */
    public static final Creator<UserScoreInfoBean> CREATOR = new Creator<UserScoreInfoBean>() {
        @Override
        public UserScoreInfoBean createFromParcel(Parcel in) {
            return new UserScoreInfoBean(in);
        }

        @Override
        public UserScoreInfoBean[] newArray(int size) {
            return new UserScoreInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is minScore, topic, scoreRank, maxScore, title, userId, currScore, and the
     * Parcel constructor above depends on exactly that sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(minScore);
        dest.writeString(topic);
        dest.writeInt(scoreRank);
        dest.writeInt(maxScore);
        dest.writeString(title);
        dest.writeInt(userId);
        dest.writeInt(currScore);
    }
}
