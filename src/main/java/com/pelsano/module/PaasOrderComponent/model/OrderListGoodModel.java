/*
 * Holds one goods line of an order listing as 42 plain fields: identifiers and names as Strings,
 * counts and flags as ints, and amounts, weights and most prices as doubles. An object is either
 * built empty and filled through setters, or built in one step by the all-fields constructor,
 * whose parameters follow the field declaration order. No field is derived from another. Any
 * relation between the quantity, price and money fields therefore depends entirely on whatever
 * fills them.
 */
package com.pelsano.module.PaasOrderComponent.model;

import java.io.Serializable;

public class OrderListGoodModel implements Serializable {

    private String contractGoodsId;
    private String contractBillcode;
    private String dataPic;
    private String goodsName;
    private String skuName;
    /**
     * goodsNum is an int, while goodsSupplynum, goodsHangnum and goodsAhnum are doubles. Copying
     * between them needs a cast, and a double-to-int cast drops the fraction, so 2.5 becomes 2.
     */
    private int goodsNum;
    /**
     * Unlike the double price fields below, this one is held as text. Arithmetic on it needs
     * parsing first, and a null or non-numeric string fails at that parse, not when it is stored
     * here.
     */
    private String pricesetNprice;
    private String memberName;
    private int contractGoodsRefnum;
    private String classtreeCode;
    private int contractGoodsAppraise;
    private String contractGoodsCode;
    /**
     * Money and price values are binary doubles, so 0.1 + 0.2 gives 0.30000000000000004. Sums
     * built from these fields should be rounded or compared with a tolerance rather than with ==.
     */
    private double contractGoodsInmoney;
    private double contractGoodsMoney;
    private double contractGoodsPrice;
    /**
     * After the no-arg constructor, the int state and flag fields (dataOpbillstate,
     * contractGoodsAppraise, contractGoodsRefnum and refundFlag) start at 0. A 0 therefore cannot
     * mean "not set" as distinct from a real zero.
     */
    private int dataOpbillstate;
    private double goodsAhnum;
    private double goodsAhweight;
    private double goodsCamount;
    private String goodsCode;
    private double goodsCweight;
    private double goodsHangnum;
    private double goodsHangweight;
    private String goodsNo;
    private String goodsProperty;
    private String goodsRemark;
    private String goodsShowno;
    private double goodsSupplynum;
    private double goodsSupplyweight;
    private double goodsWeight;
    /**
     * memberBcode and memberBname sit beside memberCode and memberName as four independent
     * Strings; no method links one pair to the other.
     */
    private String memberBcode;
    private String memberBname;
    private String memberCode;
    /**
     * packageCode, contractBillcode, memberCode and tenantCode also appear in
     * OrderListPackageModel. No object reference ties a goods line to a package, so any match
     * rests only on equal string values.
     */
    private String packageCode;
    private String partsnameWeightunit;
    private String pntreeName;
    private double pricesetAsprice;
    private double pricesetMakeprice;
    private int refundFlag;
    private String skuCode;
    private String spuCode;
    private String tenantCode;

    /**
     * Leaves reference fields null and numbers at 0, so callers reading the getters before the
     * setters run must expect those defaults.
     */
    public OrderListGoodModel() {
    }

    public String getContractGoodsId() {
        return contractGoodsId;
    }

    public void setContractGoodsId(String contractGoodsId) {
        this.contractGoodsId = contractGoodsId;
    }

    public String getContractBillcode() {
        return contractBillcode;
    }

