/*
 * Holds one order record of an order list as a plain serializable bean: 37 private fields, each
 * with a getter and a setter, plus a no-argument constructor and one that fills every field in
 * declaration order. Two fields hold nested lists, goodsList of OrderListGoodModel and packageList
 * of OrderListPackageModel, and both are stored and returned by reference, so the bean shares them
 * with whoever built them. No method derives or validates a value. Each getter returns what the
 * last setter or constructor stored, and fields never set keep the Java defaults null, 0, 0.0 or
 * 0L.
 */
package com.pelsano.module.PaasOrderComponent.model;

import java.io.Serializable;
import java.util.List;

/**
 * Being Serializable, an instance is written together with both nested lists, so the element types
 * of those lists must be serializable too or serialization fails.
 */
public class OrderListShopModel implements Serializable {
    private String appmanageIcode;
    private String contractAppraise;
    private String contractBbillcode;
    private String contractBillcode;
    /**
     * Kept as a String like contractMoney, so nothing here turns it into a number that could be
     * combined with the double fields.
     */
    private String contractBlance;
    private String contractId;
    /**
     * A double, while the similarly named contractMoney below is a String; this class never
     * converts one into the other.
     */
    private double contractInmoney;
    private String contractMoney;
    private String contractPmode;
    private String contractProperty;
    private String contractPumode;
    /**
     * A raw int with no defined or checked values here; any int is accepted and an unset state
     * reads as 0.
     */
    private int contractState;
    private String contractType;
    private String contractTypepro;
    private double dataBmoney;
    /**
     * The data-prefixed amounts are doubles with no rounding applied, so they carry ordinary
     * floating-point precision.
     */
    private double dataBnum;
    private double dataBweight;
    private int dataState;
    /**
     * Both timestamps are plain longs with no unit or conversion applied in this class; unset they
     * read as 0.
     */
    private long gmtCreate;
    private long gmtModified;
    /**
     * Stays null until set, because neither constructor creates an empty list; code that iterates
     * it must handle null.
     */
    private List<OrderListGoodModel> goodsList;
    /**
     * Stored as a String, unlike the double goodsPmoney, so callers must parse it before doing
     * arithmetic.
     */
    private String goodsLogmoney;
    private int goodsNum;
    private String goodsPmbillno;
    /**
     * A primitive double, but its getter and setter below use the boxed Double type.
     */
    private double goodsPmoney;
    private String goodsReceiptArrdess;
    private String goodsReceiptMem;
    private String goodsReceiptPhone;
    private String goodsSupplierCode;
    private String goodsSupplierName;
    private double goodsWeight;
    private String memberBcode;
    private String memberBname;
    private String memberCode;
    private String memberName;
    /**
     * Same rules as goodsList: null until set and shared by reference.
     */
    private List<OrderListPackageModel> packageList;
    private String tenantCode;

    /**
     * Leaves every field at its Java default; values then arrive one by one through the setters.
     */
    public OrderListShopModel() {
    }

    public String getAppmanageIcode() {
        return this.appmanageIcode;
    }

    public void setAppmanageIcode(String appmanageIcode) {
        this.appmanageIcode = appmanageIcode;
    }

    public String getContractAppraise() {
        return this.contractAppraise;
    }

    public void setContractAppraise(String contractAppraise) {
        this.contractAppraise = contractAppraise;
    }

    public String getContractBbillcode() {
        return this.contractBbillcode;
    }

    public void setContractBbillcode(String contractBbillcode) {
        this.contractBbillcode = contractBbillcode;
    }

    public String getContractBillcode() {
        return this.contractBillcode;
    }

    public void setContractBillcode(String contractBillcode) {
        this.contractBillcode = contractBillcode;
    }

    public String getContractBlance() {
        return this.contractBlance;
    }

    public void setContractBlance(String contractBlance) {
        this.contractBlance = contractBlance;
    }

