/*
 * Holds one after-sale refund record as a mutable, serializable bean. The outer class carries the
 * refund, contract, member, delivery and payment values, and the inner ocRefundGoods class carries
 * one goods line each, reached through ocRefundGoodsList. Every scalar value is a String, and
 * every accessor only reads or assigns its own field, so nothing here is parsed, checked or
 * derived, and an unset field reads back as null. Callers may fill the object through the setters
 * in any order, since no field depends on another. Because ocRefundGoods is a non-static inner
 * class, each goods line is created through an enclosing CustomerServiceModel instance and keeps a
 * hidden reference to it.
 */
package com.pelsano.module.PaasAfterSaleComponent.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no declared serialVersionUID, so the runtime derives the stream id from the
 * class shape. Adding, removing or retyping a field changes that id, and copies serialized before
 * the change then fail to deserialize. No field has an initializer, so a newly constructed
 * instance returns null from every getter until the matching setter has run.
 */
public class CustomerServiceModel implements Serializable {

    /**
     * 售后服务主键id
     */
    private String refundId           ;

    /**
     * 售后服务主键Code
     */
    private String refundCode         ;

    /**
     * 售后服务类型
     */
    private String refundType         ;

    /**
     * 合同主键Code
     */
    private String contractBillcode  ;

    /**
     * Member and contract header values are free text with no format or length check. Whatever a
     * setter receives, including null or an empty string, is returned unchanged by its getter.
     */
    private String memberCode        ;
    private String memberName        ;
    private String memberBcode       ;
    private String memberCname       ;
    private String memberCcode       ;
    private String contractType      ;
    private String contractTypepro   ;
    private String contractPmode     ;
    private String contractPumode    ;
    /**
     * Quantity and weight are held as text rather than numbers. Code that sums or compares them
     * must parse them itself and decide what null or a non-numeric value means, because this class
     * never does.
     */
    private String goodsNum    ;
    private String goodsWeight    ;
    /**
     * Amounts here, and in goodsLogmoney, cashback and refundMoney, are strings, so no rounding or
     * scale is applied. For example, "12.50" set on the way in comes back exactly as "12.50", not
     * as 12.5.
     */
    private String contractMoney     ;
    private String ddTypeCurrency    ;
    private String contractRemark    ;
    private String goodsLogmoney     ;
    private String appmanageIcode    ;
    private String tenantCode        ;
    private String goodsReceiptMem   ;
    /**
     * The accessors repeat this exact spelling, so the bean property is read and written under
     * that name. Renaming only the field or only the accessors would split them apart for any tool
     * that matches the two by name.
     */
    private String goodsReceiptArrdess   ;
    private String goodsReceiptPhone   ;
    private String cashback   ;
    /**
     * PayTypeModel also has an fchannelCode field, but nothing in either class copies one value to
     * the other. A caller that wants them to agree must set both explicitly.
     */
    private String fchannelCode   ;
    private String faccountName   ;

    /**
     * refundEx and refundMeo are plain text slots with no link to contractRemark or memo. Each
     * keeps only the last value set.
     */
    private String refundEx   ;
    private String refundMeo   ;

    private String addressCode   ;
    private String contractState   ;
    private String ptradeSeqno   ;

    /**
     * contractBbillcode is separate from contractBillcode, with its own accessors. Setting one
     * leaves the other untouched.
     */
    private String contractBbillcode;
    /**
     * These two are Strings, not lists, and are independent of the typed ocRefundGoodsList.
     * Setting text here adds nothing to that list, and filling the list does not change this text.
     */
    private String ocRefundGoodsDomainList;
    private String ocRefundFileDomainList;

    /**
     * The field is declared after the others, while its accessors sit next to refundType. Java
     * serialization matches fields by name, not by position, so this placement changes nothing at
     * runtime.
     */
    private String refundMoney;

    /**
     * Returns the stored reference itself, which is null if setRefundId was never called.
     */
    public String getRefundId() {
        return refundId;
    }

    /**
     * Stores the argument as given, with no null or blank check. A second call replaces the first
     * value.
     */
    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public String getRefundCode() {
        return refundCode;
    }

