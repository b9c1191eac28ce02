/*
 * Read-only record of one order: its code, the id and type of the ordered item, the price and
 * creation time as strings, and the item itself as a ResourceBean. pageNo is the only field with a
 * setter, so it is the only value callers can change after the bean is built.
 */
package com.cyrevel.wisdom.bean;

/**
 * 订单
 */
public class ResourceOrderBean {

    private String orderCode = "";
    private int sourceId;
    private String sourceType = "";
    private String orderPrice = "";
    private String createTime = "";
    /**
     * May be null: the class gives it no initial value and no setter.
     */
    private ResourceBean productInfo;
    /**
     * Plain int that defaults to 0; setPageNo is the only way the class changes it.
     */
    private int pageNo;

    public ResourceOrderBean() {
    }

    public String getOrderCode() {
        return orderCode;
    }

    public int getSourceId() {
        return sourceId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public ResourceBean getProductInfo() {
        return productInfo;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
