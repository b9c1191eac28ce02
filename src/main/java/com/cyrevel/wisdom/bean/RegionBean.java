/*
 * Stores one region row for the xUtils database table named Region: region and parent codes, name
 * and shortname, the pinying fields, flag, citycode and zipcode. Column annotations map each field
 * to a column, and the int id is the primary key. The same data travels between Android components
 * as a Parcelable, whose read and write orders must match field for field.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NotNull;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "Region")
public class RegionBean implements Parcelable {

    /**
     * region_id : 650199
     * parent_region : 650100
     * name : 乌鲁木齐县
     * pinying : wulumuqishi
     * shortname : 乌市
     * shortpinying : WLMQS
     * firstpinying : W
     * allpinying : WULUMUQISHI
     * flag : 1
     * citycode : 0991
     * zipcode : 830000
     */
    public RegionBean() {

    }

    /**
     * Reads id first and then the strings in exactly the order writeToParcel writes them. A null
     * written there comes back as null and replaces the empty-string default.
     */
    protected RegionBean(Parcel in) {
        id = in.readInt();
        regionId = in.readString();
        parent_region = in.readString();
        name = in.readString();
        pinying = in.readString();
        shortpinying = in.readString();
        firstpinying = in.readString();
        allpinying = in.readString();
        shortname = in.readString();
        flag = in.readString();
        citycode = in.readString();
        zipcode = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild RegionBean objects and arrays from a parcel.
     */
    public static final Creator<RegionBean> CREATOR = new Creator<RegionBean>() {
        @Override
        public RegionBean createFromParcel(Parcel in) {
            return new RegionBean(in);
        }

        @Override
        public RegionBean[] newArray(int size) {
            return new RegionBean[size];
        }
    };

    /**
     * String columns default to an empty string, so an object from the no-argument constructor
     * holds no null until a setter passes one.
     */
    @Column(column = "region_id")
    private String regionId = "";
    @Column(column = "parent_region")
    private String parent_region = "";
    @Column(column = "name")
    private String name = "";
    @Column(column = "pinying")
    private String pinying = "";
    @Column(column = "shortpinying")
    private String shortpinying = "";
    @Column(column = "firstpinying")
    private String firstpinying = "";
    @Column(column = "allpinying")
    private String allpinying = "";
    @Column(column = "shortname")
    private String shortname = "";
    @Column(column = "flag")
    private String flag = "";
    @Column(column = "citycode")
    private String citycode = "";
    @Column(column = "zipcode")
    private String zipcode = "";

    @Column(column = "id")
    @Id
    @NotNull
    private int id;


    /**
     * Sets every string column in one call but leaves id at 0. Arguments are assigned by position,
     * and shortName comes after allPinying.
     */
    public RegionBean(String regionId, String paretRegion, String name, String pingying, String shortPinying,
                      String firstPinying, String allPinying, String shortName, String flag, String cityCode, String zipcode) {
        this.regionId = regionId;
        this.parent_region = paretRegion;
        this.name = name;
        this.pinying = pingying;
        this.shortpinying = shortPinying;
        this.firstpinying = firstPinying;
        this.allpinying = allPinying;
        this.shortname = shortName;
        this.flag = flag;
        this.citycode = cityCode;
        this.zipcode = zipcode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getParent_region() {
        return parent_region;
    }

    public void setParent_region(String parent_region) {
        this.parent_region = parent_region;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinying() {
        return pinying;
    }

    public void setPinying(String pinying) {
        this.pinying = pinying;
    }

    public String getShortpinying() {
        return shortpinying;
    }

    public void setShortpinying(String shortpinying) {
        this.shortpinying = shortpinying;
    }

    public String getFirstpinying() {
        return firstpinying;
    }

    public void setFirstpinying(String firstpinying) {
        this.firstpinying = firstpinying;
    }

    public String getAllpinying() {
        return allpinying;
    }

    public void setAllpinying(String allpinying) {
        this.allpinying = allpinying;
    }

    public String getShortname() {
        return shortname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    /**
     * Returns 0 because no special objects such as file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the parcel contract, so a new field has to go at the same position here
     * and in the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(regionId);
        dest.writeString(parent_region);
        dest.writeString(name);
        dest.writeString(pinying);
        dest.writeString(shortpinying);
        dest.writeString(firstpinying);
        dest.writeString(allpinying);
        dest.writeString(shortname);
        dest.writeString(flag);
        dest.writeString(citycode);
        dest.writeString(zipcode);
    }
}
