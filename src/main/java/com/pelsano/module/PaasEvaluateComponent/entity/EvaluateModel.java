package com.pelsano.module.PaasEvaluateComponent.entity;

/**
 * Row type Gson builds for each element of the response's "list" array.
 */
public class EvaluateModel {
}
