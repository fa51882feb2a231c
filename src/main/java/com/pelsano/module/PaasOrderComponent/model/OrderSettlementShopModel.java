/*
 * Holds one shop's block on the settlement screen: its name, amounts and count as strings, a
 * promotion type code and its list of goods models. The class has plain accessors only and
 * computes nothing.
 */
package com.pelsano.module.PaasOrderComponent.model;

import java.util.List;

/**
 * 结算页的一个店铺：店铺名、金额、优惠及其商品
 */
public class OrderSettlementShopModel {
    private String memberName;
    /**
     * Amounts are kept as text, so callers format or parse them themselves.
     */
    private String totalAmount;
    private String discountAmount;
    /**
     * A string like the amounts, not a number.
     */
    private String goodNumber;
    /** 0 无促销，1 赠品，2 其他促销，3 两者都有，-1 无促销信息 */
    private String promotionType = "0";
    /**
     * Null until setOrderSettlementGoodModelList is called; the getter returns the stored list
     * itself.
     */
    private List<OrderSettlementGoodModel> orderSettlementGoodModelList;

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getGoodNumber() {
        return goodNumber;
    }

    public void setGoodNumber(String goodNumber) {
        this.goodNumber = goodNumber;
    }

    public String getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public List<OrderSettlementGoodModel> getOrderSettlementGoodModelList() {
        return orderSettlementGoodModelList;
    }

    public void setOrderSettlementGoodModelList(List<OrderSettlementGoodModel> orderSettlementGoodModelList) {
        this.orderSettlementGoodModelList = orderSettlementGoodModelList;
    }
}
