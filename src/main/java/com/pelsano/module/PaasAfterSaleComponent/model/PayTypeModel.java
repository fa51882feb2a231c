/*
 * Holds one payment channel and account option as a serializable bean. Its String fields carry the
 * channel and account details as text and are only stored and returned. A boolean flag starts
 * false and changes only through setCheck.
 */
package com.pelsano.module.PaasAfterSaleComponent.model;

import java.io.Serializable;

public class PayTypeModel implements Serializable {

    /**
     * The amount, price and portion values are text, so no arithmetic or rounding happens here.
     */
    private String faccountAmount;
    private String fchannelBankImgurl;
    private String faccountPrice;
    private String faccountOuterName;
    private String fchannelName;
    private String faccountOuterNo;
    private String faccountPortion;
    /**
     * JavaBeans introspection names this property check, from the isCheck and setCheck pair. Tools
     * that go by accessors see check, while tools that read fields directly see isCheck.
     */
    private boolean isCheck=false;
    private String fchannelCode;

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * The parameter name differs from the field, so the plain assignment needs no this prefix.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getFaccountAmount() {
        return faccountAmount;
    }

    public void setFaccountAmount(String faccountAmount) {
        this.faccountAmount = faccountAmount;
    }

    public String getFchannelBankImgurl() {
        return fchannelBankImgurl;
    }

    public void setFchannelBankImgurl(String fchannelBankImgurl) {
        this.fchannelBankImgurl = fchannelBankImgurl;
    }

    public String getFaccountPrice() {
        return faccountPrice;
    }

    public void setFaccountPrice(String faccountPrice) {
        this.faccountPrice = faccountPrice;
    }

    public String getFaccountOuterName() {
        return faccountOuterName;
    }

    public void setFaccountOuterName(String faccountOuterName) {
        this.faccountOuterName = faccountOuterName;
    }

    public String getFchannelName() {
        return fchannelName;
    }

    public void setFchannelName(String fchannelName) {
        this.fchannelName = fchannelName;
    }

    public String getFaccountOuterNo() {
        return faccountOuterNo;
    }

    public void setFaccountOuterNo(String faccountOuterNo) {
        this.faccountOuterNo = faccountOuterNo;
    }

    public String getFaccountPortion() {
        return faccountPortion;
    }

    public void setFaccountPortion(String faccountPortion) {
        this.faccountPortion = faccountPortion;
    }

    public String getFchannelCode() {
        return fchannelCode;
    }

    public void setFchannelCode(String fchannelCode) {
        this.fchannelCode = fchannelCode;
    }
}
