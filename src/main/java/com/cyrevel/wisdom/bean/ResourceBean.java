/*
 * Describes one product resource: display text and URLs, grade and subject data, price and
 * purchase flags, and nested lists of books, catalogs, practice modes and other resources. The
 * xUtils annotations make id a primary key that the app supplies, and map downloadTime to the
 * column download_time. The class is parcelable. The Parcel constructor must read every field in
 * exactly the order writeToParcel writes it, including the nested lists, which hold further
 * ResourceBean objects.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源（产品）：电子书、有声书、微课、点读书、应用等；下载过的资源由 xUtils 存在表 ResourceInfo 中
 */
@Table(name = "ResourceInfo")
public class ResourceBean implements Parcelable {

    @Id
    @NoAutoIncrement
    @Column(column = "id")
    private int id;
    private int productId;
    private String productName = "";
    private String productType = "";//ebook sound microclass reading apk link package tool 等
    private String productIcon = "";
    private String productUrl = "";
    private String productDesc = "";
    private String remark = "";
    private String bannerUrl = "";
    private String linkUrl = "";
    private String attachUrl = "";//简介网页
    private String downloadUrl = "";
    private String packageName = "";//应用包名
    private String sourceType = "";//kb 课本 kw 课外
    private String disciplineCode = "";
    private int grade;
    private int semester;
    private int bookId;
    /**
     * reading holds its configuration as a single String, and nothing in this class parses it.
     */
    private String reading = "";//点读书配置
    private int isVip;//1 会员资源
    private int isPromotion;//1 促销
    /**
     * The three prices are stored side by side as ints, and this class computes no final price
     * from them.
     */
    private int salePrice;
    private int vipPrice;
    private int specialPrice;
    private int purchase;//1 已购买
    private int markStatus;//1 已收藏
    private int copyright;//1 没有版权
    private int isRanking;//1 有排行榜
    private int isExpire;
    private int isTest;//1 已测试
    private String correctRate = "";
    private int star;
    private String createTime = "";
    /**
     * The column name differs from the field name, so queries on the table use download_time. It
     * is a long, unlike the other numeric fields, and this class gives it a setter but no getter.
     */
    @Column(column = "download_time")
    private long downloadTime;
    private int pageNo;
    /**
     * The lists start empty rather than null, so a freshly built bean can be iterated without a
     * check; a setter, or a parcel that held null, can still leave them null.
     */
    private List<ActiveBookBean> bookList = new ArrayList<>();
    private List<ResourceCatalogBean> catalogList = new ArrayList<>();
    private List<ResourcePracticeModelBean> sourceList = new ArrayList<>();
    /**
     * recommendList and relativeList hold ResourceBean objects, so the structure is recursive, and
     * parceling descends into each nested bean and its own lists.
     */
    private List<ResourceBean> recommendList = new ArrayList<>();
    private List<ResourceBean> relativeList = new ArrayList<>();