    public void setContractBillcode(String contractBillcode) {
        this.contractBillcode = contractBillcode;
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

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    /**
     * Returns the stored text unchanged; no numeric conversion happens on read.
     */
    public String getPricesetNprice() {
        return pricesetNprice;
    }

    public void setPricesetNprice(String pricesetNprice) {
        this.pricesetNprice = pricesetNprice;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public int getContractGoodsRefnum() {
        return contractGoodsRefnum;
    }

    public void setContractGoodsRefnum(int contractGoodsRefnum) {
        this.contractGoodsRefnum = contractGoodsRefnum;
    }

    public String getClasstreeCode() {
        return classtreeCode;
    }

    public void setClasstreeCode(String classtreeCode) {
        this.classtreeCode = classtreeCode;
    }

    public int getContractGoodsAppraise() {
        return contractGoodsAppraise;
    }

    public void setContractGoodsAppraise(int contractGoodsAppraise) {
        this.contractGoodsAppraise = contractGoodsAppraise;
    }

    public String getContractGoodsCode() {
        return contractGoodsCode;
    }

    public void setContractGoodsCode(String contractGoodsCode) {
        this.contractGoodsCode = contractGoodsCode;
    }

    public double getContractGoodsInmoney() {
        return contractGoodsInmoney;
    }

    public void setContractGoodsInmoney(double contractGoodsInmoney) {
        this.contractGoodsInmoney = contractGoodsInmoney;
    }

    public double getContractGoodsMoney() {
        return contractGoodsMoney;
    }

    public void setContractGoodsMoney(double contractGoodsMoney) {
        this.contractGoodsMoney = contractGoodsMoney;
    }

    public double getContractGoodsPrice() {
        return contractGoodsPrice;
    }

    public void setContractGoodsPrice(double contractGoodsPrice) {
        this.contractGoodsPrice = contractGoodsPrice;
    }

    public int getDataOpbillstate() {
        return dataOpbillstate;
    }

    public void setDataOpbillstate(int dataOpbillstate) {
        this.dataOpbillstate = dataOpbillstate;
    }

    public double getGoodsAhnum() {
        return goodsAhnum;
    }

    public void setGoodsAhnum(double goodsAhnum) {
        this.goodsAhnum = goodsAhnum;
    }

    public double getGoodsAhweight() {
        return goodsAhweight;
    }

    public void setGoodsAhweight(double goodsAhweight) {
        this.goodsAhweight = goodsAhweight;
    }

    public double getGoodsCamount() {
        return goodsCamount;
    }

    public void setGoodsCamount(double goodsCamount) {
        this.goodsCamount = goodsCamount;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public double getGoodsCweight() {
        return goodsCweight;
    }

    public void setGoodsCweight(double goodsCweight) {
        this.goodsCweight = goodsCweight;
    }

    public double getGoodsHangnum() {
        return goodsHangnum;
    }

    public void setGoodsHangnum(double goodsHangnum) {
        this.goodsHangnum = goodsHangnum;
    }

    public double getGoodsHangweight() {
        return goodsHangweight;
    }

    public void setGoodsHangweight(double goodsHangweight) {
        this.goodsHangweight = goodsHangweight;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public String getGoodsProperty() {
        return goodsProperty;
    }

    public void setGoodsProperty(String goodsProperty) {
        this.goodsProperty = goodsProperty;
    }

    public String getGoodsRemark() {
        return goodsRemark;
    }

    public void setGoodsRemark(String goodsRemark) {
        this.goodsRemark = goodsRemark;
    }

    public String getGoodsShowno() {
        return goodsShowno;
    }

    public void setGoodsShowno(String goodsShowno) {
        this.goodsShowno = goodsShowno;
    }

    public double getGoodsSupplynum() {
        return goodsSupplynum;
    }

    public void setGoodsSupplynum(double goodsSupplynum) {
        this.goodsSupplynum = goodsSupplynum;
    }

    public double getGoodsSupplyweight() {
        return goodsSupplyweight;
    }

    public void setGoodsSupplyweight(double goodsSupplyweight) {
        this.goodsSupplyweight = goodsSupplyweight;
    }

    public double getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsWeight(double goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public String getMemberBcode() {
        return memberBcode;
    }

    public void setMemberBcode(String memberBcode) {
        this.memberBcode = memberBcode;
    }

    public String getMemberBname() {
        return memberBname;
    }

    public void setMemberBname(String memberBname) {
        this.memberBname = memberBname;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public String getPartsnameWeightunit() {
        return partsnameWeightunit;
    }

    public void setPartsnameWeightunit(String partsnameWeightunit) {
        this.partsnameWeightunit = partsnameWeightunit;
    }

    public String getPntreeName() {
        return pntreeName;
    }

    public void setPntreeName(String pntreeName) {
        this.pntreeName = pntreeName;
    }

    public double getPricesetAsprice() {
        return pricesetAsprice;
    }

    public void setPricesetAsprice(double pricesetAsprice) {
        this.pricesetAsprice = pricesetAsprice;
    }

    public double getPricesetMakeprice() {
        return pricesetMakeprice;
    }

    public void setPricesetMakeprice(double pricesetMakeprice) {
        this.pricesetMakeprice = pricesetMakeprice;
    }

    public int getRefundFlag() {
        return refundFlag;
    }

    public void setRefundFlag(int refundFlag) {
        this.refundFlag = refundFlag;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getSpuCode() {
        return spuCode;
    }

    public void setSpuCode(String spuCode) {
        this.spuCode = spuCode;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    /**
     * Positional constructor with 42 parameters in field declaration order. Long runs of adjacent
     * Strings and doubles mean a transposed argument still compiles and is stored silently, so
     * each argument must be matched to the signature by position. For example, the 13th to 15th
     * arguments go to contractGoodsInmoney, contractGoodsMoney and contractGoodsPrice, in that
     * order, and the 6th is the int goodsNum.
     */
    public OrderListGoodModel(String contractGoodsId, String contractBillcode, String dataPic, String goodsName, String skuName, int goodsNum, String pricesetNprice, String memberName, int contractGoodsRefnum, String classtreeCode, int contractGoodsAppraise, String contractGoodsCode, double contractGoodsInmoney, double contractGoodsMoney, double contractGoodsPrice, int dataOpbillstate, double goodsAhnum, double goodsAhweight, double goodsCamount, String goodsCode, double goodsCweight, double goodsHangnum, double goodsHangweight, String goodsNo, String goodsProperty, String goodsRemark, String goodsShowno, double goodsSupplynum, double goodsSupplyweight, double goodsWeight, String memberBcode, String memberBname, String memberCode, String packageCode, String partsnameWeightunit, String pntreeName, double pricesetAsprice, double pricesetMakeprice, int refundFlag, String skuCode, String spuCode, String tenantCode) {
        this.contractGoodsId = contractGoodsId;
        this.contractBillcode = contractBillcode;
        this.dataPic = dataPic;
        this.goodsName = goodsName;
        this.skuName = skuName;
        this.goodsNum = goodsNum;
        // The seventh argument is a String, so a numeric price has to be turned into text before
        // the call.
        this.pricesetNprice = pricesetNprice;
        this.memberName = memberName;
        this.contractGoodsRefnum = contractGoodsRefnum;
        this.classtreeCode = classtreeCode;
        this.contractGoodsAppraise = contractGoodsAppraise;
        this.contractGoodsCode = contractGoodsCode;
        this.contractGoodsInmoney = contractGoodsInmoney;
        this.contractGoodsMoney = contractGoodsMoney;
        this.contractGoodsPrice = contractGoodsPrice;
        this.dataOpbillstate = dataOpbillstate;
        this.goodsAhnum = goodsAhnum;
        this.goodsAhweight = goodsAhweight;
        this.goodsCamount = goodsCamount;
        this.goodsCode = goodsCode;
        this.goodsCweight = goodsCweight;
        this.goodsHangnum = goodsHangnum;
        this.goodsHangweight = goodsHangweight;
        this.goodsNo = goodsNo;
        this.goodsProperty = goodsProperty;
        this.goodsRemark = goodsRemark;
        this.goodsShowno = goodsShowno;
        this.goodsSupplynum = goodsSupplynum;
        this.goodsSupplyweight = goodsSupplyweight;
        this.goodsWeight = goodsWeight;
        this.memberBcode = memberBcode;
        this.memberBname = memberBname;
        this.memberCode = memberCode;
        this.packageCode = packageCode;
        this.partsnameWeightunit = partsnameWeightunit;
        this.pntreeName = pntreeName;
        this.pricesetAsprice = pricesetAsprice;
        this.pricesetMakeprice = pricesetMakeprice;
        this.refundFlag = refundFlag;
        this.skuCode = skuCode;
        this.spuCode = spuCode;
        this.tenantCode = tenantCode;
    }
}
