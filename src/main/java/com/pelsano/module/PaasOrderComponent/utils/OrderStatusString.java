/*
 * Pairs ten two-digit order codes with display labels, matched by shared array index.
 */
package com.pelsano.module.PaasOrderComponent.utils;

public class OrderStatusString {
    final String [] orderStatus ={"00","04","05","06","07","08","09","10","11","12"};
    final String [] orderText = {"实物订单","项目订单","礼包购买","积分订单","虚拟订单","礼包兑换订单","权益订单","奖品兑换订单","服务订单","卡券订单"};
}
