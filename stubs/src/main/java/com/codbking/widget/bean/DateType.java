// Stand-in for DatePicker (com.codbking.widget.bean.DateType): which fields DatePickDialog asks for (the app asks for a date).
package com.codbking.widget.bean;

public enum DateType {
    TYPE_YMD
}
