// Stand-in for the push SDK's message (not served here): one push message as the app's server sends it and the app keeps it.
package com.qq.xg.push;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes and reads its fields in one fixed order, with hasPop as one byte; a field added to
 * writeToParcel needs the same place in the Parcel constructor, or every later field reads wrong.
 */
public class QQMessageBean implements Parcelable {
    private int id;
    private String title = "";
    /** "link", "package" or "homework". */
    private String pushType = "";
    private String linkUrl = "";
    private String imgUrl = "";
    /** The resource or homework the message is about, -1 for none. */
    private int objectId = -1;
    private boolean hasPop;

    public QQMessageBean() {
    }

    protected QQMessageBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        pushType = in.readString();
        linkUrl = in.readString();
        imgUrl = in.readString();
        objectId = in.readInt();
        hasPop = in.readByte() != 0;
    }

    public static final Creator<QQMessageBean> CREATOR = new Creator<QQMessageBean>() {
        @Override
        public QQMessageBean createFromParcel(Parcel in) {
            return new QQMessageBean(in);
        }

        @Override
        public QQMessageBean[] newArray(int size) {
            return new QQMessageBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(pushType);
        dest.writeString(linkUrl);
        dest.writeString(imgUrl);
        dest.writeInt(objectId);
        dest.writeByte((byte) (hasPop ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPushType() {
        return pushType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getObjectId() {
        return objectId;
    }

    public boolean isHasPop() {
        return hasPop;
    }

    public void setHasPop(boolean hasPop) {
        this.hasPop = hasPop;
    }
}
