/*
 * Parcelable value pairing a catalog sound entry with its owning resource and a duration.
 * getMp3PlayUrl prefers a downloaded local file, located through the SD file manager from the
 * resource id and remote URL, and falls back to the entry's remote URL. Parcel writes and reads
 * run in the same fixed order.
 */
package com.cyrevel.wisdom.cloud.audiorecord;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cyrevel.utils.FileUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.ResourceCatalogSubBean;

public class MP3FileBean implements Parcelable {

    private ResourceCatalogSubBean resourceSoundBean;
    /**
     * Written by both setDuration and setMP3Duration and read by both getters.
     */
    private long duration = 0;
    private ResourceBean resourceBean;

    public MP3FileBean(ResourceCatalogSubBean resourceSoundBean, ResourceBean resourceBean) {
        this.resourceSoundBean = resourceSoundBean;
        this.resourceBean = resourceBean;
    }

    public void setResourceCatalogSubBean(ResourceCatalogSubBean resourceSoundBean) {
        this.resourceSoundBean = resourceSoundBean;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getMp3Des() {
        // Returns an empty description when no catalog entry is set.
        if (resourceSoundBean == null) {
            return "";
        } else {
            return resourceSoundBean.getCatalogName();
        }
    }

    public void setMP3Duration(int mp3Duration) {
        this.duration = mp3Duration;
    }

    public long getMP3Duration() {
        return this.duration;
    }


    /**
     * Unlike getMp3Des, this needs resourceSoundBean non-null, both for the local lookup and for
     * the remote fallback.
     */
    public String getMp3PlayUrl() {
        String filePath = getResourceFilePath();
        if (TextUtils.isEmpty(filePath)) {
            return resourceSoundBean.getMpUrl();
        } else {
            return filePath;
        }
    }


    public String getResourceFilePath() {
        // Also needs resourceBean non-null; the empty result marks a file not downloaded yet.
        String resourceFilePath = WisDomApplication.getInstance().getSDFileManager().getResourceFilePath(resourceBean.getId() + "", resourceSoundBean.getMpUrl());
        if (FileUtils.fileExists(resourceFilePath)) {
            return resourceFilePath;
        } else {
            return "";
        }
    }

    public ResourceCatalogSubBean getResourceCatalogSubBean() {
        return resourceSoundBean;
    }

    public void setProductResourceBean(ResourceBean resourceBean) {
        this.resourceBean = resourceBean;
    }

    public ResourceBean getProductResourceBean() {
        return resourceBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order sound entry, resource, duration must match the Parcel constructor's reads
        // exactly, or fields are read from the wrong positions.
        dest.writeParcelable(this.resourceSoundBean, flags);
        dest.writeParcelable(this.resourceBean, flags);
        dest.writeLong(this.duration);
    }

    protected MP3FileBean(Parcel in) {
        this.resourceSoundBean = in.readParcelable(ResourceCatalogSubBean.class.getClassLoader());
        this.resourceBean = in.readParcelable(ResourceBean.class.getClassLoader());
        this.duration = in.readLong();
    }

    /**
     * Parcelable requires this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<MP3FileBean> CREATOR = new Parcelable.Creator<MP3FileBean>() {
        @Override
        public MP3FileBean createFromParcel(Parcel source) {
            return new MP3FileBean(source);
        }

        @Override
        public MP3FileBean[] newArray(int size) {
            return new MP3FileBean[size];
        }
    };
}
