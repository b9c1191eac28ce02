package com.cyrevel.wisdom.bean;

/**
 * 订单
 */
public class ResourceOrderBean {

    private String orderCode = "";
    private int sourceId;
    private String sourceType = "";
    private String orderPrice = "";
    private int salePrice;
    private int vipPrice;
    private int specialPrice;
    private int isPromotion;
    private String createTime = "";
    private ResourceBean productInfo;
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

    public int getSalePrice() {
        return salePrice;
    }

    public int getVipPrice() {
        return vipPrice;
    }

    public int getSpecialPrice() {
        return specialPrice;
    }

    public int getIsPromotion() {
        return isPromotion;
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
