/*
 * Holds one row of the cart list, and which fields are filled depends on type. Shop rows use
 * memberName, shoppingCode and shopCheck; promotion rows use pbCode and promotionName; good rows
 * use shoppingCode plus the good's own fields, promotionId and promotionName for its current
 * promotion, and promotions for its choices. Fields that are never set keep Java defaults: null,
 * false or 0.
 */
package com.pelsano.module.PaasCartComponent.model;

import java.util.List;

/**
 * 购物车列表的一行：店铺(type 1)、促销(type 2)或商品(type 3)
 */
public class CartShopModel {
    private int type;
    private String memberName;
    /**
     * Set on both shop and good rows, tying each good row to its shop.
     */
    private String shoppingCode;
    /**
     * Used on shop rows; the cart fragment sets it true when no good of that shop is unchecked.
     */
    private boolean shopCheck;
    private String pbCode;
    /**
     * Shared by promotion rows, where it holds the shop promotion's name, and good rows, where it
     * holds the good's current promotion.
     */
    private String promotionName;
    private String promotionId;
    private String shoppingGoodsId;
    private boolean shoppingGoodsCheck;
    private String dataPic;
    private String goodsName;
    /**
     * Kept as the server's text; it is not parsed as a number here.
     */
    private String pricesetNprice;
    private String skuName;
    /**
     * Filled with optInt, so 0 when the server omits the value; the same holds for goodsInventory.
     */
    private int goodsCamount;
    private int goodsInventory;
    /** 商品是否有可选的促销 */
    private boolean promotionList;
    /**
     * Null on shop and promotion rows; getPromotions returns this same list object.
     */
    private List<Promotion> promotions;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getShoppingCode() {
        return shoppingCode;
    }

    public void setShoppingCode(String shoppingCode) {
        this.shoppingCode = shoppingCode;
    }

    public boolean isShopCheck() {
        return shopCheck;
    }

    public void setShopCheck(boolean shopCheck) {
        this.shopCheck = shopCheck;
    }

    public String getPbCode() {
        return pbCode;
    }

    public void setPbCode(String pbCode) {
        this.pbCode = pbCode;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getShoppingGoodsId() {
        return shoppingGoodsId;
    }

    public void setShoppingGoodsId(String shoppingGoodsId) {
        this.shoppingGoodsId = shoppingGoodsId;
    }

    public boolean isShoppingGoodsCheck() {
        return shoppingGoodsCheck;
    }

    public void setShoppingGoodsCheck(boolean shoppingGoodsCheck) {
        this.shoppingGoodsCheck = shoppingGoodsCheck;
    }

    public String getDataPic() {
        return dataPic;
    }

    public void setDataPic(String dataPic) {
        this.dataPic = dataPic;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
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

    public int getGoodsCamount() {
        return goodsCamount;
    }

    public void setGoodsCamount(int goodsCamount) {
        this.goodsCamount = goodsCamount;
    }

    public int getGoodsInventory() {
        return goodsInventory;
    }

    public void setGoodsInventory(int goodsInventory) {
        this.goodsInventory = goodsInventory;
    }

    public boolean isPromotionList() {
        return promotionList;
    }

    public void setPromotionList(boolean promotionList) {
        this.promotionList = promotionList;
    }

    public List<Promotion> getPromotions() {
        return promotions;
    }

    public void setPromotions(List<Promotion> promotions) {
        this.promotions = promotions;
    }

    /** 商品可选的一个促销 */
    public static class Promotion {
        private String promotionId;
        private String promotionName;

        public String getPromotionId() {
            return promotionId;
        }

        public String getPromotionName() {
            return promotionName;
        }
    }
}
