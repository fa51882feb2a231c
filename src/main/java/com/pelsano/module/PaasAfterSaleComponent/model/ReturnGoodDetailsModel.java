/*
 * Holds the details of one refund record as a plain serializable bean, with contract codes, money
 * and state values, receipt and member details, a list of attached files and a list of goods.
 * Values enter only through the all-arguments constructor or the setters and leave through the
 * getters. No method computes, validates or cross-checks anything. The nested ocRefundFileList
 * class describes one attached file, and instances of it are kept in the outer ocRefundFileList
 * field. Both lists are stored and returned by reference, so the code that builds the object and
 * the code that reads it share the same list instances.
 */
package com.pelsano.module.PaasAfterSaleComponent.model;

import java.io.Serializable;
import java.util.List;

/**
 * Default Java serialization writes every field here, including both lists. For that to succeed,
 * the concrete List implementations passed in and all of their elements must themselves be
 * serializable.
 */
public class ReturnGoodDetailsModel implements Serializable {
    /**
     * Fields are split into two groups, these and a second block after the setters. The
     * constructor assigns all thirty-two of them in one pass.
     */
    private String appmanageIcode;
    private String contractBbillcode;
    private String contractBillcode;
    /**
     * contractMoney and refundMoney are double, while goodsLogmoney is int. A value such as 12.5
     * fits the double fields, but a caller must convert it before storing it in the int field, and
     * a plain cast gives 12.
     */
    private double contractMoney;
    private String contractPmode;
    private String contractPumode;
    /**
     * The int and long fields are primitives and can never be null. A caller with no value must
     * pass something explicit such as 0, and readers cannot tell that apart from a real 0.
     */
    private int contractState;
    private String contractType;
    private String contractTypepro;
    private int dataState;
    /**
     * gmtCreate and gmtModified are held as raw long values. Nothing here converts or compares
     * them, so their unit depends on whoever fills them.
     */
    private long gmtCreate;
    private long gmtModified;
    private int goodsLogmoney;
    private int goodsNum;
    private String goodsReceiptArrdess;
    private String goodsReceiptMem;
    private String goodsReceiptPhone;
    private int goodsWeight;
    private String memberBcode;
    private String memberBname;
    private String memberCode;
    private String memberName;
    /**
     * The element type is the inner class declared at the bottom of this file, which shares this
     * field's name. Java keeps field names and type names apart, so List<ocRefundFileList>
     * resolves to the class.
     */
    private List<ocRefundFileList> ocRefundFileList;

    public String getAppmanageIcode() {
        return appmanageIcode;
    }

