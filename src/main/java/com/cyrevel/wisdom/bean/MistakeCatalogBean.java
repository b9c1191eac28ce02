/*
 * One catalog entry of a mistake notebook, holding its id, name and mistake count; it is read-only
 * apart from parceling, which lets it pass between Android components.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 错题本中的一个目录
 */
public class MistakeCatalogBean implements Parcelable {

    private int catalogId;
    private String catalogName = "";
    private int statNum;//错题数

    public MistakeCatalogBean() {
    }

    public int getCatalogId() {
        return catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public int getStatNum() {
        return statNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is int, String, int; reading in any other order would misalign the typed
        // values, so this method and the Parcel constructor must change together.
        dest.writeInt(this.catalogId);
        dest.writeString(this.catalogName);
        dest.writeInt(this.statNum);
    }

    protected MistakeCatalogBean(Parcel in) {
        this.catalogId = in.readInt();
        this.catalogName = in.readString();
        this.statNum = in.readInt();
    }

    public static final Creator<MistakeCatalogBean> CREATOR = new Creator<MistakeCatalogBean>() {
        @Override
        public MistakeCatalogBean createFromParcel(Parcel source) {
            return new MistakeCatalogBean(source);
        }

        @Override
        public MistakeCatalogBean[] newArray(int size) {
            return new MistakeCatalogBean[size];
        }
    };
}
