/*
 * Holds one invoice record as plain serializable data: eighteen fields, filled through the
 * all-argument constructor or through setters, plus a nested InvUserinvDomain with its own
 * eighteen fields for the invoice user's details. Neither class does more than store and return
 * values, and no setter checks its input. The outer class declares no no-argument constructor, so
 * code that builds one directly must pass every field in the declared order.
 */
package com.pelsano.module.PaasInvoiceComponent.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing a
 * field changes it, and data serialized before such a change can no longer be read back.
 */
public class InvoiceMainModel implements Serializable {

    /**
     * Primitive fields like this one default to 0 when never given a value, so 0 cannot be told
     * apart from an absent value.
     */
    private int dataState;
    /**
     * Held as long, so values beyond the int range fit without overflow.
     */
    private long gmtCreate;
    private long gmtModified;
    /**
     * The outer record and this nested object each keep their own copy of thirteen like-named
     * fields, from dataState to userinvUeamil; setting one never changes the other.
     */
    private InvUserinvDomain invUserinvDomain;
    private String invlistCode;
    private int invlistId;
    private String invlistOpcode;
    private String memberCode;
    private String memberName;
    private String tenantCode;
    private String userCode;
    private String userName;
    private String userinvCode;
    private String userinvMember;
    private String userinvSort;
    private String userinvType;
    private String userinvUeamil;
    /**
     * Held as a double, so a decimal amount such as 0.1 is stored as its nearest binary value, and
     * sums of many amounts can differ in the last digits from exact decimal arithmetic.
     */
    private double invlistOpamt;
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

    /**
     * Returns the stored reference itself, so changes made through it show up in this record.
     */
    public InvUserinvDomain getInvUserinvDomain() {
        return invUserinvDomain;
    }

    /**
     * Stores the reference without copying it. A domain object created through another record's
     * new keeps its hidden link to that record, not to this one.
     */
    public void setInvUserinvDomain(InvUserinvDomain invUserinvDomain) {
        this.invUserinvDomain = invUserinvDomain;
    }

    /**
     * Returns null when the field was never set or was set to null; String fields have no default
     * other than null.
     */
    public String getInvlistCode() {
        return invlistCode;
    }

    public void setInvlistCode(String invlistCode) {
        this.invlistCode = invlistCode;
    }

    public int getInvlistId() {
        return invlistId;
    }

    public void setInvlistId(int invlistId) {
        this.invlistId = invlistId;
    }

    public String getInvlistOpcode() {
        return invlistOpcode;
    }

