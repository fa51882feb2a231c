/*
 * Holds the display values for one goods line of an order settlement (goods name, dataPic, member
 * name, pricesetNprice, SKU name, quantity and a promotion flag) with plain getters and setters
 * and no validation.
 */
package com.pelsano.module.PaasOrderComponent.model;

import java.io.Serializable;

public class OrderSettlementGoodModel implements Serializable {
    private String goodsName ;
    private String dataPic ;
    private String memberName;
    /**
     * Kept as a String, so any numeric formatting or parsing happens outside this class.
     */
    private String pricesetNprice ;
    private String skuName ;
    /**
     * The getter is isPromotionGood() and the setter is setPromotionGood, so JavaBean-based tools
     * see the property as promotionGood, not under the field name.
     */
    private boolean isPromotionGood ;
    private int goodNum ;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getDataPic() {
        return dataPic;
    }

    public void setDataPic(String dataPic) {
        this.dataPic = dataPic;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getPricesetNprice() {
        return pricesetNprice;
    }

    public void setPricesetNprice(String pricesetNprice) {
        this.pricesetNprice = pricesetNprice;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public boolean isPromotionGood() {
        return isPromotionGood;
    }

    public void setPromotionGood(boolean promotionGood) {
        isPromotionGood = promotionGood;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }
}