    public ResourceBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getRemark() {
        return remark;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getAttachUrl() {
        return attachUrl;
    }

    public void setAttachUrl(String attachUrl) {
        this.attachUrl = attachUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getDisciplineCode() {
        return disciplineCode;
    }

    public int getGrade() {
        return grade;
    }

    public int getSemester() {
        return semester;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getReading() {
        return reading;
    }

    public int getIsVip() {
        return isVip;
    }

    public int getIsPromotion() {
        return isPromotion;
    }

    public void setIsPromotion(int isPromotion) {
        this.isPromotion = isPromotion;
    }

    public int getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(int salePrice) {
        this.salePrice = salePrice;
    }

    public int getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(int vipPrice) {
        this.vipPrice = vipPrice;
    }

    public int getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(int specialPrice) {
        this.specialPrice = specialPrice;
    }

    public int getPurchase() {
        return purchase;
    }

    public void setPurchase(int purchase) {
        this.purchase = purchase;
    }

    public int getMarkStatus() {
        return markStatus;
    }

    public void setMarkStatus(int markStatus) {
        this.markStatus = markStatus;
    }

    public int getCopyright() {
        return copyright;
    }

    public int getIsRanking() {
        return isRanking;
    }

    public int getIsExpire() {
        return isExpire;
    }

    public int getIsTest() {
        return isTest;
    }

    public String getCorrectRate() {
        return correctRate;
    }

    public int getStar() {
        return star;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * Returns the live list, so changes made through it alter this bean.
     */
    public List<ActiveBookBean> getBookList() {
        return bookList;
    }

    public List<ResourceCatalogBean> getCatalogList() {
        return catalogList;
    }

    public void setCatalogList(List<ResourceCatalogBean> catalogList) {
        this.catalogList = catalogList;
    }

    public List<ResourcePracticeModelBean> getSourceList() {
        return sourceList;
    }

    public List<ResourceBean> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<ResourceBean> recommendList) {
        this.recommendList = recommendList;
    }

    public List<ResourceBean> getRelativeList() {
        return relativeList;
    }

    public void setRelativeList(List<ResourceBean> relativeList) {
        this.relativeList = relativeList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in declaration order: ints and Strings, downloadTime as a long,
        // pageNo, then the five lists. The constructor below reads the same sequence, so moving or
        // adding one field means making the same edit in both.
        dest.writeInt(this.id);
        dest.writeInt(this.productId);
        dest.writeString(this.productName);
        dest.writeString(this.productType);
        dest.writeString(this.productIcon);
        dest.writeString(this.productUrl);
        dest.writeString(this.productDesc);
        dest.writeString(this.remark);
        dest.writeString(this.bannerUrl);
        dest.writeString(this.linkUrl);
        dest.writeString(this.attachUrl);
        dest.writeString(this.downloadUrl);
        dest.writeString(this.packageName);
        dest.writeString(this.sourceType);
        dest.writeString(this.disciplineCode);
        dest.writeInt(this.grade);
        dest.writeInt(this.semester);
        dest.writeInt(this.bookId);
        dest.writeString(this.reading);
        dest.writeInt(this.isVip);
        dest.writeInt(this.isPromotion);
        dest.writeInt(this.salePrice);
        dest.writeInt(this.vipPrice);
        dest.writeInt(this.specialPrice);
        dest.writeInt(this.purchase);
        dest.writeInt(this.markStatus);
        dest.writeInt(this.copyright);
        dest.writeInt(this.isRanking);
        dest.writeInt(this.isExpire);
        dest.writeInt(this.isTest);
        dest.writeString(this.correctRate);
        dest.writeInt(this.star);
        dest.writeString(this.createTime);
        // writeLong pairs with readLong in the constructor; using an int method on either side
        // would shift every later value.
        dest.writeLong(this.downloadTime);
        dest.writeInt(this.pageNo);
        // writeTypedList writes the size and then each element's own writeToParcel output, or a
        // null marker for a null list.
        dest.writeTypedList(this.bookList);
        dest.writeTypedList(this.catalogList);
        dest.writeTypedList(this.sourceList);
        dest.writeTypedList(this.recommendList);
        dest.writeTypedList(this.relativeList);
    }

    protected ResourceBean(Parcel in) {
        this.id = in.readInt();
        this.productId = in.readInt();
        this.productName = in.readString();
        this.productType = in.readString();
        this.productIcon = in.readString();
        this.productUrl = in.readString();
        this.productDesc = in.readString();
        this.remark = in.readString();
        this.bannerUrl = in.readString();
        this.linkUrl = in.readString();
        this.attachUrl = in.readString();
        this.downloadUrl = in.readString();
        this.packageName = in.readString();
        this.sourceType = in.readString();
        this.disciplineCode = in.readString();
        this.grade = in.readInt();
        this.semester = in.readInt();
        this.bookId = in.readInt();
        this.reading = in.readString();
        this.isVip = in.readInt();
        this.isPromotion = in.readInt();
        this.salePrice = in.readInt();
        this.vipPrice = in.readInt();
        this.specialPrice = in.readInt();
        this.purchase = in.readInt();
        this.markStatus = in.readInt();
        this.copyright = in.readInt();
        this.isRanking = in.readInt();
        this.isExpire = in.readInt();
        this.isTest = in.readInt();
        this.correctRate = in.readString();
        this.star = in.readInt();
        this.createTime = in.readString();
        this.downloadTime = in.readLong();
        this.pageNo = in.readInt();
        // createTypedArrayList rebuilds each list with the element type's CREATOR, which must
        // match the type written into that slot; a null marker yields null rather than an empty
        // list.
        this.bookList = in.createTypedArrayList(ActiveBookBean.CREATOR);
        this.catalogList = in.createTypedArrayList(ResourceCatalogBean.CREATOR);
        this.sourceList = in.createTypedArrayList(ResourcePracticeModelBean.CREATOR);
        // ResourceBean.CREATOR reads nested resources through this same constructor, so a
        // recommend or relative tree is rebuilt level by level.
        this.recommendList = in.createTypedArrayList(ResourceBean.CREATOR);
        this.relativeList = in.createTypedArrayList(ResourceBean.CREATOR);
    }

    public static final Creator<ResourceBean> CREATOR = new Creator<ResourceBean>() {
        @Override
        public ResourceBean createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which is how a bean is rebuilt from a
            // parcel.
            return new ResourceBean(source);
        }

        @Override
        public ResourceBean[] newArray(int size) {
            return new ResourceBean[size];
        }
    };
}
