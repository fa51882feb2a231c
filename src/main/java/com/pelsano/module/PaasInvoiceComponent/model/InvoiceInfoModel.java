/*
 * Implements Serializable, so whole objects can be put into an Intent or Bundle extra. The nested
 * GoodsList implements it too, because serializing the outer object also writes every element of
 * goodsList. The userinv fields belong to an invoice title, while the contract fields and
 * goodsList belong to an order. Fields that have only a getter can be filled only from inside the
 * class or by reflection, as a JSON parser does.
 */
package com.pelsano.module.PaasInvoiceComponent.model;

import java.io.Serializable;
import java.util.List;

/** An invoice title (userinv record) or an order that can be invoiced, as the server sends them. */
public class InvoiceInfoModel implements Serializable {

    /**
     * An int, so an absent id reads as 0 rather than null; dataState behaves the same way.
     */
    private int userinvId;
    private String userinvCode;
    private String userinvMember;
    private String userinvNo;
    private String userinvAdd;
    private String userinvPhone;
    private String userinvBankname;
    private String userinvBankno;
    private String userinvImgurl;
    private String userinvUname;
    private String userinvUphone;
    private String userinvUadd;
    private String userinvUeamil;
    private String userinvType;
    private String userinvSort;
    private String userinvName;
    private int dataState;
    private String userCode;
    private String userName;
    private String memberCode;
    private String memberName;
    private String tenantCode;
    /**
     * A long that stays 0 when not filled, like gmtModified.
     */
    private long gmtCreate;
    private long gmtModified;
    private String contractBbillcode;
    /**
     * Money values are held as strings exactly as received; nothing in this class converts or
     * rounds them.
     */
    private String contractMoney;
    private String goodsPmoney;
    private String contractType;
    /**
     * Null until filled; getGoodsList returns this same list, not a copy.
     */
    private List<GoodsList> goodsList;

    public int getUserinvId() {
        return userinvId;
    }

    public String getUserinvCode() {
        return userinvCode;
    }

    public String getUserinvMember() {
        return userinvMember;
    }

    public void setUserinvMember(String userinvMember) {
        this.userinvMember = userinvMember;
    }

    public String getUserinvNo() {
        return userinvNo;
    }

    public void setUserinvNo(String userinvNo) {
        this.userinvNo = userinvNo;
    }

    public String getUserinvAdd() {
        return userinvAdd;
    }

    public void setUserinvAdd(String userinvAdd) {
        this.userinvAdd = userinvAdd;
    }

    public String getUserinvPhone() {
        return userinvPhone;
    }

    public void setUserinvPhone(String userinvPhone) {
        this.userinvPhone = userinvPhone;
    }

    public String getUserinvBankname() {
        return userinvBankname;
    }

    public void setUserinvBankname(String userinvBankname) {
        this.userinvBankname = userinvBankname;
    }

    public String getUserinvBankno() {
        return userinvBankno;
    }

    public void setUserinvBankno(String userinvBankno) {
        this.userinvBankno = userinvBankno;
    }

    public String getUserinvImgurl() {
        return userinvImgurl;
    }

    public void setUserinvImgurl(String userinvImgurl) {
        this.userinvImgurl = userinvImgurl;
    }

    public String getUserinvUname() {
        return userinvUname;
    }

    public void setUserinvUname(String userinvUname) {
        this.userinvUname = userinvUname;
    }

    public String getUserinvUphone() {
        return userinvUphone;
    }

    public void setUserinvUphone(String userinvUphone) {
        this.userinvUphone = userinvUphone;
    }

    public String getUserinvUadd() {
        return userinvUadd;
    }

    public void setUserinvUadd(String userinvUadd) {
        this.userinvUadd = userinvUadd;
    }

    public String getUserinvUeamil() {
        return userinvUeamil;
    }

    public String getUserinvType() {
        return userinvType;
    }

    public void setUserinvType(String userinvType) {
        this.userinvType = userinvType;
    }

    public String getUserinvSort() {
        return userinvSort;
    }

    public String getUserinvName() {
        return userinvName;
    }

    public int getDataState() {
        return dataState;
    }

    public void setDataState(int dataState) {
        this.dataState = dataState;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public long getGmtModified() {
        return gmtModified;
    }

    public String getContractBbillcode() {
        return contractBbillcode;
    }

    public String getContractMoney() {
        return contractMoney;
    }

    public String getGoodsPmoney() {
        return goodsPmoney;
    }

    public String getContractType() {
        return contractType;
    }

    public List<GoodsList> getGoodsList() {
        return goodsList;
    }

    /**
     * One good of an order: picture, name, SKU, unit price text and count. It has getters only, so
     * outside code can read but not change it.
     */
    public static class GoodsList implements Serializable {

        private String dataPic;
        private String goodsName;
        private String skuName;
        private String pricesetNprice;
        /**
         * Stays 0 when not filled.
         */
        private int goodsNum;

        public String getDataPic() {
            return dataPic;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getSkuName() {
            return skuName;
        }

        public String getPricesetNprice() {
            return pricesetNprice;
        }

        public int getGoodsNum() {
            return goodsNum;
        }
    }
}
