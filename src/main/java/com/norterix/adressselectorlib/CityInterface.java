package com.norterix.adressselectorlib;

/** An item the address selector lists: a province, a city or an area. */
public interface CityInterface {
    String getCityName();
}
