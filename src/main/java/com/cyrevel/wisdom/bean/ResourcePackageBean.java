/*
 * Describes one resource package: paging values, product descriptors, prices, counters and a
 * nested list of ResourceBean items, each exposed through plain getters and setters. getItem and
 * getItemCount turn the package into a flat list. Its first slot is the package name and the
 * nested products follow, so a caller can index the header and the rows with one counter.
 * writeToParcel and the protected Parcel constructor copy every field in one fixed order so the
 * object can pass between Android components, and CREATOR hands that constructor to the framework.
 */
package com.cyrevel.wisdom.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ResourcePackageBean implements Parcelable {

    private int pageNo;
    private int pageSize;
    private int id;
    private String productIcon;
    private String productType;
    private String productName;
    private String productDesc;
    private int grade;
    private String disciplineCode;
    private String textBook;

    private String sourceType;

    private String disciplineName;
    private String gradeName;
    private String textName;

    private int productSource;
    // 资源数量
    private int productNum;
    private int productNature;
    //    原价
    private int marketPrice;
    //    售价
    private int salePrice;

    private String createTime;
    private String updateTime;

    /**
     * isTitle and packageTitle start as false and "", so readers get those values rather than null
     * until a setter or the Parcel constructor overwrites them.
     */
    private boolean isTitle = false;//是否是标题
    private String packageTitle = "";
    private String attachUrl = "";
    private String remark = "";

    private int bookId; // 教材id
    private int accessNum; // 访问次数
    private int praiseNum; // 点赞次数

    private int isMark = 0;
    private int topicSelectNum = 0;//试题选择数
    /**
     * These four start at -1 rather than 0, so an instance built with the no-arg constructor and
     * never set reports -1, not zero.
     */
    private int isPromotion = -1;//是否促销
    private int vipPrice = -1;
    private int specialPrice = -1;
    private int purchase = -1;

    private String catalogName = "";
    /**
     * Starts as an empty list so getItem and getItemCount work on a fresh instance; it can still
     * become null through setProductList(null) or when the parcel held a null list.
     */
    private List<ResourceBean> productList = new ArrayList<>();

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getPurchase() {
        return purchase;
    }

    public void setPurchase(int purchase) {
        this.purchase = purchase;
    }

    public int getIsPromotion() {
        return isPromotion;
    }

    public void setIsPromotion(int isPromotion) {
        this.isPromotion = isPromotion;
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

    public String getAttachUrl() {
        return attachUrl;
    }

    public void setAttachUrl(String attachUrl) {
        this.attachUrl = attachUrl;
    }

    public int getTopicSelectNum() {
        return topicSelectNum;
    }

    public void setTopicSelectNum(int topicSelectNum) {
        this.topicSelectNum = topicSelectNum;
    }

    public int getIsMark() {
        return isMark;
    }

    public void setIsMark(int isMark) {
        this.isMark = isMark;
    }

    public int getAccessNum() {
        return accessNum;
    }

    public void setAccessNum(int accessNum) {
        this.accessNum = accessNum;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    /**
     * Returns the live list, not a copy, so adding or removing items through it changes what
     * getItemCount and getItem report.
     */
    public List<ResourceBean> getProductList() {
        return productList;
    }

    /**
     * Stores the given reference as is; null is accepted and makes getItemCount return 0.
     */
    public void setProductList(List<ResourceBean> productList) {
        this.productList = productList;
    }

    public int getBookId() {
        return bookId;
    }

    public int getProductNum() {
        return productNum;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    /**
     * Leaves every field at its declared default: 0 for numbers, null for strings without an
     * initializer, "" or -1 where the field declares one, and an empty product list.
     */
    public ResourcePackageBean() {

    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setIsTitle(boolean isTitle) {
        this.isTitle = isTitle;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    public void setPackageTitle(String packageTitle) {
        this.packageTitle = packageTitle;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getDisciplineCode() {
        return disciplineCode;
    }

    public void setDisciplineCode(String disciplineCode) {
        this.disciplineCode = disciplineCode;
    }

    public String getTextBook() {
        return textBook;
    }

    public void setTextBook(String textBook) {
        this.textBook = textBook;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getDisciplineName() {
        return disciplineName;
    }

    public void setDisciplineName(String disciplineName) {
        this.disciplineName = disciplineName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getTextName() {
        return textName;
    }

    public void setTextName(String textName) {
        this.textName = textName;
    }

    public int getProductSource() {
        return productSource;
    }

    public void setProductSource(int productSource) {
        this.productSource = productSource;
    }

    public int getProductNature() {
        return productNature;
    }

    public void setProductNature(int productNature) {
        this.productNature = productNature;
    }

    public int getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(int marketPrice) {
        this.marketPrice = marketPrice;
    }

    public int getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(int salePrice) {
        this.salePrice = salePrice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Index 0 always yields productName, even when there are no products; index i above 0 yields
     * productList.get(i - 1). With three products, getItem(1) is the first product and getItem(3)
     * the last. A null or empty list gives null for any index other than 0. With a non-empty list,
     * an index past the end or below 0 throws IndexOutOfBoundsException from List.get.
     */
    public Object getItem(int index) {
        if (index == 0) {
            return productName;
        }
        if (productList == null) {
            return null;
        } else {
            if (productList.size() == 0) {
                return null;
            } else {
                return productList.get(index - 1);
            }
        }
    }

    /**
     * Counts one header slot plus each product, so three products give 4, matching the indices 0
     * to 3 that getItem accepts. A null or empty list gives 0, so the header is not counted when
     * there is nothing under it.
     */
    public int getItemCount() {
        if (productList == null) {
            return 0;
        } else {
            if (productList.size() == 0) {
                return 0;
            } else {
                return productList.size() + 1;
            }
        }
    }


    /**
     * This write order is the wire format: the Parcel constructor must read the same types in the
     * same sequence. A field added, removed or moved has to change both places together, or every
     * later field is read shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pageNo);
        dest.writeInt(this.pageSize);
        dest.writeInt(this.id);
        dest.writeString(this.productIcon);
        dest.writeString(this.productType);
        dest.writeString(this.productName);
        dest.writeString(this.productDesc);
        dest.writeInt(this.grade);
        dest.writeString(this.disciplineCode);
        dest.writeString(this.textBook);
        dest.writeString(this.sourceType);
        dest.writeString(this.disciplineName);
        dest.writeString(this.gradeName);
        dest.writeString(this.textName);
        dest.writeInt(this.productSource);
        dest.writeInt(this.productNum);
        dest.writeInt(this.productNature);
        dest.writeInt(this.marketPrice);
        dest.writeInt(this.salePrice);
        dest.writeString(this.createTime);
        dest.writeString(this.updateTime);
        // isTitle travels as a byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte(this.isTitle ? (byte) 1 : (byte) 0);
        dest.writeString(this.packageTitle);
        dest.writeString(this.attachUrl);
        dest.writeString(this.remark);
        dest.writeInt(this.bookId);
        dest.writeInt(this.accessNum);
        dest.writeInt(this.praiseNum);
        dest.writeInt(this.isMark);
        dest.writeInt(this.topicSelectNum);
        dest.writeInt(this.isPromotion);
        dest.writeInt(this.vipPrice);
        dest.writeInt(this.specialPrice);
        dest.writeInt(this.purchase);
        dest.writeString(this.catalogName);
        // writeTypedList records the size and then each ResourceBean through its own
        // writeToParcel; a null list is written as a marker that reads back as null.
        dest.writeTypedList(this.productList);
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors writeToParcel step by step. A string written as null comes back as null, so the ""
     * defaults of packageTitle, attachUrl, remark and catalogName do not survive a round trip of a
     * null value.
     */
    protected ResourcePackageBean(Parcel in) {
        this.pageNo = in.readInt();
        this.pageSize = in.readInt();
        this.id = in.readInt();
        this.productIcon = in.readString();
        this.productType = in.readString();
        this.productName = in.readString();
        this.productDesc = in.readString();
        this.grade = in.readInt();
        this.disciplineCode = in.readString();
        this.textBook = in.readString();
        this.sourceType = in.readString();
        this.disciplineName = in.readString();
        this.gradeName = in.readString();
        this.textName = in.readString();
        this.productSource = in.readInt();
        this.productNum = in.readInt();
        this.productNature = in.readInt();
        this.marketPrice = in.readInt();
        this.salePrice = in.readInt();
        this.createTime = in.readString();
        this.updateTime = in.readString();
        this.isTitle = in.readByte() != 0;
        this.packageTitle = in.readString();
        this.attachUrl = in.readString();
        this.remark = in.readString();
        this.bookId = in.readInt();
        this.accessNum = in.readInt();
        this.praiseNum = in.readInt();
        this.isMark = in.readInt();
        this.topicSelectNum = in.readInt();
        this.isPromotion = in.readInt();
        this.vipPrice = in.readInt();
        this.specialPrice = in.readInt();
        this.purchase = in.readInt();
        this.catalogName = in.readString();
        // Rebuilds the nested items through ResourceBean.CREATOR; the result is null if a null
        // list was written, after which getItemCount returns 0.
        this.productList = in.createTypedArrayList(ResourceBean.CREATOR);
    }

    /**
     * The Android framework looks up this static field to rebuild instances from a Parcel and to
     * allocate typed arrays of them.
     */
    public static final Creator<ResourcePackageBean> CREATOR = new Creator<ResourcePackageBean>() {
        @Override
        public ResourcePackageBean createFromParcel(Parcel source) {
            return new ResourcePackageBean(source);
        }

        @Override
        public ResourcePackageBean[] newArray(int size) {
            return new ResourcePackageBean[size];
        }
    };
}