    public void setAppmanageIcode(String appmanageIcode) {
        this.appmanageIcode = appmanageIcode;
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

    public double getContractMoney() {
        return contractMoney;
    }

    public void setContractMoney(double contractMoney) {
        this.contractMoney = contractMoney;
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

    public int getContractState() {
        return contractState;
    }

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

    public int getDataState() {
        return dataState;
    }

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

    public int getGoodsLogmoney() {
        return goodsLogmoney;
    }

    public void setGoodsLogmoney(int goodsLogmoney) {
        this.goodsLogmoney = goodsLogmoney;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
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

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this model. The result is whatever the constructor or setter last stored, including
     * null.
     */
    public List<ocRefundFileList> getOcRefundFileList() {
        return ocRefundFileList;
    }

    public void setOcRefundFileList(List<ocRefundFileList> ocRefundFileList) {
        this.ocRefundFileList = ocRefundFileList;
    }

    /**
     * Returns the same goods list reference held in the field declared further down. As with the
     * file list, edits made through it show up in this model.
     */
    public List<ReturnOrderListGoodModel> getOcRefundGoodsList() {
        return ocRefundGoodsList;
    }

    public void setOcRefundGoodsList(List<ReturnOrderListGoodModel> ocRefundGoodsList) {
        this.ocRefundGoodsList = ocRefundGoodsList;
    }

    public String getPtradeSeqno() {
        return ptradeSeqno;
    }

    public void setPtradeSeqno(String ptradeSeqno) {
        this.ptradeSeqno = ptradeSeqno;
    }

    public String getRefundCode() {
        return refundCode;
    }

    public void setRefundCode(String refundCode) {
        this.refundCode = refundCode;
    }

    public String getRefundEx() {
        return refundEx;
    }

    public void setRefundEx(String refundEx) {
        this.refundEx = refundEx;
    }

    public int getRefundId() {
        return refundId;
    }

    public void setRefundId(int refundId) {
        this.refundId = refundId;
    }

    public String getRefundMeo() {
        return refundMeo;
    }

    public void setRefundMeo(String refundMeo) {
        this.refundMeo = refundMeo;
    }

    public double getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(double refundMoney) {
        this.refundMoney = refundMoney;
    }

    public String getRefundType() {
        return refundType;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    /**
     * These are the remaining fields, declared after the accessors that use them. Java lets
     * methods refer to fields declared later in the class, and the constructor below fills these
     * as well.
     */
    private List<ReturnOrderListGoodModel> ocRefundGoodsList;
    private String ptradeSeqno;
    private String refundCode;
    private String refundEx;
    private int refundId;
    private String refundMeo;
    private double refundMoney;
    private String refundType;
    private String tenantCode;

    /**
     * This is the only constructor, so every instance is built with all thirty-two values in this
     * exact parameter order. Swapping two neighbouring String arguments, such as contractBbillcode
     * and contractBillcode, still compiles and stores each value in the other's field. Java
     * deserialization does not call this constructor; it restores field values directly.
     */
    public ReturnGoodDetailsModel(String appmanageIcode, String contractBbillcode, String contractBillcode, double contractMoney, String contractPmode, String contractPumode, int contractState, String contractType, String contractTypepro, int dataState, long gmtCreate, long gmtModified, int goodsLogmoney, int goodsNum, String goodsReceiptArrdess, String goodsReceiptMem, String goodsReceiptPhone, int goodsWeight, String memberBcode, String memberBname, String memberCode, String memberName, List<ReturnGoodDetailsModel.ocRefundFileList> ocRefundFileList, List<ReturnOrderListGoodModel> ocRefundGoodsList, String ptradeSeqno, String refundCode, String refundEx, int refundId, String refundMeo, double refundMoney, String refundType, String tenantCode) {
        this.appmanageIcode = appmanageIcode;
        this.contractBbillcode = contractBbillcode;
        this.contractBillcode = contractBillcode;
        this.contractMoney = contractMoney;
        this.contractPmode = contractPmode;
        this.contractPumode = contractPumode;
        this.contractState = contractState;
        this.contractType = contractType;
        this.contractTypepro = contractTypepro;
        this.dataState = dataState;
        this.gmtCreate = gmtCreate;
        this.gmtModified = gmtModified;
        this.goodsLogmoney = goodsLogmoney;
        this.goodsNum = goodsNum;
        this.goodsReceiptArrdess = goodsReceiptArrdess;
        this.goodsReceiptMem = goodsReceiptMem;
        this.goodsReceiptPhone = goodsReceiptPhone;
        this.goodsWeight = goodsWeight;
        this.memberBcode = memberBcode;
        this.memberBname = memberBname;
        this.memberCode = memberCode;
        this.memberName = memberName;
        // Both lists are kept by reference, not copied. Later changes the caller makes to the
        // passed lists are therefore visible through the getters.
        this.ocRefundFileList = ocRefundFileList;
        this.ocRefundGoodsList = ocRefundGoodsList;
        this.ptradeSeqno = ptradeSeqno;
        this.refundCode = refundCode;
        this.refundEx = refundEx;
        this.refundId = refundId;
        this.refundMeo = refundMeo;
        this.refundMoney = refundMoney;
        this.refundType = refundType;
        this.tenantCode = tenantCode;
    }

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing
     * ReturnGoodDetailsModel. It must be created as outer.new ocRefundFileList(...). Serializing
     * it also writes that enclosing instance through the hidden reference.
     */
    public class ocRefundFileList implements Serializable {

        public  String getContractBillcode() {
            return contractBillcode;
        }

        public  void setContractBillcode(String contractBillcode) {
            this.contractBillcode = contractBillcode;
        }

        public  String getRefundCode() {
            return refundCode;
        }

        public  void setRefundCode(String refundCode) {
            this.refundCode = refundCode;
        }

        public  String getRefundFileCode() {
            return refundFileCode;
        }

        public  void setRefundFileCode(String refundFileCode) {
            this.refundFileCode = refundFileCode;
        }

        public  int getRefundFileId() {
            return refundFileId;
        }

        public  void setRefundFileId(int refundFileId) {
            this.refundFileId = refundFileId;
        }

        public  String getRefundFileUrl() {
            return refundFileUrl;
        }

        public  void setRefundFileUrl(String refundFileUrl) {
            this.refundFileUrl = refundFileUrl;
        }

        public  String getTenantCode() {
            return tenantCode;
        }

        public  void setTenantCode(String tenantCode) {
            this.tenantCode = tenantCode;
        }

        /**
         * contractBillcode, refundCode and tenantCode repeat fields of the same names in the
         * enclosing model. Inside this class they shadow the outer fields, so the getters above
         * return the file's own values. Nothing links the two copies, so they can differ unless
         * the caller keeps them equal.
         */
        private  String contractBillcode;
        private  String refundCode;
        private  String refundFileCode;
        private  int refundFileId;
        private  String refundFileUrl;
        private  String tenantCode;

        /**
         * Sets all six fields. The enclosing instance comes from the new expression, not from a
         * parameter.
         */
        public ocRefundFileList(String contractBillcode, String refundCode, String refundFileCode, int refundFileId, String refundFileUrl, String tenantCode) {
            this.contractBillcode = contractBillcode;
            this.refundCode = refundCode;
            this.refundFileCode = refundFileCode;
            this.refundFileId = refundFileId;
            this.refundFileUrl = refundFileUrl;
            this.tenantCode = tenantCode;
        }
    }
}
