package com.pelsano.module.PaasCartComponent;

import android.app.Activity;
import android.content.Intent;

import com.pelsano.module.PaasOrderComponent.OrderSettlementActivity;
import com.pelsano.module.main.MainActivity;
import com.pelsano.module.main.PayTypeListActivity;

import org.robolectric.Robolectric;

import testsupport.Shop;

import static org.robolectric.Shadows.shadowOf;

/** Checkout steps the order and pay tests share. */
public final class CheckoutSteps {
    /** The checkout of the cart's checked goods, opened from the cart's settle button. */
    public static OrderSettlementActivity checkout(MainActivity main) throws Exception {
        cartView(main).findViewById(R.id.btn_cart_settlement).performClick();
        return Shop.follow(main);
    }

    private static android.view.View cartView(MainActivity main) {
        return CartSteps.cart(main).getView();
    }

    /** Picks an address on the address screen the checkout opens, as that screen returns it (result 1, extra "address"). */
    public static Intent pickAddress(OrderSettlementActivity checkout) throws Exception {
        checkout.findViewById(com.pelsano.module.PaasOrderComponent.R.id.tv_order_address).performClick();
        Intent picker = Shop.nextIntent(checkout);
        shadowOf(checkout).receiveResult(picker, 1, new Intent().putExtra("address", "{\"addressId\":\"501\",\"addressCode\":\"AD501\","
                + "\"addressMember\":\"李雷\",\"addressPhone\":\"13912345678\",\"provinceCode\":\"330000\",\"provinceName\":\"浙江省\","
                + "\"cityCode\":\"330100\",\"cityName\":\"杭州市\",\"areaCode\":\"330106\",\"areaName\":\"西湖区\","
                + "\"addressDetail\":\"文三路90号\",\"addressDefault\":\"0\"}"));
        Shop.until(() -> Shop.logLine("areaCode=330106") != null);
        Shop.settle();
        return picker;
    }

    /** Submits the checkout and returns the pay screen's intent that it starts. */
    public static Intent submit(OrderSettlementActivity checkout) throws Exception {
        checkout.findViewById(com.pelsano.module.PaasOrderComponent.R.id.btn_order_settlement_submit).performClick();
        Intent[] pay = {null};
        Shop.until(() -> (pay[0] = Shop.nextIntent(checkout)) != null);
        return pay[0];
    }

    /** Taps the pay screen's channel row with the name. */
    public static void channel(Activity pay, String channel) {
        android.support.v7.widget.RecyclerView channels = pay.findViewById(com.pelsano.module.main.R.id.recyclerview);
        CartSteps.lay(pay);
        for (int i = 0; i < channels.getChildCount(); i++) {
            if (Shop.text(channels.getChildAt(i)).contains(channel)) channels.getChildAt(i).performClick();
        }
    }

    /** Picks the channel and taps pay. */
    public static void payWith(Activity pay, String channel) {
        channel(pay, channel);
        pay.findViewById(com.pelsano.module.main.R.id.btn_pay_list_pay).performClick();
    }

    /** Opens the pay screen the intent names, pays with the test channel and waits until the server has the money. */
    public static PayTypeListActivity pay(Intent intent) throws Exception {
        PayTypeListActivity pay = Robolectric.buildActivity(PayTypeListActivity.class, intent).setup().get();
        Shop.until(() -> CartSteps.lay(pay).contains("测试支付"));
        payWith(pay, "测试支付");
        Shop.until(() -> pay.isFinishing() && Shop.logLine("paid ") != null);
        return pay;
    }
}
