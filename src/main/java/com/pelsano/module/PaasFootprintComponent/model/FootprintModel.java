/*
 * Holds one footprint record as a plain serializable bean that is filled through its setters.
 * FootprintListAdapter reads it, sending footprintCode to request a deletion and showing the
 * picture, name, summary and price fields. No field is set in a declaration, so unset strings stay
 * null and unset ints stay 0. Only setFootprintNum and setMemo turn a null argument into an empty
 * string; every other setter stores its argument as given.
 */
package com.pelsano.module.PaasFootprintComponent.model;

import java.io.Serializable;

public class FootprintModel implements Serializable {

    /**
     * Numeric id, 0 until set.
     */
    private int footprintId;
    /**
     * Key sent as the footprintCode parameter when the adapter asks the server to delete this
     * record.
     */
    private String footprintCode;
    private String userinfoCode;
    private String userCode;
    private String userName;
    private String footprintType;
    /**
     * Image address passed to ImageUtils.loadImageView for the row picture.
     */
    private String footprintOppic;
    /**
     * Text shown as the row's name.
     */
    private String footprintOpcont;
    /**
     * Kept as a string and put into the price view unchanged, so any formatting comes from the
     * server.
     */
    private String footprintOpnum;
    /**
     * Text shown in the row's size view.
     */
    private String footprintOpmark;
    private String footprintNum;
    private String footprintOpurl;
    private String footprintOpcode;
    private String gmtCreate;
    private String tenantCode;
    private String gmtModified;
    private String memo;
    /**
     * Plain int with no range check; 0 until set.
     */
    private int dataState;

    /**
     * 履历ID
     */
    public int getFootprintId() {
        return footprintId;
    }
    public void setFootprintId(int footprintId) {
        this.footprintId = footprintId;
    }

    /**
     * 履历编码
     */
    public String getFootprintCode() {
        return footprintCode;
    }
    public void setFootprintCode(String footprintCode) {
        this.footprintCode = footprintCode;
    }

    /**
     * 用户编码
     */
    public String getUserinfoCode() {
        return userinfoCode;
    }
    public void setUserinfoCode(String userinfoCode) {
        this.userinfoCode = userinfoCode;
    }

    /**
     * 用户账号
     */
    public String getUserCode() {
        return userCode;
    }
    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    /**
     * 用户昵称
     */
    public String getUserName() {
        return userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 履历类型
     */
    public String getFootprintType() {
        return footprintType;
    }
    public void setFootprintType(String footprintType) {
        this.footprintType = footprintType;
    }

    /**
     * 主图
     */
    public String getFootprintOppic() {
        return footprintOppic;
    }
    public void setFootprintOppic(String footprintOppic) {
        this.footprintOppic = footprintOppic;
    }

    /**
     * 名称
     */
    public String getFootprintOpcont() {
        return footprintOpcont;
    }
    public void setFootprintOpcont(String footprintOpcont) {
        this.footprintOpcont = footprintOpcont;
    }

    /**
     * 售价
     */
    public String getFootprintOpnum() {
        return footprintOpnum;
    }
    public void setFootprintOpnum(String footprintOpnum) {
        this.footprintOpnum = footprintOpnum;
    }

    /**
     * 简述
     */
    public String getFootprintOpmark() {
        return footprintOpmark;
    }
    public void setFootprintOpmark(String footprintOpmark) {
        this.footprintOpmark = footprintOpmark;
    }

    /**
     * 数量
     */
    public String getFootprintNum() {
        return footprintNum;
    }
    public void setFootprintNum(String footprintNum) {
        // A null argument becomes "", so getFootprintNum returns "" after setFootprintNum(null),
        // though it still returns null if the setter was never called.
        if(footprintNum == null) {
            this.footprintNum = "";
        } else {
            this.footprintNum = footprintNum;
        }
    }

    /**
     * 网址
     */
    public String getFootprintOpurl() {
        return footprintOpurl;
    }
    public void setFootprintOpurl(String footprintOpurl) {
        this.footprintOpurl = footprintOpurl;
    }

    /**
     * 业务编码
     */
    public String getFootprintOpcode() {
        return footprintOpcode;
    }
    public void setFootprintOpcode(String footprintOpcode) {
        this.footprintOpcode = footprintOpcode;
    }

    /**
     * 创建时间
     */
    public String getGmtCreate() {
        return gmtCreate;
    }
    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    /**
     * 租户编号
     */
    public String getTenantCode() {
        return tenantCode;
    }
    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    /**
     * 最后更新时间
     */
    public String getGmtModified() {
        return gmtModified;
    }
    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    /**
     * 备注信息
     */
    public String getMemo() {
        return memo;
    }
    public void setMemo(String memo) {
        // Same null-to-empty rule as setFootprintNum: setMemo(null) makes getMemo return "".
        if(memo == null) {
            this.memo = "";
        } else {
            this.memo = memo;
        }
    }

    /**
     * 数据状态
     */
    public int getDataState() {
        return dataState;
    }
    public void setDataState(int dataState) {
        this.dataState = dataState;
    }

}
