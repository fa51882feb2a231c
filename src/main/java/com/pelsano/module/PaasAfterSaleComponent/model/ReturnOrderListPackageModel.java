package com.pelsano.module.PaasAfterSaleComponent.model;

import com.pelsano.module.PaasOrderComponent.model.OrderListPackageModel;

/**
 * A package of an order as the after-sale screens receive it: the order component's package model.
 */
public class ReturnOrderListPackageModel extends OrderListPackageModel {
}
