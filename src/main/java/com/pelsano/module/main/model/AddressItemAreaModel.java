package com.pelsano.module.main.model;

import com.norterix.adressselectorlib.CityInterface;

/** One city or area of the region selector, as queryAreaPage returns it. */
public class AddressItemAreaModel implements CityInterface {

    private String areaCode;
    private String areaName;

    public String getAreaCode() {
        return areaCode;
    }

    /** The name the selector shows. */
    @Override
    public String getCityName() {
        return areaName;
    }
}
