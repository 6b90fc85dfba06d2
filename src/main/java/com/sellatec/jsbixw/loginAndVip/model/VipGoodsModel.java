package com.sellatec.jsbixw.loginAndVip.model;

/**
 * 会员商品，服务端价格配置的一项。Filled by Gson from the server's reply; prices are strings as
 * the server sends them.
 */
public class VipGoodsModel {
    /**
     * There are no setters. The fields are filled by reflection and read through the getters
     * below.
     */
    private String productKey;
    private String productName;
    private String accName;
    private String productPrice;
    private String productOriginalPrice;
    private String paperWork;
    private String remark;
    /**
     * 1 marks the product the page selects first.
     */
    private int isSelect;
    /**
     * 直降金额; null when the server sends none.
     */
    private Double subPrice;

    public String getProductKey() {
        return productKey;
    }

    public String getProductName() {
        return productName;
    }

    public String getAccName() {
        return accName;
    }

    /**
     * applyCouponPrice parses this with BigDecimal, which throws on text that is not a number.
     */
    public String getProductPrice() {
        return productPrice;
    }

    public String getProductOriginalPrice() {
        return productOriginalPrice;
    }

    public String getPaperWork() {
        return paperWork;
    }

    public String getRemark() {
        return remark;
    }

    public int getIsSelect() {
        return isSelect;
    }

    /**
     * Boxed so a missing value stays null. Unboxing a null to double throws.
     */
    public Double getSubPrice() {
        return subPrice;
    }
}
