/*
 * Holds one package of an order listing as 16 plain fields. It is filled either through setters
 * after the no-arg constructor, or all at once through the positional constructor. Getters return
 * exactly what was last stored, and nothing is computed or cross-checked against any goods line.
 */
package com.pelsano.module.PaasOrderComponent.model;

import java.io.Serializable;

public class OrderListPackageModel implements Serializable {

    private String appmanageIcode;
    private String contractBillcode;
    /**
     * goodsMoney and goodsPmoney are doubles, while packageFare is a String, so combining the fare
     * with either one requires parsing it first.
     */
    private double goodsMoney;
    private int goodsNum;
    private String goodsPmbillno;
    private double goodsPmoney;
    /**
     * goodsWeight is an int here, whereas OrderListGoodModel keeps its weights as doubles. Copying
     * a weight across needs a cast that truncates, so 3.8 becomes 3.
     */
    private int goodsWeight;
    private String memberBcode;
    private String memberBname;
    private String memberCode;
    private String memberName;
    private String packageCode;
    private String packageFare;
    /**
     * Because packageId is a primitive int, an id that was never set reads as 0, not null.
     */
    private int packageId;
    private String packageMode;
    private String tenantCode;

    public String getAppmanageIcode() {
        return appmanageIcode;
    }

    public void setAppmanageIcode(String appmanageIcode) {
        this.appmanageIcode = appmanageIcode;
    }

    public String getContractBillcode() {
        return contractBillcode;
    }

    public void setContractBillcode(String contractBillcode) {
        this.contractBillcode = contractBillcode;
    }

    public double getGoodsMoney() {
        return goodsMoney;
    }

    public void setGoodsMoney(double goodsMoney) {
        this.goodsMoney = goodsMoney;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getGoodsPmbillno() {
        return goodsPmbillno;
    }

    public void setGoodsPmbillno(String goodsPmbillno) {
        this.goodsPmbillno = goodsPmbillno;
    }

    public double getGoodsPmoney() {
        return goodsPmoney;
    }

    public void setGoodsPmoney(double goodsPmoney) {
        this.goodsPmoney = goodsPmoney;
    }

    public int getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsWeight(int goodsWeight) {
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

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public String getPackageFare() {
        return packageFare;
    }

    public void setPackageFare(String packageFare) {
        this.packageFare = packageFare;
    }

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public String getPackageMode() {
        return packageMode;
    }

    public void setPackageMode(String packageMode) {
        this.packageMode = packageMode;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    /**
     * Leaves strings null and numbers 0 until the setters are called.
     */
    public OrderListPackageModel() {
    }

    /**
     * Parameters follow the field declaration order. Adjacent Strings such as memberBcode,
     * memberBname, memberCode and memberName can be swapped without a compile error, so callers
     * must match each position to this signature.
     */
    public OrderListPackageModel(String appmanageIcode, String contractBillcode, double goodsMoney, int goodsNum, String goodsPmbillno, double goodsPmoney, int goodsWeight, String memberBcode, String memberBname, String memberCode, String memberName, String packageCode, String packageFare, int packageId, String packageMode, String tenantCode) {
        this.appmanageIcode = appmanageIcode;
        this.contractBillcode = contractBillcode;
        this.goodsMoney = goodsMoney;
        this.goodsNum = goodsNum;
        this.goodsPmbillno = goodsPmbillno;
        this.goodsPmoney = goodsPmoney;
        this.goodsWeight = goodsWeight;
        this.memberBcode = memberBcode;
        this.memberBname = memberBname;
        this.memberCode = memberCode;
        this.memberName = memberName;
        this.packageCode = packageCode;
        this.packageFare = packageFare;
        this.packageId = packageId;
        this.packageMode = packageMode;
        this.tenantCode = tenantCode;
    }

}