    public void setInvlistOpcode(String invlistOpcode) {
        this.invlistOpcode = invlistOpcode;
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

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserinvCode() {
        return userinvCode;
    }

    public void setUserinvCode(String userinvCode) {
        this.userinvCode = userinvCode;
    }

    public String getUserinvMember() {
        return userinvMember;
    }

    public void setUserinvMember(String userinvMember) {
        this.userinvMember = userinvMember;
    }

    public String getUserinvSort() {
        return userinvSort;
    }

    /**
     * Stored as a String, so comparisons against it must use equals rather than ==.
     */
    public void setUserinvSort(String userinvSort) {
        this.userinvSort = userinvSort;
    }

    public String getUserinvType() {
        return userinvType;
    }

    public void setUserinvType(String userinvType) {
        this.userinvType = userinvType;
    }

    public String getUserinvUeamil() {
        return userinvUeamil;
    }

    public void setUserinvUeamil(String userinvUeamil) {
        this.userinvUeamil = userinvUeamil;
    }

    public double getInvlistOpamt() {
        return invlistOpamt;
    }

    public void setInvlistOpamt(double invlistOpamt) {
        this.invlistOpamt = invlistOpamt;
    }

    /**
     * Eighteen parameters in field order, with long runs of String parameters; swapping two of
     * them still compiles, so callers must match the order exactly. The domain reference is stored
     * as given and may be null.
     */
    public InvoiceMainModel(int dataState, long gmtCreate, long gmtModified, InvUserinvDomain invUserinvDomain, String invlistCode, int invlistId, String invlistOpcode, String memberCode, String memberName, String tenantCode, String userCode, String userName, String userinvCode, String userinvMember, String userinvSort, String userinvType, String userinvUeamil,double invlistOpamt) {
        this.dataState = dataState;
        this.gmtCreate = gmtCreate;
        this.gmtModified = gmtModified;
        this.invUserinvDomain = invUserinvDomain;
        this.invlistCode = invlistCode;
        this.invlistId = invlistId;
        this.invlistOpcode = invlistOpcode;
        this.memberCode = memberCode;
        this.memberName = memberName;
        this.tenantCode = tenantCode;
        this.userCode = userCode;
        this.userName = userName;
        this.userinvCode = userinvCode;
        this.userinvMember = userinvMember;
        this.userinvSort = userinvSort;
        this.userinvType = userinvType;
        this.userinvUeamil = userinvUeamil;
        this.invlistOpamt=invlistOpamt;
    }

    /**
     * Declared without static, so every instance is bound to an enclosing InvoiceMainModel.
     * Outside this class it has to be created as outer.new InvUserinvDomain(). Like the outer
     * class, it implements Serializable, so a model holding one can go into an extra.
     */
    public class InvUserinvDomain implements Serializable{
        private int dataState;
        private long gmtCreate;
        private long gmtModified;
        private String memberCode;
        private String memberName;
        private String tenantCode;
        private String userCode;
        private String userName;
        private String userinvCode;
        /**
         * An int id of its own, separate from the outer record's invlistId; nothing here keeps the
         * two related.
         */
        private int userinvId;
        private String userinvMember;
        private String userinvSort;
        private String userinvType;
        private String userinvUadd;
        private String userinvUeamil;
        private String userinvUname;
        private String userinvUphone;
        private String userinvNo;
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

        public String getTenantCode() {
            return tenantCode;
        }

        public void setTenantCode(String tenantCode) {
            this.tenantCode = tenantCode;
        }

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserinvCode() {
            return userinvCode;
        }

        public void setUserinvCode(String userinvCode) {
            this.userinvCode = userinvCode;
        }

        public int getUserinvId() {
            return userinvId;
        }

        public void setUserinvId(int userinvId) {
            this.userinvId = userinvId;
        }

        public String getUserinvMember() {
            return userinvMember;
        }

        public void setUserinvMember(String userinvMember) {
            this.userinvMember = userinvMember;
        }

        public String getUserinvSort() {
            return userinvSort;
        }

        /**
         * Independent of the outer record's userinvSort, so one model can hold different values in
         * the two.
         */
        public void setUserinvSort(String userinvSort) {
            this.userinvSort = userinvSort;
        }

        public String getUserinvType() {
            return userinvType;
        }

        public void setUserinvType(String userinvType) {
            this.userinvType = userinvType;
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

        public void setUserinvUeamil(String userinvUeamil) {
            this.userinvUeamil = userinvUeamil;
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

        public String getUserinvNo() {
            return userinvNo;
        }

        public void setUserinvNo(String userinvNo) {
            this.userinvNo = userinvNo;
        }

        /**
         * Even this no-argument form needs an enclosing InvoiceMainModel, which the compiler
         * passes as a hidden argument; the nested object keeps that reference for its whole life,
         * and serializing it writes the enclosing record too.
         */
        public InvUserinvDomain() {
        }

        /**
         * Mirrors the outer constructor: eighteen values in field order, thirteen of them sharing
         * names with outer fields yet stored separately, so passing them here leaves the enclosing
         * record's fields unchanged.
         */
        public InvUserinvDomain(int dataState, long gmtCreate, long gmtModified, String memberCode, String memberName, String tenantCode, String userCode, String userName, String userinvCode, int userinvId, String userinvMember, String userinvSort, String userinvType, String userinvUadd, String userinvUeamil, String userinvUname, String userinvUphone, String userinvNo) {
            this.dataState = dataState;
            this.gmtCreate = gmtCreate;
            this.gmtModified = gmtModified;
            this.memberCode = memberCode;
            this.memberName = memberName;
            this.tenantCode = tenantCode;
            this.userCode = userCode;
            this.userName = userName;
            this.userinvCode = userinvCode;
            this.userinvId = userinvId;
            this.userinvMember = userinvMember;
            this.userinvSort = userinvSort;
            this.userinvType = userinvType;
            this.userinvUadd = userinvUadd;
            this.userinvUeamil = userinvUeamil;
            this.userinvUname = userinvUname;
            this.userinvUphone = userinvUphone;
            this.userinvNo = userinvNo;
        }
    }
}
