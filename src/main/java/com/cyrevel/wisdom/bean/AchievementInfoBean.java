/*
 * Parcelable holder for one earned achievement: its id, code, title, creation time and a list of
 * AchievementUpgradeBean entries, so it can be passed between Android components in a Bundle or
 * Intent. writeToParcel and the Parcel constructor must handle the fields in the same order, and
 * CREATOR calls that constructor.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AchievementInfoBean implements Parcelable {
    // 成就实例id
    private int id;
    // 成就代码
    private String achieveCode = "";
    // 获得成就名称
    private String achieveTitle = "";
    // 获得成就时间
    private String createTime = "";

    // 升级信息
    private List<AchievementUpgradeBean> upgradeList = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAchieveCode() {
        return achieveCode;
    }

    public void setAchieveCode(String achieveCode) {
        this.achieveCode = achieveCode;
    }

    public String getAchieveTitle() {
        return achieveTitle;
    }

    public void setAchieveTitle(String achieveTitle) {
        this.achieveTitle = achieveTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<AchievementUpgradeBean> getUpgradeList() {
        return upgradeList;
    }

    public void setUpgradeList(List<AchievementUpgradeBean> upgradeList) {
        this.upgradeList = upgradeList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.achieveCode);
        dest.writeString(this.achieveTitle);
        dest.writeString(this.createTime);
        // writeTypedList writes the element count and then each element through its own
        // writeToParcel. A null list is written as -1 and read back as null by
        // createTypedArrayList, replacing the empty default.
        dest.writeTypedList(this.upgradeList);
    }

    public AchievementInfoBean() {
    }

    protected AchievementInfoBean(Parcel in) {
        // Reads must follow the write order exactly: id, code, title, time, then the list. If two
        // reads are swapped, every later value shifts.
        this.id = in.readInt();
        this.achieveCode = in.readString();
        this.achieveTitle = in.readString();
        this.createTime = in.readString();
        this.upgradeList = in.createTypedArrayList(AchievementUpgradeBean.CREATOR);
    }

    public static final Creator<AchievementInfoBean> CREATOR = new Creator<AchievementInfoBean>() {
        @Override
        public AchievementInfoBean createFromParcel(Parcel source) {
            return new AchievementInfoBean(source);
        }

        @Override
        public AchievementInfoBean[] newArray(int size) {
            return new AchievementInfoBean[size];
        }
    };
}
