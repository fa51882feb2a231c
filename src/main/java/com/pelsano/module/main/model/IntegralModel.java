/*
 * Holds one points record as a plain serializable bean of twenty-one fields, each with a getter
 * and setter that store and return the value without checks or conversion. An instance is built in
 * one of two ways: empty through the no-argument constructor and then filled by setters, or in one
 * call through the all-fields constructor, whose parameters follow the field declaration order.
 * Instances share no state and no call order is required. A value read back is exactly the last
 * one written.
 */
package com.pelsano.module.main.model;

import java.io.Serializable;

public class IntegralModel implements Serializable{

    /**
     * Primitive fields start at 0 (0.0 for the doubles) when never set, so a record filled only by
     * setters cannot tell an unset count from a real zero; the String fields start as null.
     */
    private int dataState;
    /**
     * Creation and modification times are kept as raw long values; nothing here converts them to
     * or from a date.
     */
    private long gmtCreate;
    private long gmtModified;
    private String memberCode;
    private String memberName;
    private String pointsRuleApi;
    private String pointsRuleName;
    private String tenantCode;
    /**
     * The Af and Bf groups mirror each other: each has an int ending in lnum, a double ending in
     * num and an int ending in onum, so code copying one group to the other must keep those types
     * matched.
     */
    private int upointsAflnum;
    private double upointsAfnum;
    private int upointsAfonum;
    private int upointsBflnum;
    private double upointsBfnum;
    private int upointsBfonum;
    private String upointsClearCode;
    private String upointsListCode;
    private String upointsListDirection;
    /**
     * The list id is an int while the list number beside it is a String, so the two cannot be
     * compared or swapped without conversion.
     */
    private int upointsListId;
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
    public String getUpointsListNum() {
        return upointsListNum;
    }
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
     * Leaves every field at its Java default, for callers that fill the record through setters.
     */
    public IntegralModel() {
        super();
    }

    /**
     * Arguments are assigned by position in declaration order, and many neighbours share a type,
     * so a swapped pair still compiles. For example, passing the upointsAfonum value where
     * upointsAflnum belongs (both int) silently stores each in the other's field. The same risk
     * holds for the two longs gmtCreate and gmtModified, the five Strings from memberCode to
     * tenantCode and the Strings from upointsClearCode onward.
     */
    public IntegralModel(int dataState, long gmtCreate, long gmtModified, String memberCode,
                         String memberName, String pointsRuleApi, String pointsRuleName, String tenantCode,
                         int upointsAflnum, double upointsAfnum, int upointsAfonum, int upointsBflnum,
                         double upointsBfnum, int upointsBfonum, String upointsClearCode, String upointsListCode,
                         String upointsListDirection, int upointsListId, String upointsListNum, String upointsListOpcode,
                         String upointsType) {
        super();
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
