/*
 * Bundles an int code with one of three payloads, an age group bean, a resource catalog bean or a
 * list of picture book beans, and passes them through a Parcel. Each public constructor fills one
 * payload and leaves the others at their initial null or empty-list value. writeToParcel writes
 * the code, both beans and the list in a fixed order, and the protected constructor reads them
 * back in that same order, so all three slots are marshalled whether set or not.
 */
package com.cyrevel.wisdom.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyrevel.wisdom.bean.AgeGroupBean;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.bean.ResourceCatalogBean;

import java.util.ArrayList;
import java.util.List;

public class PictureBookEventMessage implements Parcelable {

    private int what = 0;

    private AgeGroupBean ageGroupBean = null;
    private ResourceCatalogBean catalogBean = null;
    /**
     * Starts empty rather than null, so the no-argument and bean constructors leave a list that
     * callers can iterate.
     */
    private List<PictureBookBean> pictureBookBeanList = new ArrayList<>();

    public PictureBookEventMessage() {
    }

    public PictureBookEventMessage(AgeGroupBean ageGroupBean, int what) {
        this.ageGroupBean = ageGroupBean;
        this.what = what;
    }

    public PictureBookEventMessage(ResourceCatalogBean catalogBean, int what) {
        this.catalogBean = catalogBean;
        this.what = what;
    }

    public PictureBookEventMessage(List<PictureBookBean> pictureBookBeanList, int what) {
        // Stores the caller's list reference as is, so later changes the caller makes to that list
        // show here too.
        this.pictureBookBeanList = pictureBookBeanList;
        this.what = what;
    }


    public List<PictureBookBean> getPictureBookBeanList() {
        return pictureBookBeanList;
    }

    public void setPictureBookBeanList(List<PictureBookBean> pictureBookBeanList) {
        this.pictureBookBeanList = pictureBookBeanList;
    }

    public AgeGroupBean getAgeGroupBean() {
        return ageGroupBean;
    }

    public void setAgeGroupBean(AgeGroupBean ageGroupBean) {
        this.ageGroupBean = ageGroupBean;
    }

    public ResourceCatalogBean getCatalogBean() {
        return catalogBean;
    }

    public void setCatalogBean(ResourceCatalogBean catalogBean) {
        this.catalogBean = catalogBean;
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
        // writeParcelable records each bean's class name along with its data and accepts null,
        // which is read back as null.
        dest.writeParcelable(this.ageGroupBean, flags);
        dest.writeParcelable(this.catalogBean, flags);
        // A null list is written with a length of -1 and comes back as null, not as an empty list.
        dest.writeTypedList(this.pictureBookBeanList);
    }

    protected PictureBookEventMessage(Parcel in) {
        this.what = in.readInt();
        // The class loader lets the framework resolve the bean class from the name stored at write
        // time.
        this.ageGroupBean = in.readParcelable(AgeGroupBean.class.getClassLoader());
        this.catalogBean = in.readParcelable(ResourceCatalogBean.class.getClassLoader());
        // Builds a new ArrayList through PictureBookBean.CREATOR, so the list that is read is a
        // separate instance from the one written.
        this.pictureBookBeanList = in.createTypedArrayList(PictureBookBean.CREATOR);
    }

    public static final Creator<PictureBookEventMessage> CREATOR = new Creator<PictureBookEventMessage>() {
        @Override
        public PictureBookEventMessage createFromParcel(Parcel source) {
            return new PictureBookEventMessage(source);
        }

        @Override
        public PictureBookEventMessage[] newArray(int size) {
            return new PictureBookEventMessage[size];
        }
    };
}