    public String getContractId() {
        return this.contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public double getContractInmoney() {
        return this.contractInmoney;
    }

    public void setContractInmoney(double contractInmoney) {
        this.contractInmoney = contractInmoney;
    }

    public String getContractMoney() {
        return this.contractMoney;
    }

    public void setContractMoney(String contractMoney) {
        this.contractMoney = contractMoney;
    }

    public String getContractPmode() {
        return this.contractPmode;
    }

    public void setContractPmode(String contractPmode) {
        this.contractPmode = contractPmode;
    }

    public String getContractProperty() {
        return this.contractProperty;
    }

    public void setContractProperty(String contractProperty) {
        this.contractProperty = contractProperty;
    }

    public String getContractPumode() {
        return this.contractPumode;
    }

    public void setContractPumode(String contractPumode) {
        this.contractPumode = contractPumode;
    }

    public int getContractState() {
        return this.contractState;
    }

    public void setContractState(int contractState) {
        this.contractState = contractState;
    }

    public String getContractType() {
        return this.contractType;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }

    public String getContractTypepro() {
        return this.contractTypepro;
    }

    public void setContractTypepro(String contractTypepro) {
        this.contractTypepro = contractTypepro;
    }

    public double getDataBmoney() {
        return this.dataBmoney;
    }

    public void setDataBmoney(double dataBmoney) {
        this.dataBmoney = dataBmoney;
    }

    public double getDataBnum() {
        return this.dataBnum;
    }

    public void setDataBnum(double dataBnum) {
        this.dataBnum = dataBnum;
    }

    public double getDataBweight() {
        return this.dataBweight;
    }

    public void setDataBweight(double dataBweight) {
        this.dataBweight = dataBweight;
    }

    public int getDataState() {
        return this.dataState;
    }

    public void setDataState(int dataState) {
        this.dataState = dataState;
    }

    public long getGmtCreate() {
        return this.gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public long getGmtModified() {
        return this.gmtModified;
    }

    public void setGmtModified(long gmtModified) {
        this.gmtModified = gmtModified;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this bean.
     */
    public List<OrderListGoodModel> getGoodsList() {
        return this.goodsList;
    }

    /**
     * Keeps the caller's reference, so later changes to that list show up here.
     */
    public void setGoodsList(List<OrderListGoodModel> goodsList) {
        this.goodsList = goodsList;
    }

    public String getGoodsLogmoney() {
        return this.goodsLogmoney;
    }

    public void setGoodsLogmoney(String goodsLogmoney) {
        this.goodsLogmoney = goodsLogmoney;
    }

    public int getGoodsNum() {
        return this.goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getGoodsPmbillno() {
        return this.goodsPmbillno;
    }

    public void setGoodsPmbillno(String goodsPmbillno) {
        this.goodsPmbillno = goodsPmbillno;
    }

    /**
     * Autoboxes the primitive field, so the result is never null and reads 0.0 when unset.
     */
    public Double getGoodsPmoney() {
        return this.goodsPmoney;
    }

    /**
     * Unboxes into the primitive field, so passing null throws a NullPointerException instead of
     * clearing the value.
     */
    public void setGoodsPmoney(Double goodsPmoney) {
        this.goodsPmoney = goodsPmoney;
    }

    public String getGoodsReceiptArrdess() {
        return this.goodsReceiptArrdess;
    }

    public void setGoodsReceiptArrdess(String goodsReceiptArrdess) {
        this.goodsReceiptArrdess = goodsReceiptArrdess;
    }

    public String getGoodsReceiptMem() {
        return this.goodsReceiptMem;
    }

    public void setGoodsReceiptMem(String goodsReceiptMem) {
        this.goodsReceiptMem = goodsReceiptMem;
    }

    public String getGoodsReceiptPhone() {
        return this.goodsReceiptPhone;
    }

    public void setGoodsReceiptPhone(String goodsReceiptPhone) {
        this.goodsReceiptPhone = goodsReceiptPhone;
    }

    public String getGoodsSupplierCode() {
        return this.goodsSupplierCode;
    }

    public void setGoodsSupplierCode(String goodsSupplierCode) {
        this.goodsSupplierCode = goodsSupplierCode;
    }

    public String getGoodsSupplierName() {
        return this.goodsSupplierName;
    }

    public void setGoodsSupplierName(String goodsSupplierName) {
        this.goodsSupplierName = goodsSupplierName;
    }

    public double getGoodsWeight() {
        return this.goodsWeight;
    }

    public void setGoodsWeight(double goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public String getMemberBcode() {
        return this.memberBcode;
    }

    public void setMemberBcode(String memberBcode) {
        this.memberBcode = memberBcode;
    }

    public String getMemberBname() {
        return this.memberBname;
    }

    public void setMemberBname(String memberBname) {
        this.memberBname = memberBname;
    }

    public String getMemberCode() {
        return this.memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getMemberName() {
        return this.memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public List<OrderListPackageModel> getPackageList() {
        return this.packageList;
    }

    public void setPackageList(List<OrderListPackageModel> packageList) {
        this.packageList = packageList;
    }

    public String getTenantCode() {
        return this.tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    /**
     * Assigns each of the 37 positional arguments to the field of the same name. Many neighbouring
     * parameters are Strings, so two swapped arguments still compile and land in the wrong fields.
     */
    public OrderListShopModel(String appmanageIcode, String contractAppraise, String contractBbillcode, String contractBillcode, String contractBlance, String contractId, double contractInmoney, String contractMoney, String contractPmode, String contractProperty, String contractPumode, int contractState, String contractType, String contractTypepro, double dataBmoney, double dataBnum, double dataBweight, int dataState, long gmtCreate, long gmtModified, List<OrderListGoodModel> goodsList, String goodsLogmoney, int goodsNum, String goodsPmbillno, Double goodsPmoney, String goodsReceiptArrdess, String goodsReceiptMem, String goodsReceiptPhone, String goodsSupplierCode, String goodsSupplierName, double goodsWeight, String memberBcode, String memberBname, String memberCode, String memberName, List<OrderListPackageModel> packageList, String tenantCode) {
        this.appmanageIcode = appmanageIcode;
                this.contractAppraise = contractAppraise;
                this.contractBbillcode = contractBbillcode;
                this.contractBillcode = contractBillcode;
                this.contractBlance = contractBlance;
                this.contractId = contractId;
                this.contractInmoney = contractInmoney;
                this.contractMoney = contractMoney;
                this.contractPmode = contractPmode;
                this.contractProperty = contractProperty;
                this.contractPumode = contractPumode;
                this.contractState = contractState;
                this.contractType = contractType;
                this.contractTypepro = contractTypepro;
                this.dataBmoney = dataBmoney;
                this.dataBnum = dataBnum;
                this.dataBweight = dataBweight;
                this.dataState = dataState;
                this.gmtCreate = gmtCreate;
                this.gmtModified = gmtModified;
                // Kept by reference like packageList below; no defensive copy is made.
                this.goodsList = goodsList;
                this.goodsLogmoney = goodsLogmoney;
                this.goodsNum = goodsNum;
                this.goodsPmbillno = goodsPmbillno;
                // The Double argument is unboxed here, so a null goodsPmoney throws and
                // construction fails.
                this.goodsPmoney = goodsPmoney;
                this.goodsReceiptArrdess = goodsReceiptArrdess;
                this.goodsReceiptMem = goodsReceiptMem;
                this.goodsReceiptPhone = goodsReceiptPhone;
                this.goodsSupplierCode = goodsSupplierCode;
                this.goodsSupplierName = goodsSupplierName;
                this.goodsWeight = goodsWeight;
                this.memberBcode = memberBcode;
                this.memberBname = memberBname;
                this.memberCode = memberCode;
                this.memberName = memberName;
                this.packageList = packageList;
                this.tenantCode = tenantCode;
    }
}
