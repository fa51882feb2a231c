/*
 * Holds one followed-goods record as a plain Serializable bean whose collectOpcont, collectOpmark,
 * goodsOrigin and collectOppic fill a row in MyGoodsFollowAdapter, and whose collectType and
 * collectCode that adapter posts to delete the follow.
 */
package com.pelsano.module.paascollectioncomponent.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field makes copies serialized before the change fail to deserialize.
 */
public class MyGoodsFollowModel implements Serializable {

    /**
     * Sent as the collectCode parameter, together with collectType, in the adapter's delete
     * request.
     */
    private String collectCode;//收藏CODE
    private int collectId;//收藏id
    private String collectOpcode;//业务code
    /**
     * Bound to the row's title text.
     */
    private String collectOpcont;//业务code（商品／门店）名称
    /**
     * Bound to the row's second line, the view held as tv_context.
     */
    private String collectOpmark;//业务code（商品）描述
    /**
     * Handed to ImageUtils.loadImageView to fill the row's image.
     */
    private String collectOppic;//业务code(商品／门店)图片
    private String collectOpurl;//业务code(商品／门店)链接
    /**
     * Sent as the collectType parameter in the delete request.
     */
    private String collectType;//收藏类型
    private int dataState;//状态
    private long gmtCreate;//创建时间
    private long gmtModified;//更新时间
    /**
     * Kept as a string and shown unchanged after "￥", so any formatting must already be in the
     * value.
     */
    private String goodsOrigin;//商品价格
    private String tenantCode;//租户code
    private String userCode;//用户code
    private String userName;//用户登录名
    private String userinfoCode;//用户userinfoCode

    public String getCollectCode() {
        return collectCode;
    }

    public void setCollectCode(String collectCode) {
        this.collectCode = collectCode;
    }

    public int getCollectId() {
        return collectId;
    }

    public void setCollectId(int collectId) {
        this.collectId = collectId;
    }

    public String getCollectOpcode() {
        return collectOpcode;
    }

    public void setCollectOpcode(String collectOpcode) {
        this.collectOpcode = collectOpcode;
    }

    public String getCollectOpcont() {
        return collectOpcont;
    }

    public void setCollectOpcont(String collectOpcont) {
        this.collectOpcont = collectOpcont;
    }

    public String getCollectOpmark() {
        return collectOpmark;
    }

    public void setCollectOpmark(String collectOpmark) {
        this.collectOpmark = collectOpmark;
    }

    public String getCollectOppic() {
        return collectOppic;
    }

    public void setCollectOppic(String collectOppic) {
        this.collectOppic = collectOppic;
    }

    public String getCollectOpurl() {
        return collectOpurl;
    }

    public void setCollectOpurl(String collectOpurl) {
        this.collectOpurl = collectOpurl;
    }

    public String getCollectType() {
        return collectType;
    }

    public void setCollectType(String collectType) {
        this.collectType = collectType;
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

    public String getGoodsOrigin() {
        return goodsOrigin;
    }

    public void setGoodsOrigin(String goodsOrigin) {
        this.goodsOrigin = goodsOrigin;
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

    public String getUserinfoCode() {
        return userinfoCode;
    }

    public void setUserinfoCode(String userinfoCode) {
        this.userinfoCode = userinfoCode;
    }

    /**
     * Leaves every String null and every number 0 until setters fill them.
     */
    public MyGoodsFollowModel() {
    }

    /**
     * Parameters follow the field order, and several neighbouring ones are Strings, so swapping
     * two of them still compiles and silently stores values in the wrong fields.
     */
    public MyGoodsFollowModel(String collectCode, int collectId, String collectOpcode, String collectOpcont, String collectOpmark, String collectOppic, String collectOpurl, String collectType, int dataState, long gmtCreate, long gmtModified, String goodsOrigin, String tenantCode, String userCode, String userName, String userinfoCode) {
        this.collectCode = collectCode;
        this.collectId = collectId;
        this.collectOpcode = collectOpcode;
        this.collectOpcont = collectOpcont;
        this.collectOpmark = collectOpmark;
        this.collectOppic = collectOppic;
        this.collectOpurl = collectOpurl;
        this.collectType = collectType;
        this.dataState = dataState;
        this.gmtCreate = gmtCreate;
        this.gmtModified = gmtModified;
        this.goodsOrigin = goodsOrigin;
        this.tenantCode = tenantCode;
        this.userCode = userCode;
        this.userName = userName;
        this.userinfoCode = userinfoCode;
    }
}
