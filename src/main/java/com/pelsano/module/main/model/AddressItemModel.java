package com.pelsano.module.main.model;

import com.norterix.adressselectorlib.CityInterface;

/** One province of the region selector, as queryProvincePage returns it. */
public class AddressItemModel implements CityInterface {

    private String provinceCode;
    private String provinceName;

    public String getProvinceCode() {
        return provinceCode;
    }

    /** The name the selector shows. */
    @Override
    public String getCityName() {
        return provinceName;
    }
}
