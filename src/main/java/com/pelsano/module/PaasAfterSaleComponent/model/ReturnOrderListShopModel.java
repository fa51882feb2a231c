/*
 * Holds one record's data as a plain serializable bean: 37 private fields, each with one getter
 * and one setter, plus an empty constructor and a constructor that sets every field at once.
 * Nested goods and package rows sit in two lists of their own model types, held by reference
 * rather than copied. Amounts come in two forms, some as double and others as String, so code that
 * totals them must parse the String ones itself. No method checks or converts a value, so each
 * getter returns exactly what its setter or the constructor stored.
 */
package com.pelsano.module.PaasAfterSaleComponent.model;

import java.io.Serializable;
import java.util.List;

/**
 * Because this implements Serializable, Java serialization writes every field, including both
 * lists. The list implementations and their element types must also be serializable, or writing
 * the object fails with NotSerializableException.
 */
public class ReturnOrderListShopModel implements Serializable {
    /**
     * Fields are declared in alphabetical order, and the full constructor takes its arguments in
     * that same order.
     */
    private String appmanageIcode;
    private String contractAppraise;
    private String contractBbillcode;
    private String contractBillcode;
    /**
     * Stored as a String, like contractMoney and goodsPmoney. Nothing here parses or checks it, so
     * any text, including null or an empty string, is accepted.
     */
    private String contractBlance;
    private String contractId;
    /**
     * A double, unlike the String money fields beside it. An unset value reads as 0.0, which
     * cannot be told apart from a real zero.
     */
    private double contractInmoney;
    private String contractMoney;
    private String contractPmode;
    private String contractProperty;
    private String contractPumode;
    /**
     * A primitive int, so a record built with the empty constructor reports 0 here rather than
     * null.
     */
    private int contractState;
    private String contractType;
    private String contractTypepro;
    private double dataBmoney;
    /**
     * dataBnum is a double while goodsNum is an int, so the two counts don't share a type, and
     * combining them needs a conversion.
     */
    private double dataBnum;
    private double dataBweight;
    private int dataState;
    /**
     * Both timestamps are plain longs with no unit or zone attached. They default to 0 and are
     * stored exactly as given.
     */
    private long gmtCreate;
    private long gmtModified;
    /**
     * Holds whatever list reference is passed in and stays null until set, so callers must
     * null-check before iterating.
     */
    private List<ReturnOrderListGoodModel> goodsList;
    /**
     * goodsLogmoney and goodsPmoney are Strings while goodsWeight is a double, so parse the
     * Strings before comparing or adding them.
     */
    private String goodsLogmoney;
    private int goodsNum;
    private String goodsPmbillno;
    private String goodsPmoney;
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
     * Like goodsList, this is null until set and shared with whoever supplied it.
     */
    private List<ReturnOrderListPackageModel> packageList;
    private String tenantCode;

    public String getAppmanageIcode() {
        return appmanageIcode;
    }

    public void setAppmanageIcode(String appmanageIcode) {
        this.appmanageIcode = appmanageIcode;
    }

    public String getContractAppraise() {
        return contractAppraise;
    }

    public void setContractAppraise(String contractAppraise) {
        this.contractAppraise = contractAppraise;
    }

    public String getContractBbillcode() {
        return contractBbillcode;
    }

    public void setContractBbillcode(String contractBbillcode) {
        this.contractBbillcode = contractBbillcode;
    }

    public String getContractBillcode() {
        return contractBillcode;
    }

    public void setContractBillcode(String contractBillcode) {
        this.contractBillcode = contractBillcode;
    }

    public String getContractBlance() {
        return contractBlance;
    }

