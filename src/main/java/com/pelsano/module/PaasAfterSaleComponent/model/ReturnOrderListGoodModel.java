package com.pelsano.module.PaasAfterSaleComponent.model;

import com.pelsano.module.PaasOrderComponent.model.OrderListGoodModel;

/**
 * A goods row of an order as the after-sale screens receive it: the order component's goods model.
 */
public class ReturnOrderListGoodModel extends OrderListGoodModel {
}
