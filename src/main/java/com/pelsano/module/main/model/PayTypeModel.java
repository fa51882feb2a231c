/*
 * Describes one payment option through the fchannel fields, the faccount fields and a selection
 * flag. Every value is a String except the flag, and each accessor stores or returns its field
 * unchanged, so any formatting or parsing of amounts is left to callers.
 */
package com.pelsano.module.main.model;

import java.io.Serializable;

/**
 * 支付方式
 */
public class PayTypeModel implements Serializable {
    /**
     * Amount, price and portion are kept as text, so they are never rounded or validated here;
     * null or empty strings pass through as they are.
     */
    private String faccountAmount;
    private String fchannelBankImgurl;
    private String faccountPrice;
    private String faccountOuterName;
    private String fchannelName;
    private String faccountOuterNo;
    private String faccountPortion;
    private String fchannelCode;

    /**
     * Each new instance starts unselected. The accessors are named isCheck and setCheck, so
     * bean-style tools see the property as check rather than isCheck.
     */
    private boolean isCheck = false;//判断是否选中
    private String fchannelModel;


    public String getFchannelModel() {
        return fchannelModel;
    }

    public void setFchannelModel(String fchannelModel) {
        this.fchannelModel = fchannelModel;
    }

    public boolean isCheck() {
        return isCheck;
    }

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
