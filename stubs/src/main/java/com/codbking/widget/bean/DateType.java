// Stand-in for DatePicker (com.codbking.widget.bean.DateType): which fields DatePickDialog asks for.
package com.codbking.widget.bean;

public enum DateType {
    TYPE_YMD(true, false), TYPE_YMDHM(true, true), TYPE_HM(false, true);

    public final boolean hasDate, hasTime;

    DateType(boolean hasDate, boolean hasTime) {
        this.hasDate = hasDate;
        this.hasTime = hasTime;
    }
}
