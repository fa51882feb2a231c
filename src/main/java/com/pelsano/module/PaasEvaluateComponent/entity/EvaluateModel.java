/*
 * Holds one evaluation row, which Gson fills from JSON by matching field names.
 */
package com.pelsano.module.PaasEvaluateComponent.entity;

public class EvaluateModel {
    private String goodsName;
    private String evaluateGoodsContent;

    public String getGoodsName() {
        return goodsName;
    }

    public String getEvaluateGoodsContent() {
        return evaluateGoodsContent;
    }
}