    public void setRefundCode(String refundCode) {
        this.refundCode = refundCode;
    }

    public String getRefundType() {
        return refundType;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    /**
     * Returns the text last stored by setRefundMoney, or null. It is never computed from the goods
     * lines or from contractMoney.
     */
    public String getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(String refundMoney) {
        this.refundMoney = refundMoney;
    }

    /**
     * contractBillcode on the outer record is not copied into the goods lines' own
     * contractBillcode fields. Those lines keep whatever value they were given.
     */
    public String getContractBillcode() {
        return contractBillcode;
    }

    public void setContractBillcode(String contractBillcode) {
        this.contractBillcode = contractBillcode;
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

    public String getMemberBcode() {
        return memberBcode;
    }

    public void setMemberBcode(String memberBcode) {
        this.memberBcode = memberBcode;
    }

    public String getMemberCname() {
        return memberCname;
    }

    public void setMemberCname(String memberCname) {
        this.memberCname = memberCname;
    }

    public String getMemberCcode() {
        return memberCcode;
    }

    public void setMemberCcode(String memberCcode) {
        this.memberCcode = memberCcode;
    }

    /**
     * The contract type codes are stored as opaque strings. No set of allowed values is enforced
     * here.
     */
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

    public String getContractPmode() {
        return contractPmode;
    }

    public void setContractPmode(String contractPmode) {
        this.contractPmode = contractPmode;
    }

    public String getContractPumode() {
        return contractPumode;
    }

    public void setContractPumode(String contractPumode) {
        this.contractPumode = contractPumode;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsWeight(String goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public String getContractMoney() {
        return contractMoney;
    }

    public void setContractMoney(String contractMoney) {
        this.contractMoney = contractMoney;
    }

    public String getDdTypeCurrency() {
        return ddTypeCurrency;
    }

    public void setDdTypeCurrency(String ddTypeCurrency) {
        this.ddTypeCurrency = ddTypeCurrency;
    }

    public String getContractRemark() {
        return contractRemark;
    }

    public void setContractRemark(String contractRemark) {
        this.contractRemark = contractRemark;
    }

    public String getGoodsLogmoney() {
        return goodsLogmoney;
    }

    public void setGoodsLogmoney(String goodsLogmoney) {
        this.goodsLogmoney = goodsLogmoney;
    }

    public String getAppmanageIcode() {
        return appmanageIcode;
    }

    public void setAppmanageIcode(String appmanageIcode) {
        this.appmanageIcode = appmanageIcode;
    }

    /**
     * tenantCode and appmanageIcode appear again on every ocRefundGoods line as separate fields.
     * Changing them here does not reach the lines.
     */
    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public String getGoodsReceiptMem() {
        return goodsReceiptMem;
    }

    public void setGoodsReceiptMem(String goodsReceiptMem) {
        this.goodsReceiptMem = goodsReceiptMem;
    }

    public String getGoodsReceiptArrdess() {
        return goodsReceiptArrdess;
    }

    public void setGoodsReceiptArrdess(String goodsReceiptArrdess) {
        this.goodsReceiptArrdess = goodsReceiptArrdess;
    }

    public String getGoodsReceiptPhone() {
        return goodsReceiptPhone;
    }

    public void setGoodsReceiptPhone(String goodsReceiptPhone) {
        this.goodsReceiptPhone = goodsReceiptPhone;
    }

    public String getCashback() {
        return cashback;
    }

    public void setCashback(String cashback) {
        this.cashback = cashback;
    }

    public String getFchannelCode() {
        return fchannelCode;
    }

    public void setFchannelCode(String fchannelCode) {
        this.fchannelCode = fchannelCode;
    }

    public String getFaccountName() {
        return faccountName;
    }

    public void setFaccountName(String faccountName) {
        this.faccountName = faccountName;
    }

    public String getRefundEx() {
        return refundEx;
    }

    public void setRefundEx(String refundEx) {
        this.refundEx = refundEx;
    }

    public String getRefundMeo() {
        return refundMeo;
    }

    public void setRefundMeo(String refundMeo) {
        this.refundMeo = refundMeo;
    }

    public String getAddressCode() {
        return addressCode;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }

    public String getContractState() {
        return contractState;
    }

    public void setContractState(String contractState) {
        this.contractState = contractState;
    }

    /**
     * ptradeSeqno is plain text that is stored and returned only; no sequence is generated here.
     */
    public String getPtradeSeqno() {
        return ptradeSeqno;
    }

    public void setPtradeSeqno(String ptradeSeqno) {
        this.ptradeSeqno = ptradeSeqno;
    }

    public String getContractBbillcode() {
        return contractBbillcode;
    }

    public void setContractBbillcode(String contractBbillcode) {
        this.contractBbillcode = contractBbillcode;
    }

    /**
     * Returns the text form only. Typed goods lines are available through getOcRefundGoodsList.
     */
    public String getOcRefundGoodsDomainList() {
        return ocRefundGoodsDomainList;
    }

    public void setOcRefundGoodsDomainList(String ocRefundGoodsDomainList) {
        this.ocRefundGoodsDomainList = ocRefundGoodsDomainList;
    }

    public String getOcRefundFileDomainList() {
        return ocRefundFileDomainList;
    }

    public void setOcRefundFileDomainList(String ocRefundFileDomainList) {
        this.ocRefundFileDomainList = ocRefundFileDomainList;
    }

    /**
     * gmtCreate is declared further down the class. Java lets a method refer to a field declared
     * later in the same class, so this getter reads that field.
     */
    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getDataState() {
        return dataState;
    }

    public void setDataState(String dataState) {
        this.dataState = dataState;
    }

    /**
     * Creation and modification times are kept as text, in whatever format the caller stored.
     * Nothing here parses them, sets them automatically or updates gmtModified when another setter
     * runs.
     */
    private String gmtCreate         ;
    private String gmtModified       ;
    private String memo              ;
    /**
     * dataState is opaque text, and no transitions between its values are checked.
     */
    private String dataState         ;

    /**
     * Java serialization writes this list along with the record, so the concrete List stored must
     * itself be serializable, or writing the object throws NotSerializableException. A null list,
     * meaning no list was set, is different from an empty one.
     */
    private List<ocRefundGoods> ocRefundGoodsList;



    /**
     * Hands out the same list object that was stored, not a copy. Changes made through the
     * returned list are therefore visible to every later caller of this getter.
     */
    public List<ocRefundGoods> getOcRefundGoodsList() {
        return ocRefundGoodsList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getOcRefundGoodsList. Passing null clears the list.
     */
    public void setOcRefundGoodsList(List<ocRefundGoods> ocRefundGoodsList) {
        this.ocRefundGoodsList = ocRefundGoodsList;
    }

    /**
     * This is a non-static inner class, so it is constructed as parentInstance.new
     * ocRefundGoods(), and its only constructor takes the enclosing instance as a hidden argument.
     * Libraries that build objects through a no-argument constructor therefore cannot create it on
     * its own. Serializing one line also writes its enclosing CustomerServiceModel, including that
     * model's whole goods list.
     */
    public class ocRefundGoods implements Serializable {
        /**
         * Inside this class, names such as refundCode, memberCode, goodsNum and goodsWeight refer
         * to its own fields, which hide the outer fields of the same name. Reaching the parent's
         * value would need CustomerServiceModel.this.
         */
        private String refundGoodsId;

        private String refundGoodsCode;

        /**
         * This repeats the parent record's refundCode, and the next field repeats its
         * contractBillcode, but both are independent copies. The caller must keep them in step,
         * because neither side updates the other.
         */
        private String refundCode;


        private String contractBillcode;

        private String contractGoodsCode;

        /**
         * The member names and codes are duplicated from the header as separate strings.
         * memberBname exists only here and has no outer counterpart.
         */
        private String memberCode;
        private String memberName;
        private String memberCcode;
        private String memberCname;
        private String memberBcode;
        private String memberBname;
        private String goodsCode;
        private String goodsName;
        private String skuCode;
        private String skuName;
        /**
         * These are contract amount and weight text for the line, unrelated to goodsNum and
         * goodsWeight below. No total or remainder is derived from them.
         */
        private String goodsCamount;
        private String goodsCweight;
        private String goodsOrigin;
        private String goodsPro;
        private String goodsType;
        private String pntreeName;
        private String partsnameName;
        private String productareaName;
        private String goodsMaterial;
        private String goodsRemark;
        /**
         * Minimum, single-unit and total quantities are all text. No product such as goodsNum
         * times goodsOneweight is checked against goodsWeight.
         */
        private String goodsMinnum;
        private String goodsOneweight;
        private String goodsWeight;
        private String goodsNum;
        private String goodsSupplynum;
        private String goodsSupplyweight;
        /**
         * Each num and weight pair, for the Ah, Hang, Top and Ord groups as well as Supply, is
         * stored separately. Updating a count leaves its matching weight unchanged.
         */
        private String goodsAhnum;
        private String goodsAhweight;
        private String goodsHangnum;
        private String goodsHangweight;
        private String goodsTopnum;
        private String goodsTopweight;
        private String goodsOrdnum;
        private String goodsOrdweight;
        /**
         * The unit labels describe the quantity and weight fields but are never applied to them.
         * Any conversion is left to the caller.
         */
        private String partsnameNumunit;
        private String partsnameWeightunit;
        /**
         * The price fields are independent strings. None is computed from another, and
         * pricesetType does not select which one is used.
         */
        private String pricesetNprice;
        private String pricesetMakeprice;
        private String pricesetBaseprice;
        private String pricesetAsprice;
        private String pricesetType;
        private String pricesetRefrice;
        private String pricesetPrefprice;
        private String pricesetInsideprice;
        /**
         * Warehouse and area codes and names are stored separately, so a code and its name can
         * disagree if only one is set.
         */
        private String warehouseName;
        private String areaName;
        private String areaCode;
        private String warehouseCode;
        private String goodsContract;
        /**
         * dataPic and dataPicpath are only stored. No file is read or checked here.
         */
        private String dataPic;
        private String dataPicpath;
        /**
         * Contact name, phone and QQ number are unchecked text copied as given.
         */
        private String memberContact;
        private String memberContactPhone;
        private String memberContactQq;
        /**
         * dataOpbillstate is opaque text with no checked transitions.
         */
        private String dataOpbillstate;
        /**
         * These repeat the outer tenantCode and appmanageIcode as separate fields. Setting them on
         * the parent does not reach existing lines.
         */
        private String appmanageIcode;
        private String tenantCode;

        /**
         * Getters in this class return the stored reference, or null before their setter runs,
         * exactly as on the outer record.
         */
        public String getRefundGoodsId() {
            return refundGoodsId;
        }

        public void setRefundGoodsId(String refundGoodsId) {
            this.refundGoodsId = refundGoodsId;
        }

        public String getRefundGoodsCode() {
            return refundGoodsCode;
        }

        public void setRefundGoodsCode(String refundGoodsCode) {
            this.refundGoodsCode = refundGoodsCode;
        }

        public String getRefundCode() {
            return refundCode;
        }

        public void setRefundCode(String refundCode) {
            this.refundCode = refundCode;
        }

        public String getContractBillcode() {
            return contractBillcode;
        }

        public void setContractBillcode(String contractBillcode) {
            this.contractBillcode = contractBillcode;
        }

        public String getContractGoodsCode() {
            return contractGoodsCode;
        }

        public void setContractGoodsCode(String contractGoodsCode) {
            this.contractGoodsCode = contractGoodsCode;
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

        public String getMemberCcode() {
            return memberCcode;
        }

        public void setMemberCcode(String memberCcode) {
            this.memberCcode = memberCcode;
        }

        public String getMemberCname() {
            return memberCname;
        }

        public void setMemberCname(String memberCname) {
            this.memberCname = memberCname;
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

        public String getGoodsCode() {
            return goodsCode;
        }

        public void setGoodsCode(String goodsCode) {
            this.goodsCode = goodsCode;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getSkuCode() {
            return skuCode;
        }

        public void setSkuCode(String skuCode) {
            this.skuCode = skuCode;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public String getGoodsCamount() {
            return goodsCamount;
        }

        public void setGoodsCamount(String goodsCamount) {
            this.goodsCamount = goodsCamount;
        }

        public String getGoodsCweight() {
            return goodsCweight;
        }

        public void setGoodsCweight(String goodsCweight) {
            this.goodsCweight = goodsCweight;
        }

        public String getGoodsOrigin() {
            return goodsOrigin;
        }

        public void setGoodsOrigin(String goodsOrigin) {
            this.goodsOrigin = goodsOrigin;
        }

        public String getGoodsPro() {
            return goodsPro;
        }

        public void setGoodsPro(String goodsPro) {
            this.goodsPro = goodsPro;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        public String getPntreeName() {
            return pntreeName;
        }

        public void setPntreeName(String pntreeName) {
            this.pntreeName = pntreeName;
        }

        public String getPartsnameName() {
            return partsnameName;
        }

        public void setPartsnameName(String partsnameName) {
            this.partsnameName = partsnameName;
        }

        public String getProductareaName() {
            return productareaName;
        }

        public void setProductareaName(String productareaName) {
            this.productareaName = productareaName;
        }

        public String getGoodsMaterial() {
            return goodsMaterial;
        }

        public void setGoodsMaterial(String goodsMaterial) {
            this.goodsMaterial = goodsMaterial;
        }

        public String getGoodsRemark() {
            return goodsRemark;
        }

        public void setGoodsRemark(String goodsRemark) {
            this.goodsRemark = goodsRemark;
        }

        public String getGoodsMinnum() {
            return goodsMinnum;
        }

        public void setGoodsMinnum(String goodsMinnum) {
            this.goodsMinnum = goodsMinnum;
        }

        public String getGoodsOneweight() {
            return goodsOneweight;
        }

        public void setGoodsOneweight(String goodsOneweight) {
            this.goodsOneweight = goodsOneweight;
        }

        public String getGoodsWeight() {
            return goodsWeight;
        }

        public void setGoodsWeight(String goodsWeight) {
            this.goodsWeight = goodsWeight;
        }

        /**
         * Reads this line's own goodsNum field. The same-named field on the parent record is
         * hidden here.
         */
        public String getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(String goodsNum) {
            this.goodsNum = goodsNum;
        }

        public String getGoodsSupplynum() {
            return goodsSupplynum;
        }

        public void setGoodsSupplynum(String goodsSupplynum) {
            this.goodsSupplynum = goodsSupplynum;
        }

        public String getGoodsSupplyweight() {
            return goodsSupplyweight;
        }

        public void setGoodsSupplyweight(String goodsSupplyweight) {
            this.goodsSupplyweight = goodsSupplyweight;
        }

        public String getGoodsAhnum() {
            return goodsAhnum;
        }

        public void setGoodsAhnum(String goodsAhnum) {
            this.goodsAhnum = goodsAhnum;
        }

        public String getGoodsAhweight() {
            return goodsAhweight;
        }

        public void setGoodsAhweight(String goodsAhweight) {
            this.goodsAhweight = goodsAhweight;
        }

        public String getGoodsHangnum() {
            return goodsHangnum;
        }

        public void setGoodsHangnum(String goodsHangnum) {
            this.goodsHangnum = goodsHangnum;
        }

        public String getGoodsHangweight() {
            return goodsHangweight;
        }

        public void setGoodsHangweight(String goodsHangweight) {
            this.goodsHangweight = goodsHangweight;
        }

        public String getGoodsTopnum() {
            return goodsTopnum;
        }

        public void setGoodsTopnum(String goodsTopnum) {
            this.goodsTopnum = goodsTopnum;
        }

        public String getGoodsTopweight() {
            return goodsTopweight;
        }

        public void setGoodsTopweight(String goodsTopweight) {
            this.goodsTopweight = goodsTopweight;
        }

        public String getGoodsOrdnum() {
            return goodsOrdnum;
        }

        public void setGoodsOrdnum(String goodsOrdnum) {
            this.goodsOrdnum = goodsOrdnum;
        }

        public String getGoodsOrdweight() {
            return goodsOrdweight;
        }

        public void setGoodsOrdweight(String goodsOrdweight) {
            this.goodsOrdweight = goodsOrdweight;
        }

        public String getPartsnameNumunit() {
            return partsnameNumunit;
        }

        public void setPartsnameNumunit(String partsnameNumunit) {
            this.partsnameNumunit = partsnameNumunit;
        }

        public String getPartsnameWeightunit() {
            return partsnameWeightunit;
        }

        public void setPartsnameWeightunit(String partsnameWeightunit) {
            this.partsnameWeightunit = partsnameWeightunit;
        }

        public String getPricesetNprice() {
            return pricesetNprice;
        }

        public void setPricesetNprice(String pricesetNprice) {
            this.pricesetNprice = pricesetNprice;
        }

        public String getPricesetMakeprice() {
            return pricesetMakeprice;
        }

        public void setPricesetMakeprice(String pricesetMakeprice) {
            this.pricesetMakeprice = pricesetMakeprice;
        }

        public String getPricesetBaseprice() {
            return pricesetBaseprice;
        }

        public void setPricesetBaseprice(String pricesetBaseprice) {
            this.pricesetBaseprice = pricesetBaseprice;
        }

        public String getPricesetAsprice() {
            return pricesetAsprice;
        }

        public void setPricesetAsprice(String pricesetAsprice) {
            this.pricesetAsprice = pricesetAsprice;
        }

        public String getPricesetType() {
            return pricesetType;
        }

        public void setPricesetType(String pricesetType) {
            this.pricesetType = pricesetType;
        }

        public String getPricesetRefrice() {
            return pricesetRefrice;
        }

        public void setPricesetRefrice(String pricesetRefrice) {
            this.pricesetRefrice = pricesetRefrice;
        }

        public String getPricesetPrefprice() {
            return pricesetPrefprice;
        }

        public void setPricesetPrefprice(String pricesetPrefprice) {
            this.pricesetPrefprice = pricesetPrefprice;
        }

        public String getPricesetInsideprice() {
            return pricesetInsideprice;
        }

        public void setPricesetInsideprice(String pricesetInsideprice) {
            this.pricesetInsideprice = pricesetInsideprice;
        }

        public String getWarehouseName() {
            return warehouseName;
        }

        public void setWarehouseName(String warehouseName) {
            this.warehouseName = warehouseName;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getWarehouseCode() {
            return warehouseCode;
        }

        public void setWarehouseCode(String warehouseCode) {
            this.warehouseCode = warehouseCode;
        }

        public String getGoodsContract() {
            return goodsContract;
        }

        public void setGoodsContract(String goodsContract) {
            this.goodsContract = goodsContract;
        }

        public String getDataPic() {
            return dataPic;
        }

        public void setDataPic(String dataPic) {
            this.dataPic = dataPic;
        }

        public String getDataPicpath() {
            return dataPicpath;
        }

        public void setDataPicpath(String dataPicpath) {
            this.dataPicpath = dataPicpath;
        }

        public String getMemberContact() {
            return memberContact;
        }

        public void setMemberContact(String memberContact) {
            this.memberContact = memberContact;
        }

        public String getMemberContactPhone() {
            return memberContactPhone;
        }

        public void setMemberContactPhone(String memberContactPhone) {
            this.memberContactPhone = memberContactPhone;
        }

        /**
         * Returns the opaque dataOpbillstate text last stored, or null.
         */
        public String getDataOpbillstate() {
            return dataOpbillstate;
        }

        public void setDataOpbillstate(String dataOpbillstate) {
            this.dataOpbillstate = dataOpbillstate;
        }

        public String getMemberContactQq() {
            return memberContactQq;
        }

        public void setMemberContactQq(String memberContactQq) {
            this.memberContactQq = memberContactQq;
        }

        public String getAppmanageIcode() {
            return appmanageIcode;
        }

        public void setAppmanageIcode(String appmanageIcode) {
            this.appmanageIcode = appmanageIcode;
        }

        /**
         * Returns this line's own tenantCode. The parent's value is reached only through
         * CustomerServiceModel.this.
         */
        public String getTenantCode() {
            return tenantCode;
        }

        /**
         * Stores the tenant code for this line only, leaving the enclosing record's tenantCode
         * unchanged.
         */
        public void setTenantCode(String tenantCode) {
            this.tenantCode = tenantCode;
        }
    }

}
