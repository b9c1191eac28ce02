/*
 * Holds the counter and latest message that the circle home shows for either the school or a
 * class, and parcels them as an int followed by a string.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description
 * <p>
 * 描述 圈子首页显示校级或者班级属性的信息类
 */

public class CircleNewsBean implements Parcelable {
    //存储新话题的数量
    private int topicCpount = 0;

    //新消息
    private String newMsg = "";

    /**
     * Defaults give a zero count and an empty message.
     */
    public CircleNewsBean() {
    }



    /**
     * Reads the int before the string, matching writeToParcel; swapping either order breaks
     * unparcelling.
     */
    protected CircleNewsBean(Parcel in) {
        topicCpount = in.readInt();
        newMsg = in.readString();
    }

    public static final Creator<CircleNewsBean> CREATOR = new Creator<CircleNewsBean>() {
        @Override
        public CircleNewsBean createFromParcel(Parcel in) {
            return new CircleNewsBean(in);
        }

        @Override
        public CircleNewsBean[] newArray(int size) {
            return new CircleNewsBean[size];
        }
    };

    public int getTopicCpount() {
        return topicCpount;
    }

    public void setTopicCpount(int topicCpount) {
        this.topicCpount = topicCpount;
    }

    public String getNewMsg() {
        return newMsg;
    }

    public void setNewMsg(String newMsg) {
        this.newMsg = newMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(topicCpount);
        dest.writeString(newMsg);
    }
}
