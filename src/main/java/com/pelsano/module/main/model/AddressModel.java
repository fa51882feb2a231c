package com.pelsano.module.main.model;

/**
 * One delivery address of the user, as the address list endpoint returns it. The field names are
 * the JSON keys, also read back from the "address" extra by the order settlement screen.
 */
public class AddressModel {

    private String addressId;
    private String addressCode;
    private String addressMember;
    private String addressPhone;
    private String addressDetail;
    private String provinceName;
    private String provinceCode;
    private String cityName;
    private String cityCode;
    private String areaName;
    private String areaCode;
    /** "1" for the default address, "0" otherwise. */
    private String addressDefault;

    public String getAddressId() {
        return addressId;
    }

    public String getAddressCode() {
        return addressCode;
    }

    public String getAddressMember() {
        return addressMember;
    }

    public String getAddressPhone() {
        return addressPhone;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getAddressDefault() {
        return addressDefault;
    }
}
