/*
 * Drives the order payment flow end to end under Robolectric, signed in through the
 * Shop.signedIn() rule. A cart is checked out to an address and submitted, and the submit intent
 * opens PayTypeListActivity. The tests then tap pay channels and check toasts, a "paid " log line
 * and the activity result. order() is the setup every payment test starts from. It returns an
 * untyped array holding the checkout, its submit intent and the pay screen, in that order, so
 * callers cast by index. The pay screen's result is handed to the checkout by hand with
 * receiveResult, and one test checks the checkbox widget on its own.
 */
package com.pelsano.module.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelsano.module.PaasBaseComponent.ui.IconFontCheckBox;
import com.pelsano.module.PaasOrderComponent.OrderSettlementActivity;

import org.junit.Test;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import testsupport.Shop;

import static com.pelsano.module.PaasCartComponent.CartSteps.*;
import static com.pelsano.module.PaasCartComponent.CheckoutSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Rule
    public final TestRule requests = Shop.signedIn();

    /** Checks the cart's goods out to an address and submits; returns the checkout and leaves the pay screen it starts open. */
    private Object[] order() throws Exception {
        OrderSettlementActivity checkout = checkout(openCart());
        pickAddress(checkout);
        Intent intent = submit(checkout);
        PayTypeListActivity pay = Robolectric.buildActivity(PayTypeListActivity.class, intent).setup().get();
        // Setup only returns once the layout lists the "测试支付" channel, because the tests tap that
        // row straight away.
        Shop.until(() -> lay(pay).contains("测试支付"));
        return new Object[]{checkout, intent, pay};
    }

    @Test
    public void theCheckoutsOrderIsPaidWithTheOpenChannelAndTheSuccessPageOpens() throws Exception {
        Object[] o = order();
        OrderSettlementActivity checkout = (OrderSettlementActivity) o[0];
        PayTypeListActivity pay = (PayTypeListActivity) o[2];
        String code = ((Intent) o[1]).getStringExtra("contractBillcode");
        // The layout text joins view texts with "|". The order amounts show as ¥155.9, while the
        // pay button and the log line use two decimals (155.90).
        assertTrue(lay(pay), lay(pay).contains("订单编号|" + code + "|订单金额|¥155.9|本次应付|¥155.9|"));
        assertTrue(lay(pay).contains("○|测试支付|○|支付宝|○|微信支付|○|银联支付|取消支付|¥|155.90|立即支付|"));

        channel(pay, "支付宝");
        assertEquals("支付宝支付暂未开通", Shop.toast());
        // The same channel is tapped twice and gives two toasts: first it is rejected as
        // unsupported, then no channel counts as chosen. Swapping these steps would change which
        // toast comes back.
        payWith(pay, "银联支付");
        assertEquals("银联支付暂不支持", Shop.toast());
        payWith(pay, "银联支付");
        assertEquals("请选择支付方式", Shop.toast());
        payWith(pay, "测试支付");
        // Both the screen finishing and a "paid " log line are awaited before the line is compared
        // with the bill code and the full amount.
        Shop.until(() -> pay.isFinishing() && Shop.logLine("paid ") != null);
        assertEquals("paid " + code + " 155.90", Shop.logLine("paid "));
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals("success " + code, shadowOf(pay).getResultIntent().getStringExtra("state") + " " + shadowOf(pay).getResultIntent().getStringExtra("contractBillcode"));

        // Feeds the pay screen's result to the checkout under the intent that started it. The
        // checkout must then finish, and Shop.follow yields the callback screen it opened.
        shadowOf(checkout).receiveResult((Intent) o[1], shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertTrue(checkout.isFinishing());
        Shop.settle();
        OrderCallBackActivity done = Shop.follow(checkout);
        assertEquals("支付结果|支付成功|", Shop.text(done.getWindow().getDecorView()));
    }

    @Test
    public void aCheckBoxTurnsOnAndOffAsItIsTapped() {
        // A fresh box shows main_theme after one click and gray_cc after a second, so each click
        // flips the colour.
        IconFontCheckBox box = new IconFontCheckBox(RuntimeEnvironment.getApplication());
        box.performClick();
        assertEquals(box.getResources().getColor(R.color.main_theme), box.getCurrentTextColor());
        box.performClick();
        assertEquals(box.getResources().getColor(R.color.gray_cc), box.getCurrentTextColor());
    }

    @Test
    public void aPaymentWhoseNotifyCallFailsIsReportedAsFailed() throws Exception {
        PayTypeListActivity pay = (PayTypeListActivity) order()[2];
        payWith(pay, "测试支付");
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Runs the main looper one task at a time until the pay screen's handler holds message
        // 10001. When the looper is idle it sleeps 10 ms so work on other threads can post. The
        // backend must stay up until this point.
        while (!pay.mMessageHandler.hasMessages(10001)) {
            if (main.isIdle()) Thread.sleep(10); else main.runOneTask();
        }
        // The backend goes away between the commit's reply and the notify call.
        Shop.stop();
        Shop.settle();
        // The title bar's left button closes the screen. After the failed notify call the result
        // code is 2, the same code that WebBridgeTest feeds back to get the "支付失败" toast.
        pay.findViewById(R.id.llt_paylist_title_left).performClick();
        assertEquals(2, shadowOf(pay).getResultCode());
    }

    @Test
    public void partOfAnOrderIsPaidFromPayEdit() throws Exception {
        Object[] o = order();
        String code = ((Intent) o[1]).getStringExtra("contractBillcode");
        // Opens the part-payment screen for the same bill, with 155.90 as the unpaid total under
        // the extra key "totlePrice".
        ARouter.getInstance().build("/main/payedit").withString("contractBillcode", code).withString("totlePrice", "155.90").navigation();
        PayEditPricetActivity edit = Shop.follow((Activity) o[2]);
        assertTrue(Shop.text(edit.getWindow().getDecorView()).contains("￥155.90"));

        ((EditText) edit.findViewById(R.id.et_payedit_price)).setText("200");
        edit.findViewById(R.id.btn_payedit_pay).performClick();
        Shop.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("本次支付金额不能大于未付金额155.90", Shop.toast());

        ((EditText) edit.findViewById(R.id.et_payedit_price)).setText("50");
        edit.findViewById(R.id.btn_payedit_pay).performClick();
        // A one-slot array lets the lambda below keep the intent it finds, since a captured local
        // would have to be effectively final.
        Intent[] next = {null};
        Shop.until(() -> (next[0] = Shop.nextIntent(edit)) != null);
        assertEquals("/web/pte/pay/saveOrderSubToPay.json", next[0].getStringExtra("url"));
        PayTypeListActivity pay = Robolectric.buildActivity(PayTypeListActivity.class, next[0]).setup().get();
        Shop.until(() -> lay(pay).contains("测试支付"));
        // The new pay screen shows the full order amount but only 50.0 due now. The log line then
        // records 50.00 for the same bill code.
        assertTrue(lay(pay).contains("订单金额|¥155.9|本次应付|¥50.0|"));
        payWith(pay, "测试支付");
        Shop.until(() -> pay.isFinishing() && Shop.logLine("paid ") != null);
        assertEquals("paid " + code + " 50.00", Shop.logLine("paid "));
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }
}
