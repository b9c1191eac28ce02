/*
 * A poem search history entry, mapped by the xUtils database annotations to the table
 * "PoemSearchRecord" with an id, the searched word and a user id. It is also Parcelable, writing
 * and reading the id, the word and the user id in that order.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NotNull;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "PoemSearchRecord")
public class PoemSearchRecordBean implements Parcelable {

    /**
     * The primary key, stored in column "id" and marked not null.
     */
    @Id
    @NotNull
    @Column(column = "id")
    private int id;
    /**
     * Column names are snake_case and differ from the field names, so database queries must use
     * "search_word" and "user_id".
     */
    @Column(column = "search_word")
    private String searchWord;
    @Column(column = "user_id")
    private String userId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSearchWord() {
        return searchWord;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.searchWord);
        dest.writeString(this.userId);
    }

    public PoemSearchRecordBean() {
    }

    /**
     * Builds a record from a word and a user without an id, leaving id at 0.
     */
    public PoemSearchRecordBean(String searchWord, String userId) {
        this.searchWord = searchWord;
        this.userId = userId;
    }

    /**
     * Reads id, word and user in the same order that writeToParcel writes them.
     */
    protected PoemSearchRecordBean(Parcel in) {
        this.id = in.readInt();
        this.searchWord = in.readString();
        this.userId = in.readString();
    }

    public static final Parcelable.Creator<PoemSearchRecordBean> CREATOR = new Parcelable.Creator<PoemSearchRecordBean>() {
        @Override
        public PoemSearchRecordBean createFromParcel(Parcel source) {
            return new PoemSearchRecordBean(source);
        }

        @Override
        public PoemSearchRecordBean[] newArray(int size) {
            return new PoemSearchRecordBean[size];
        }
    };
}
