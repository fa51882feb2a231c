/*
 * Drives the checkout screen end to end against the shop that the `Shop` rule sets up. One test
 * goes from the cart through checkout, address pick and submit to the pay screen, then back to the
 * refreshed cart. The other test refuses to submit when no address is loaded. Both rely on
 * `Shop.until` and `Shop.settle` to wait for asynchronous loads. They check requests through
 * `Shop.logLine` rather than by inspecting the screens' internals.
 */
package com.pelsano.module.PaasOrderComponent;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.pelsano.module.PaasCartComponent.CartSteps;
import com.pelsano.module.main.MainActivity;
import com.pelsano.module.main.PayTypeListActivity;

import org.junit.Test;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Shop;

import static com.pelsano.module.PaasCartComponent.CartSteps.openCart;
import static com.pelsano.module.PaasCartComponent.CheckoutSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.Shop.text;

@RunWith(RobolectricTestRunner.class)
public class OrderSettlementTest {

    /**
     * The `TestRule` from `Shop.signedIn()` wraps every test in this class, so the tests start
     * from the state it prepares.
     */
    @Rule
    public final TestRule requests = Shop.signedIn();

    @Test
    public void theCheckedGoodsAreCheckedOutToTheChosenAddressAndTheOrderIsCreated() throws Exception {
        MainActivity main = openCart();
        OrderSettlementActivity checkout = checkout(main);
        String shown = CartSteps.lay(checkout);
        // `lay` flattens each row's texts with "|" between them. The first shop's line carries its
        // "省10.00元" saving: two cups at 59.00 give the 118.00 subtotal.
        assertTrue(shown, shown.contains("品尚家居旗舰店|真空保温杯|500ml 白色|59.00|2|省10.00元|共1件商品|小计：¥|118.00|"));
        assertTrue(shown, shown.contains("鲜果园|红富士苹果|5斤装|39.90|1|共1件商品|小计：¥|39.90|"));
        // The goods price is the sum of both subtotals: 118.00 + 39.90 = 157.90.
        assertEquals("157.90", text(checkout, R.id.tv_order_settlement_llt_price));

        Intent picker = pickAddress(checkout);
        assertEquals("com.pelsano.module.PaasAddressComponent.AddressListActivity", picker.getComponent().getClassName());
        assertTrue(picker.getBooleanExtra("check", false));
        assertEquals("李雷|13912345678|浙江省杭州市西湖区文三路90号", text(checkout, R.id.tv_order_address_name) + "|"
                + text(checkout, R.id.tv_order_address_phone) + "|" + text(checkout, R.id.tv_order_address_address));
        assertEquals("¥8.00", text(checkout, R.id.tv_order_settlement_llt_freight));
        assertEquals("¥10.00", text(checkout, R.id.tv_order_settlement_llt_discountAmount));
        // The payable total is 157.90 + 8.00 freight − 10.00 discount = 155.90. `startsWith`
        // accepts both "155.9" and "155.90".
        assertTrue(text(checkout, R.id.tv_order_settlement_total_price).startsWith("155.9"));

        View submit = checkout.findViewById(R.id.btn_order_settlement_submit);
        // After the real click, the raw touch below acts as a second tap. A disabled button
        // swallows it without clicking, which is what the null toast check further down relies on.
        submit.performClick();
        touch(submit);
        Intent[] next = {null};
        // The lambda can only capture effectively final locals, so the one-element array carries
        // the intent out of the polling loop.
        Shop.until(() -> (next[0] = Shop.nextIntent(checkout)) != null);
        Intent pay = next[0];
        Shop.settle();
        assertNull("a second tap placed a second order", Shop.toast());
        // The logged order line has the bill code as its second space-separated word and the
        // amount as its last.
        String order = Shop.logLine("order CB");
        assertTrue(order, order.endsWith(" 155.90"));
        assertEquals(PayTypeListActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(order.split(" ")[1], pay.getStringExtra("contractBillcode"));
        assertEquals("/web/pte/pay/saveOrderSubToPay.json", pay.getStringExtra("url"));
        assertTrue(pay.getStringExtra("contractSubCode").startsWith("CS"));
        assertTrue(Shop.logLine("addContractSub").contains("contractSubGmoney=155.9"));

        // Calling `onResume` on the cart tab's fragment makes it reload. The wait then holds until
        // the ordered apple has left the list.
        main.getSupportFragmentManager().findFragmentByTag("tab2").onResume();
        Shop.until(() -> !Shop.text(CartSteps.list(main)).contains("红富士苹果"));
        assertEquals("品尚家居旗舰店|满100减10|修改|电热水壶|1.7L 银色|199.00|1|空气净化器|KJ500|1299.00|1|", Shop.text(CartSteps.list(main)));
    }

    @Test
    public void withoutASavedAddressTheCheckoutAsksForOne() throws Exception {
        // Switches to an account that this test expects to have no saved address.
        Shop.login("13800000003");
        // The "orderDate" extra is built by hand: one shop with one item. This starts checkout
        // without going through the cart.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSettlementActivity.class).putExtra("orderDate",
                "[{memberName:'鲜果园',goodsMoney:'39.90',pmInfo:null,packageList:[{shoppingGoodsList:[{shoppingGoodsId:'3004',goodsName:'红富士苹果',goodsCamount:1,pricesetNprice:'39.90'}]}]}]");
        OrderSettlementActivity checkout = Robolectric.buildActivity(OrderSettlementActivity.class, intent).setup().get();
        // Waits until the address query has been sent, then settles so its reply is handled before
        // the loading dialog is checked.
        Shop.until(() -> Shop.logLine("queryAddressBymerberCode") != null);
        Shop.settle();
        assertFalse(checkout.loadDialog.isShowing());
        checkout.findViewById(R.id.btn_order_settlement_submit).performClick();
        Shop.settle();
        assertEquals("请选择收货地址", Shop.toast());
    }

    /** A finger's tap, which a disabled view takes without a click. */
    private static void touch(View v) {
        // Both events share one down time, and the point (1,1) lies inside the view. The result is
        // a press and release at the same spot.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
