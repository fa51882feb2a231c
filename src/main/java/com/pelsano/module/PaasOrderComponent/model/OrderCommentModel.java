/*
 * Describes a template record and its list of value entries as plain data. It offers a no-arg
 * constructor for filling through setters and an all-fields constructor. TemplateValuesReList
 * entries live inside the model and repeat several of its fields (dataState, both gmt stamps,
 * templateCode and tenantCode), and no code keeps those copies in agreement. Nothing is validated
 * or derived: each getter returns whatever was last stored.
 */
package com.pelsano.module.PaasOrderComponent.model;

import java.io.Serializable;
import java.util.List;

public class OrderCommentModel implements Serializable {

    /**
     * After the no-arg constructor the primitive fields hold 0 or false, so a zero id, sort or
     * state cannot be told apart from an unset one. Reference fields start as null.
     */
    private int dataState;
    private long gmtCreate;
    private long gmtModified;
    private String templateApplyTarget;
    private String templateCode;
    private String templateContentType;
    private boolean templateEnable;
    private int templateId;
    private int templateSort;
    private String templateTitle;
    private String tenantCode;
    /**
     * Stored and returned as the caller's own list object, not a copy. It stays null unless it is
     * set through the setter or the full constructor.
     */
    private List<TemplateValuesReList> templateValuesReList;

    /**
     * Leaves every field at its default, so the object must be filled afterwards through the
     * setters.
     */
    public OrderCommentModel() {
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

    public String getTemplateApplyTarget() {
        return templateApplyTarget;
    }

    public void setTemplateApplyTarget(String templateApplyTarget) {
        this.templateApplyTarget = templateApplyTarget;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public String getTemplateContentType() {
        return templateContentType;
    }

    public void setTemplateContentType(String templateContentType) {
        this.templateContentType = templateContentType;
    }

    public boolean isTemplateEnable() {
        return templateEnable;
    }

    public void setTemplateEnable(boolean templateEnable) {
        this.templateEnable = templateEnable;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public int getTemplateSort() {
        return templateSort;
    }

    public void setTemplateSort(int templateSort) {
        this.templateSort = templateSort;
    }

    public String getTemplateTitle() {
        return templateTitle;
    }

    public void setTemplateTitle(String templateTitle) {
        this.templateTitle = templateTitle;
    }

    public List<TemplateValuesReList> getTemplateValuesReList() {
        return templateValuesReList;
    }

    public void setTemplateValuesReList(List<TemplateValuesReList> templateValuesReList) {
        this.templateValuesReList = templateValuesReList;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    /**
     * Non-static inner class: each entry keeps a hidden reference to an enclosing
     * OrderCommentModel. It must be created as model.new TemplateValuesReList(...), even through
     * its no-arg constructor, and serializing an entry writes that enclosing model as well.
     */
    public class TemplateValuesReList implements Serializable{
        /**
         * These fields share names with the outer model's fields. Inside this class, plain names
         * and this.x refer to the entry's own copy, and the outer values can only be reached as
         * OrderCommentModel.this.x.
         */
        private int dataState;
        private long gmtCreate;
        private long gmtModified;
        private String templateCode;
        private String templateValuesCode;
        private boolean templateValuesDefault;
        private boolean templateValuesDel;
        private int templateValuesId;
        private int templateValuesScope;
        private int templateValuesSort;
        private String tenantCode;

        public TemplateValuesReList() {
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

        public String getTemplateCode() {
            return templateCode;
        }

        public void setTemplateCode(String templateCode) {
            this.templateCode = templateCode;
        }

        public String getTemplateValuesCode() {
            return templateValuesCode;
        }

        public void setTemplateValuesCode(String templateValuesCode) {
            this.templateValuesCode = templateValuesCode;
        }

        public boolean isTemplateValuesDefault() {
            return templateValuesDefault;
        }

        public void setTemplateValuesDefault(boolean templateValuesDefault) {
            this.templateValuesDefault = templateValuesDefault;
        }

        public boolean isTemplateValuesDel() {
            return templateValuesDel;
        }

        public void setTemplateValuesDel(boolean templateValuesDel) {
            this.templateValuesDel = templateValuesDel;
        }

        public int getTemplateValuesId() {
            return templateValuesId;
        }

        public void setTemplateValuesId(int templateValuesId) {
            this.templateValuesId = templateValuesId;
        }

        public int getTemplateValuesScope() {
            return templateValuesScope;
        }

        public void setTemplateValuesScope(int templateValuesScope) {
            this.templateValuesScope = templateValuesScope;
        }

        public int getTemplateValuesSort() {
            return templateValuesSort;
        }

        public void setTemplateValuesSort(int templateValuesSort) {
            this.templateValuesSort = templateValuesSort;
        }

        public String getTenantCode() {
            return tenantCode;
        }

        public void setTenantCode(String tenantCode) {
            this.tenantCode = tenantCode;
        }

        /**
         * Assigns each argument to the same-named field in declaration order. Many of the
         * parameters are adjacent ints or Strings, so a swapped pair still compiles and is stored
         * without complaint.
         */
        public TemplateValuesReList(int dataState, long gmtCreate, long gmtModified, String templateCode, String templateValuesCode, boolean templateValuesDefault, boolean templateValuesDel, int templateValuesId, int templateValuesScope, int templateValuesSort, String tenantCode) {
            this.dataState = dataState;
            this.gmtCreate = gmtCreate;
            this.gmtModified = gmtModified;
            this.templateCode = templateCode;
            this.templateValuesCode = templateValuesCode;
            this.templateValuesDefault = templateValuesDefault;
            this.templateValuesDel = templateValuesDel;
            this.templateValuesId = templateValuesId;
            this.templateValuesScope = templateValuesScope;
            this.templateValuesSort = templateValuesSort;
            this.tenantCode = tenantCode;
        }
    }

    /**
     * Here the parameter order differs from the field order: templateValuesReList comes before
     * tenantCode, so positional callers must follow this signature, not the field list. For
     * example, new OrderCommentModel(1, 0L, 0L, target, code, type, true, 7, 2, title, values,
     * tenant) stores values as the list, tenant as tenantCode, 7 as templateId and 2 as
     * templateSort.
     */
    public OrderCommentModel(int dataState, long gmtCreate, long gmtModified, String templateApplyTarget, String templateCode, String templateContentType, boolean templateEnable, int templateId, int templateSort, String templateTitle, List<TemplateValuesReList> templateValuesReList, String tenantCode) {
        this.dataState = dataState;
        this.gmtCreate = gmtCreate;
        this.gmtModified = gmtModified;
        this.templateApplyTarget = templateApplyTarget;
        this.templateCode = templateCode;
        this.templateContentType = templateContentType;
        this.templateEnable = templateEnable;
        this.templateId = templateId;
        this.templateSort = templateSort;
        this.templateTitle = templateTitle;
        // The list is kept by reference, so later changes the caller makes to it show up in this
        // model.
        this.templateValuesReList = templateValuesReList;
        this.tenantCode = tenantCode;
    }
}
