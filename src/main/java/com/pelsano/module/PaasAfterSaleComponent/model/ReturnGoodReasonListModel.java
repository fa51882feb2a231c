/*
 * Holds seven nullable setting fields that can travel between Android components either as a
 * Serializable or as a Parcelable. writeToParcel flattens the fields in a fixed order, and the
 * protected Parcel constructor, reached through CREATOR, reads them back in that same order. The
 * two Integer fields are written with a one-byte null marker so that null survives the round trip.
 * The String fields rely on Parcel's own handling of null strings.
 */
package com.pelsano.module.PaasAfterSaleComponent.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ReturnGoodReasonListModel implements Serializable, Parcelable {
    /**
     * dataState and flagSettingId are boxed Integer so they can be null. That is why they get
     * marker bytes in the parcel, while the five String fields do not.
     */
    private Integer dataState;

    public Integer getDataState() {
        return dataState;
    }

    public void setDataState(Integer dataState) {
        this.dataState = dataState;
    }

    public String getFlagSettingCode() {
        return flagSettingCode;
    }

    public void setFlagSettingCode(String flagSettingCode) {
        this.flagSettingCode = flagSettingCode;
    }

    public Integer getFlagSettingId() {
        return flagSettingId;
    }

    public void setFlagSettingId(Integer flagSettingId) {
        this.flagSettingId = flagSettingId;
    }

    public String getFlagSettingInfo() {
        return flagSettingInfo;
    }

    public void setFlagSettingInfo(String flagSettingInfo) {
        this.flagSettingInfo = flagSettingInfo;
    }

    public String getFlagSettingScope() {
        return flagSettingScope;
    }

    public void setFlagSettingScope(String flagSettingScope) {
        this.flagSettingScope = flagSettingScope;
    }

    public String getFlagSettingType() {
        return flagSettingType;
    }

    public void setFlagSettingType(String flagSettingType) {
        this.flagSettingType = flagSettingType;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    private String flagSettingCode;

    /**
     * Sets only flagSettingInfo, and the other six fields stay null. Writing such an object puts
     * marker 0 for both Integers and null for the remaining strings.
     */
    public ReturnGoodReasonListModel(String flagSettingInfo) {
        this.flagSettingInfo = flagSettingInfo;
    }
    public ReturnGoodReasonListModel() {
    }

    /**
     * Must read exactly in writeToParcel's order: a marker byte, an optional int, a string,
     * another marker byte, another optional int, then four strings. Any change on one side shifts
     * every later read. For example, dataState 3 with a null flagSettingId is written as byte 1,
     * int 3, the code, byte 0, then the four strings, and is read back as 3 and null.
     */
    protected ReturnGoodReasonListModel(Parcel in) {
        if (in.readByte() == 0) {
            dataState = null;
        } else {
            dataState = in.readInt();
        }
        flagSettingCode = in.readString();
        if (in.readByte() == 0) {
            flagSettingId = null;
        } else {
            flagSettingId = in.readInt();
        }
        flagSettingInfo = in.readString();
        flagSettingScope = in.readString();
        flagSettingType = in.readString();
        tenantCode = in.readString();
    }

    /**
     * Android looks up this static field, named CREATOR, to rebuild instances from a Parcel.
     * newArray returns an array whose slots are all null.
     */
    public static final Creator<ReturnGoodReasonListModel> CREATOR = new Creator<ReturnGoodReasonListModel>() {
        @Override
        public ReturnGoodReasonListModel createFromParcel(Parcel in) {
            return new ReturnGoodReasonListModel(in);
        }

        @Override
        public ReturnGoodReasonListModel[] newArray(int size) {
            return new ReturnGoodReasonListModel[size];
        }
    };

    private Integer flagSettingId;

    public ReturnGoodReasonListModel(Integer dataState, String flagSettingCode, Integer flagSettingId, String flagSettingInfo, String flagSettingScope, String flagSettingType, String tenantCode) {
        this.dataState = dataState;
        this.flagSettingCode = flagSettingCode;
        this.flagSettingId = flagSettingId;
        this.flagSettingInfo = flagSettingInfo;
        this.flagSettingScope = flagSettingScope;
        this.flagSettingType = flagSettingType;
        this.tenantCode = tenantCode;
    }

    private String flagSettingInfo;
    private String flagSettingScope;
    private String flagSettingType;
    private String tenantCode;

    /**
     * Returns 0 because no field holds a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored, so the output is the same for every flag value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dataState == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(dataState);
        }
        dest.writeString(flagSettingCode);
        // The reader checks only for 0, so writing 1 here marks the int that follows as present.
        if (flagSettingId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(flagSettingId);
        }
        dest.writeString(flagSettingInfo);
        dest.writeString(flagSettingScope);
        dest.writeString(flagSettingType);
        dest.writeString(tenantCode);
    }
}
