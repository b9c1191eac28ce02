/*
 * Holds the data used when sharing an item and carries it between Android components as a
 * Parcelable. That data includes a title, an introduction, a logo as a string or as an int
 * resource, links, a score, and a state that marks the item as a resource, a resource package or
 * homework. Most setters return this so calls can be chained, but setTime, setOtherId,
 * setObjectUrl and setScore return void. writeToParcel and the Parcel constructor must write and
 * read all thirteen fields in the same order, because a Parcel stores values by position only.
 */
package com.cyrevel.wisdom.circle;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareBean implements Parcelable {
    /**
     * These are the intended values for resState, but nothing in this class checks that resState
     * holds one of them.
     */
    public static final int STATE_RES = 0;
    public static final int STATE_RES_PACKAGE = 1;
    public static final int STATE_HOMEWORK = 2;
    private int id;
    private String title;
    private String introduce;
    private String logo;
    /**
     * The int alternative to logo. It stays 0 when never set.
     */
    private int logoRes;
    private String type;
    private int resState;//0-资源；1-资源包；2-作业。
    private String productUrl;
    private String modeType;
    private String objectUrl;
    private int otherId;
    private String time;
    private float score;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getOtherId() {
        return otherId;
    }

    public void setOtherId(int otherId) {
        this.otherId = otherId;
    }

    public ShareBean setProductUrl(String productUrl) {
        this.productUrl = productUrl;
        return this;
    }

    public int getResState() {
        return resState;
    }

    public ShareBean setResState(int resState) {
        this.resState = resState;
        return this;
    }

    public String getType() {
        return type;
    }

    public ShareBean setType(String type) {
        this.type = type;
        return this;
    }

    public int getLogoRes() {
        return logoRes;
    }

    public ShareBean setLogoRes(int logoRes) {
        this.logoRes = logoRes;
        return this;
    }

    public int getId() {
        return id;
    }

    public ShareBean setId(int id) {
        this.id = id;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ShareBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getIntroduce() {
        return introduce;
    }

    public ShareBean setIntroduce(String introduce) {
        this.introduce = introduce;
        return this;
    }

    public String getLogo() {
        return logo;
    }

    public ShareBean setLogo(String logo) {
        this.logo = logo;
        return this;
    }

    /**
     * Leaves every field at its default: null strings, 0 for ints and 0.0 for score. A resState of
     * 0 equals STATE_RES.
     */
    public ShareBean() {
    }

    public String getProductUrl() {
        return productUrl;
    }

    /**
     * Reads in exactly the order used by writeToParcel. For example, score is second in both
     * methods; moving it in only one of them would shift every later value, so the float would be
     * read where the int resState is expected.
     */
    protected ShareBean(Parcel in) {
        this.id = in.readInt();
        this.score = in.readFloat();
        this.resState = in.readInt();
        this.title = in.readString();
        this.introduce = in.readString();
        this.logo = in.readString();
        this.logoRes = in.readInt();
        this.type = in.readString();
        this.productUrl = in.readString();
        this.otherId = in.readInt();
        this.time = in.readString();
        this.modeType = in.readString();
        this.objectUrl = in.readString();
    }

    /**
     * Parcel uses this to rebuild instances. newArray returns a typed array of the given size
     * whose elements are all null.
     */
    public static final Creator<ShareBean> CREATOR = new Creator<ShareBean>() {
        @Override
        public ShareBean createFromParcel(Parcel source) {
            return new ShareBean(source);
        }

        @Override
        public ShareBean[] newArray(int size) {
            return new ShareBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 means no file descriptors are among the written values.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added to the class must be written here and read in the constructor at the
        // same position.
        dest.writeInt(this.id);
        dest.writeFloat(this.score);
        dest.writeInt(this.resState);
        dest.writeString(this.title);
        dest.writeString(this.introduce);
        dest.writeString(this.logo);
        dest.writeInt(this.logoRes);
        dest.writeString(this.type);
        dest.writeString(this.productUrl);
        dest.writeInt(this.otherId);
        dest.writeString(this.time);
        dest.writeString(this.modeType);
        dest.writeString(this.objectUrl);
    }

    public String getModeType() {
        return modeType;
    }

    public ShareBean setModeType(String modeType) {
        this.modeType = modeType;
        return this;
    }

    public String getObjectUrl() {
        return objectUrl;
    }

    public void setObjectUrl(String objectUrl) {
        this.objectUrl = objectUrl;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
