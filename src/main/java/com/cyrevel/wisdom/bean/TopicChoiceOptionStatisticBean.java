/*
 * Gathers the statistics for one option of a choice question: the option id and its letter, the
 * users who chose it, and a comma-joined string of their names. initStudentsName builds that
 * string from userList, so it has to be called after the list is filled. studentsName is not
 * written to the Parcel, so after unparcelling it is null until initStudentsName runs again.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicChoiceOptionStatisticBean implements Parcelable {
    private int optionId;
    private String optionChar;
    private List<UserModule> userList = new ArrayList<>();
    /**
     * Derived only by initStudentsName; no setter exists, and the value is not parcelled.
     */
    private String studentsName;


    public int getOptionId() {
        return optionId;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public String getOptionChar() {
        return optionChar;
    }

    public void setOptionChar(String optionChar) {
        this.optionChar = optionChar;
    }

    public List<UserModule> getUserList() {
        return userList;
    }

    public void setUserList(List<UserModule> userList) {
        this.userList = userList;
    }

    public String getStudentsName() {
        return studentsName;
    }

    /**
     * Walks userList and adds a comma only once the builder already holds text, so users named A,
     * B and C give "A,B,C" with no leading or trailing comma. An empty list gives an empty string.
     */
    public void initStudentsName() {
        StringBuilder names = new StringBuilder("");
        for (UserModule user : userList) {
            if (!TextUtils.isEmpty(names)) {
                names.append(",");
            }
            names.append(user.getUserName());
        }
        this.studentsName = names.toString();
    }

    public TopicChoiceOptionStatisticBean() {
    }

    /**
     * Only optionId, optionChar and userList are read back; studentsName has to be rebuilt with
     * initStudentsName.
     */
    protected TopicChoiceOptionStatisticBean(Parcel in) {
        optionId = in.readInt();
        optionChar = in.readString();
        userList = in.createTypedArrayList(UserModule.CREATOR);
    }

    public static final Creator<TopicChoiceOptionStatisticBean> CREATOR = new Creator<TopicChoiceOptionStatisticBean>() {
        @Override
        public TopicChoiceOptionStatisticBean createFromParcel(Parcel in) {
            return new TopicChoiceOptionStatisticBean(in);
        }

        @Override
        public TopicChoiceOptionStatisticBean[] newArray(int size) {
            return new TopicChoiceOptionStatisticBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(optionId);
        dest.writeString(optionChar);
        dest.writeTypedList(userList);
    }
}
