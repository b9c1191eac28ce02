/*
 * Describes one downloadable resource both as a row of the xUtils-mapped table ResourceDetail and
 * as a Parcelable passed between Android components. Ten fields are stored as columns. The four
 * boolean flags marked Transient stay out of the table but still travel through the Parcel as
 * single bytes. The Parcel constructor and writeToParcel must keep the same order: the ten
 * persisted values first, then the four flags.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.NotNull;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "ResourceDetail")
public class ResourceDownloadBean implements Parcelable {

    /**
     * id is the primary key and is not auto-incremented, so each bean must be given a distinct id
     * before it is saved, because the database will not assign one.
     */
    @Column(column = "id")
    @Id
    @NoAutoIncrement
    @NotNull
    private int id;
    @Column(column = "resource_name")
    private String resourceName;
    @Column(column = "resource_url")
    private String resourceUrl;
    @Column(column = "local_url")
    private String localUrl;
    @Column(column = "catalog_id")
    private int catalogId;
    @Column(column = "catalog_name")
    private String catalogName;
    @Column(column = "pid")
    private int pid;
    @Column(column = "resource_duration")
    private int duration;
    @Column(column = "text_ch")
    private String textch;
    @Column(column = "text_en")
    private String texten;
    /**
     * These flags exist only in memory and in parcels; a bean loaded from the table keeps them at
     * their false defaults.
     */
    @com.lidroid.xutils.db.annotation.Transient
    private boolean isTitle = false;
    @com.lidroid.xutils.db.annotation.Transient
    private boolean isExist = false;
    @com.lidroid.xutils.db.annotation.Transient
    private boolean isSelect = false;
    @com.lidroid.xutils.db.annotation.Transient
    private boolean isDownloading = false;

    /**
     * Lets Android rebuild beans from a Parcel through the protected constructor and allocate
     * typed arrays when unparcelling in bulk.
     */
    public static final Creator<ResourceDownloadBean> CREATOR = new Creator<ResourceDownloadBean>() {
        @Override
        public ResourceDownloadBean createFromParcel(Parcel in) {
            return new ResourceDownloadBean(in);
        }

        @Override
        public ResourceDownloadBean[] newArray(int size) {
            return new ResourceDownloadBean[size];
        }
    };

    /**
     * Used for beans that are filled in afterwards through setters.
     */
    public ResourceDownloadBean() {

    }

    /**
     * Reads the ten persisted values and then the four flags, each flag as a byte where any
     * nonzero value means true.
     */
    protected ResourceDownloadBean(Parcel in) {
        id = in.readInt();
        resourceName = in.readString();
        resourceUrl = in.readString();
        localUrl = in.readString();
        catalogId = in.readInt();
        catalogName = in.readString();
        pid = in.readInt();
        duration = in.readInt();
        textch = in.readString();
        texten = in.readString();
        isTitle = in.readByte() != 0;
        isExist = in.readByte() != 0;
        isSelect = in.readByte() != 0;
        isDownloading = in.readByte() != 0;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getTextch() {
        return textch;
    }

    public void setTextch(String textch) {
        this.textch = textch;
    }

    public String getTexten() {
        return texten;
    }

    public void setTexten(String texten) {
        this.texten = texten;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isExist() {
        return isExist;
    }

    public void setExist(boolean exist) {
        isExist = exist;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setIsTitle(boolean isTitle) {
        this.isTitle = isTitle;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    @Override
    public int describeContents() {
        // Nothing such as a file descriptor is written, so 0 is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Persisted fields go first, in declaration order.
        dest.writeInt(id);
        dest.writeString(resourceName);
        dest.writeString(resourceUrl);
        dest.writeString(localUrl);
        dest.writeInt(catalogId);
        dest.writeString(catalogName);
        dest.writeInt(pid);
        dest.writeInt(duration);
        dest.writeString(textch);
        dest.writeString(texten);
        // Each boolean becomes a byte of 1 or 0, which the Parcel constructor turns back with a
        // nonzero test; this sequence must match that constructor exactly.
        dest.writeByte((byte) (isTitle ? 1 : 0));
        dest.writeByte((byte) (isExist ? 1 : 0));
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeByte((byte) (isDownloading ? 1 : 0));
    }
}
