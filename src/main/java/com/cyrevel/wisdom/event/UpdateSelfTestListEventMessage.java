/*
 * Parcelable holder for one int code whose meanings are noted on the field; it is written and read
 * back as a single int.
 */
package com.cyrevel.wisdom.event;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateSelfTestListEventMessage implements Parcelable {
    private int what = 0;//0：更新用户界面数据  1：重新提交作业   2：继续提交作业

    public UpdateSelfTestListEventMessage(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.what);
    }

    /**
     * Restores the int in the same position it was written; CREATOR calls this for each instance
     * it rebuilds.
     */
    protected UpdateSelfTestListEventMessage(Parcel in) {
        this.what = in.readInt();
    }

    public static final Creator<UpdateSelfTestListEventMessage> CREATOR = new Creator<UpdateSelfTestListEventMessage>() {
        @Override
        public UpdateSelfTestListEventMessage createFromParcel(Parcel source) {
            return new UpdateSelfTestListEventMessage(source);
        }

        @Override
        public UpdateSelfTestListEventMessage[] newArray(int size) {
            return new UpdateSelfTestListEventMessage[size];
        }
    };
}
