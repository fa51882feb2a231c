/*
 * Holds one points record as plain data: each field is private and has a getter and setter that
 * store or return the value unchanged, with no validation. Instances come either from the
 * no-argument constructor followed by setters or from the all-field constructor.
 * MyIntegralListAdapter reads pointsRuleName, gmtCreate and upointsListNum when it binds a row.
 */
package com.pelsano.module.PaasIntegralComponent.model;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java serialization. No serialVersionUID is
 * declared, so the default one is computed from the class structure, and adding or renaming fields
 * stops older serialized objects from being read back.
 */
public class IntegralModel implements Serializable {

    private int    dataState;
    /**
     * The adapter passes this value to Utils.dateToSimpDateFormat to build the row's time text.
     */
    private long    gmtCreate;
    private long   gmtModified;
    private String memberCode;
    private String memberName;
    private String pointsRuleApi;
    /**
     * The adapter calls trim() on this value, so it must not be null for any record shown in the
     * list.
     */
    private String pointsRuleName;
    private String tenantCode;
    private int    upointsAflnum;
    /**
     * Declared double, unlike the int fields beside it, so fractional values are kept.
     */
    private double upointsAfnum;
    private int    upointsAfonum;
    private int    upointsBflnum;
    private double upointsBfnum;
    private int    upointsBfonum;
    private String upointsClearCode;
    private String upointsListCode;
    private String upointsListDirection;
    private int    upointsListId;
    /**
     * Kept as text rather than a number. The adapter parses it with new BigDecimal, so it must
     * hold a plain decimal such as "25" or "-3.5"; null or non-numeric text makes binding throw.
     */
    private String upointsListNum;
    private String upointsListOpcode;
    private String upointsType;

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

    public String getPointsRuleApi() {
        return pointsRuleApi;
    }

    public void setPointsRuleApi(String pointsRuleApi) {
        this.pointsRuleApi = pointsRuleApi;
    }

    public String getPointsRuleName() {
        return pointsRuleName;
    }

    public void setPointsRuleName(String pointsRuleName) {
        this.pointsRuleName = pointsRuleName;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public int getUpointsAflnum() {
        return upointsAflnum;
    }

    public void setUpointsAflnum(int upointsAflnum) {
        this.upointsAflnum = upointsAflnum;
    }

    public double getUpointsAfnum() {
        return upointsAfnum;
    }

    public void setUpointsAfnum(double upointsAfnum) {
        this.upointsAfnum = upointsAfnum;
    }

    public int getUpointsAfonum() {
        return upointsAfonum;
    }

    public void setUpointsAfonum(int upointsAfonum) {
        this.upointsAfonum = upointsAfonum;
    }

    public int getUpointsBflnum() {
        return upointsBflnum;
    }

    public void setUpointsBflnum(int upointsBflnum) {
        this.upointsBflnum = upointsBflnum;
    }

    public double getUpointsBfnum() {
        return upointsBfnum;
    }

    public void setUpointsBfnum(double upointsBfnum) {
        this.upointsBfnum = upointsBfnum;
    }

    public int getUpointsBfonum() {
        return upointsBfonum;
    }

    public void setUpointsBfonum(int upointsBfonum) {
        this.upointsBfonum = upointsBfonum;
    }

    public String getUpointsClearCode() {
        return upointsClearCode;
    }

    public void setUpointsClearCode(String upointsClearCode) {
        this.upointsClearCode = upointsClearCode;
    }

    public String getUpointsListCode() {
        return upointsListCode;
    }

    public void setUpointsListCode(String upointsListCode) {
        this.upointsListCode = upointsListCode;
    }

    public String getUpointsListDirection() {
        return upointsListDirection;
    }

    public void setUpointsListDirection(String upointsListDirection) {
        this.upointsListDirection = upointsListDirection;
    }

    public int getUpointsListId() {
        return upointsListId;
    }

    public void setUpointsListId(int upointsListId) {
        this.upointsListId = upointsListId;
    }

    /**
     * Returns the raw string; truncation to whole points and sign formatting happen only in the
     * adapter.
     */
    public String getUpointsListNum() {
        return upointsListNum;
    }

    /**
     * Accepts any string, including values the adapter cannot parse.
     */
    public void setUpointsListNum(String upointsListNum) {
        this.upointsListNum = upointsListNum;
    }

    public String getUpointsListOpcode() {
        return upointsListOpcode;
    }

    public void setUpointsListOpcode(String upointsListOpcode) {
        this.upointsListOpcode = upointsListOpcode;
    }

    public String getUpointsType() {
        return upointsType;
    }

    public void setUpointsType(String upointsType) {
        this.upointsType = upointsType;
    }

    /**
     * Leaves numbers at 0 and strings null, so pointsRuleName and upointsListNum must be set
     * before the record reaches the adapter.
     */
    public IntegralModel() {
    }

    /**
     * Parameters follow the field declaration order. Many neighbouring parameters share a type,
     * such as the int/double/int runs and the adjacent String pairs, so swapped arguments still
     * compile and silently store values in the wrong fields.
     */
    public IntegralModel(int dataState, long gmtCreate, long gmtModified, String memberCode, String memberName,
                         String pointsRuleApi, String pointsRuleName, String tenantCode, int upointsAflnum,
                         double upointsAfnum, int upointsAfonum, int upointsBflnum, double upointsBfnum,
                         int upointsBfonum, String upointsClearCode, String upointsListCode, String upointsListDirection, int upointsListId,
                         String upointsListNum, String upointsListOpcode, String upointsType) {
        this.dataState = dataState;
        this.gmtCreate = gmtCreate;
        this.gmtModified = gmtModified;
        this.memberCode = memberCode;
        this.memberName = memberName;
        this.pointsRuleApi = pointsRuleApi;
        this.pointsRuleName = pointsRuleName;
        this.tenantCode = tenantCode;
        this.upointsAflnum = upointsAflnum;
        this.upointsAfnum = upointsAfnum;
        this.upointsAfonum = upointsAfonum;
        this.upointsBflnum = upointsBflnum;
        this.upointsBfnum = upointsBfnum;
        this.upointsBfonum = upointsBfonum;
        this.upointsClearCode = upointsClearCode;
        this.upointsListCode = upointsListCode;
        this.upointsListDirection = upointsListDirection;
        this.upointsListId = upointsListId;
        this.upointsListNum = upointsListNum;
        this.upointsListOpcode = upointsListOpcode;
        this.upointsType = upointsType;
    }
}
