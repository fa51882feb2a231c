/*
 * Holds display data for one good, namely title, price, quantity, type, a checked flag, status and
 * image. It is filled through the constructor or setters and read back through the getters, and
 * has no logic of its own.
 */
package com.pelsano.module.PaasAfterSaleComponent.model;

import java.io.Serializable;

public class ReturnGoodModel implements Serializable {
    private String good_title;
    private double good_price;
    /**
     * good_number and good_status are boxed Integer and may be null. Unboxing a null value into an
     * int, as in int n = getGood_number(), throws NullPointerException.
     */
    private Integer good_number;
    private String good_type;
    private boolean good_isCheck;
    private Integer good_status;
    private String good_img;


    public String getGood_title() {
        return good_title;
    }

    public void setGood_title(String good_title) {
        this.good_title = good_title;
    }

    public double getGood_price() {
        return good_price;
    }

    public void setGood_price(double good_price) {
        this.good_price = good_price;
    }

    public Integer getGood_number() {
        return good_number;
    }

    public void setGood_number(Integer good_number) {
        this.good_number = good_number;
    }

    public String getGood_type() {
        return good_type;
    }

    public void setGood_type(String good_type) {
        this.good_type = good_type;
    }

    /**
     * Uses the is prefix that Java bean conventions give boolean getters, which produces the name
     * isGood_isCheck.
     */
    public boolean isGood_isCheck() {
        return good_isCheck;
    }

    public void setGood_isCheck(boolean good_isCheck) {
        this.good_isCheck = good_isCheck;
    }

    public Integer getGood_status() {
        return good_status;
    }

    public void setGood_status(Integer good_status) {
        this.good_status = good_status;
    }

    public String getGood_img() {
        return good_img;
    }

    public void setGood_img(String good_img) {
        this.good_img = good_img;
    }

    /**
     * This is the only constructor, so every instance starts with all seven values. Java
     * deserialization restores the fields without calling it.
     */
    public ReturnGoodModel(String good_title, double good_price, Integer good_number, String good_type, boolean good_isCheck, Integer good_status, String good_img) {
        this.good_title = good_title;
        this.good_price = good_price;
        this.good_number = good_number;
        this.good_type = good_type;
        this.good_isCheck = good_isCheck;
        this.good_status = good_status;
        this.good_img = good_img;
    }



}