    public void setContractBlance(String contractBlance) {
        this.contractBlance = contractBlance;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public double getContractInmoney() {
        return contractInmoney;
    }

    public void setContractInmoney(double contractInmoney) {
        this.contractInmoney = contractInmoney;
    }

    public String getContractMoney() {
        return contractMoney;
    }

    public void setContractMoney(String contractMoney) {
        this.contractMoney = contractMoney;
    }

    public String getContractPmode() {
        return contractPmode;
    }

    public void setContractPmode(String contractPmode) {
        this.contractPmode = contractPmode;
    }

    public String getContractProperty() {
        return contractProperty;
    }

    public void setContractProperty(String contractProperty) {
        this.contractProperty = contractProperty;
    }

    public String getContractPumode() {
        return contractPumode;
    }

    public void setContractPumode(String contractPumode) {
        this.contractPumode = contractPumode;
    }

    public int getContractState() {
        return contractState;
    }

    /**
     * Accepts any int, with no range check, so unknown state codes are stored as given.
     */
    public void setContractState(int contractState) {
        this.contractState = contractState;
    }

    public String getContractType() {
        return contractType;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }

    public String getContractTypepro() {
        return contractTypepro;
    }

    public void setContractTypepro(String contractTypepro) {
        this.contractTypepro = contractTypepro;
    }

    public double getDataBmoney() {
        return dataBmoney;
    }

    public void setDataBmoney(double dataBmoney) {
        this.dataBmoney = dataBmoney;
    }

    public double getDataBnum() {
        return dataBnum;
    }

    public void setDataBnum(double dataBnum) {
        this.dataBnum = dataBnum;
    }

    public double getDataBweight() {
        return dataBweight;
    }

    public void setDataBweight(double dataBweight) {
        this.dataBweight = dataBweight;
    }

    public int getDataState() {
        return dataState;
    }

    /**
     * Accepts any int, with no check, the same as setContractState.
     */
    public void setDataState(int dataState) {
        this.dataState = dataState;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public long getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(long gmtModified) {
        this.gmtModified = gmtModified;
    }

    /**
     * Returns the stored reference itself, not a copy, and may return null if the list was never
     * set.
     */
    public List<ReturnOrderListGoodModel> getGoodsList() {
        return goodsList;
    }

    /**
     * Assigns the caller's list directly, so later adds or removes on that list show through
     * getGoodsList, and the reverse. Pass a new list if this record must stay independent of the
     * caller.
     */
    public void setGoodsList(List<ReturnOrderListGoodModel> goodsList) {
        this.goodsList = goodsList;
    }

    public String getGoodsLogmoney() {
        return goodsLogmoney;
    }

    public void setGoodsLogmoney(String goodsLogmoney) {
        this.goodsLogmoney = goodsLogmoney;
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

    public String getGoodsPmoney() {
        return goodsPmoney;
    }

    public void setGoodsPmoney(String goodsPmoney) {
        this.goodsPmoney = goodsPmoney;
    }

    public String getGoodsReceiptArrdess() {
        return goodsReceiptArrdess;
    }

    public void setGoodsReceiptArrdess(String goodsReceiptArrdess) {
        this.goodsReceiptArrdess = goodsReceiptArrdess;
    }

    public String getGoodsReceiptMem() {
        return goodsReceiptMem;
    }

    public void setGoodsReceiptMem(String goodsReceiptMem) {
        this.goodsReceiptMem = goodsReceiptMem;
    }

    public String getGoodsReceiptPhone() {
        return goodsReceiptPhone;
    }

    public void setGoodsReceiptPhone(String goodsReceiptPhone) {
        this.goodsReceiptPhone = goodsReceiptPhone;
    }

    public String getGoodsSupplierCode() {
        return goodsSupplierCode;
    }

    public void setGoodsSupplierCode(String goodsSupplierCode) {
        this.goodsSupplierCode = goodsSupplierCode;
    }

    public String getGoodsSupplierName() {
        return goodsSupplierName;
    }

    public void setGoodsSupplierName(String goodsSupplierName) {
        this.goodsSupplierName = goodsSupplierName;
    }

    public double getGoodsWeight() {
        return goodsWeight;
    }

    /**
     * Negative, NaN or infinite weights are stored unchanged, because nothing here validates them.
     */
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

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public List<ReturnOrderListPackageModel> getPackageList() {
        return packageList;
    }

    /**
     * Shares the list reference with the caller, the same as setGoodsList.
     */
    public void setPackageList(List<ReturnOrderListPackageModel> packageList) {
        this.packageList = packageList;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    /**
     * Leaves every reference field null and every numeric field at 0, 0L or 0.0, so a record
     * filled field by field keeps those defaults for anything never set.
     */
    public ReturnOrderListShopModel() {

    }

    /**
     * Takes all 37 values by position, in declaration order. Many neighbouring parameters are
     * Strings, for example contractBbillcode and contractBillcode, so swapping two of them still
     * compiles and silently stores values in the wrong fields.
     */
    public ReturnOrderListShopModel(String appmanageIcode, String contractAppraise, String contractBbillcode, String contractBillcode, String contractBlance, String contractId, double contractInmoney, String contractMoney, String contractPmode, String contractProperty, String contractPumode, int contractState, String contractType, String contractTypepro, double dataBmoney, double dataBnum, double dataBweight, int dataState, long gmtCreate, long gmtModified, List<ReturnOrderListGoodModel> goodsList, String goodsLogmoney, int goodsNum, String goodsPmbillno, String goodsPmoney, String goodsReceiptArrdess, String goodsReceiptMem, String goodsReceiptPhone, String goodsSupplierCode, String goodsSupplierName, double goodsWeight, String memberBcode, String memberBname, String memberCode, String memberName, List<ReturnOrderListPackageModel> packageList, String tenantCode) {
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
        // Both lists are kept by reference here too, the same as in their setters.
        this.goodsList = goodsList;
        this.goodsLogmoney = goodsLogmoney;
        this.goodsNum = goodsNum;
        this.goodsPmbillno = goodsPmbillno;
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
