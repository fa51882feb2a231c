/*
 * Drives the cart tab of the main screen with the CartSteps helpers, under the rule that applies
 * Shop.signedIn() around each test. The first test makes a series of row taps and one promotion
 * change, and after each checks the logged request, the toast, the row text and the total. The
 * second taps the same controls after Shop.offline(true) and requires the load dialog to be closed
 * after each tap. The third checks that quantity taps at the limits send nothing.
 */
package com.pelsano.module.PaasCartComponent;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.pelsano.module.main.MainActivity;

import org.junit.Test;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Shop;

import static com.pelsano.module.PaasCartComponent.CartSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest {

    @Rule
    public final TestRule requests = Shop.signedIn();

    @Test
    public void theCartTabListsTheCartByShopAndEveryChangeGoesToTheServer() throws Exception {
        MainActivity main = openCart();
        assertEquals("品尚家居旗舰店|满减|满100减10|满100减10|修改|真空保温杯|500ml 白色|59.00|2|满100减10|修改|电热水壶|1.7L 银色|199.00|1|"
                + "空气净化器|KJ500|1299.00|1|鲜果园|红富士苹果|5斤装|39.90|1|", Shop.text(list(main)));
        // The expected ¥147.90 fits the cup and apple rows with 满100减10 taken once: 2 × 59.00 +
        // 39.90 − 10 = 147.90.
        assertEquals("¥147.90", total(main));

        // The logged request carries checkState=0, yet the total rises by the kettle's 199.00:
        // 118.00 + 199.00 − 10 + 39.90 = 346.90.
        tap(main, "电热水壶", R.id.iv_cart_item_good_choice);
        assertTrue(Shop.logLine("updateShoppingGoodsCheckState").contains("checkState=0"));
        assertEquals("¥346.90", total(main));

        // After the tap the cup row shows 3, which fits the new total: 3 × 59.00 + 199.00 − 10 +
        // 39.90 = 405.90.
        tap(main, "真空保温杯", R.id.llt_cart_item_good_number_add);
        assertEquals("修改成功!", Shop.toast());
        assertTrue(Shop.text(row(main, "真空保温杯")).contains("|3|"));
        assertEquals("¥405.90", total(main));

        row(main, "电热水壶").findViewById(R.id.tv_cart_item_sales_revise).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView promotions = (RecyclerView) dialog.findViewById(R.id.rl_promotion_list);
        list(main);
        // A measure spec of 0 is UNSPECIFIED with size 0. The promotion list is in the dialog's
        // own window, so it is measured and laid out on its own, which gives it child rows to read
        // and click.
        promotions.measure(0, 0);
        promotions.layout(0, 0, 480, 400);
        assertEquals("|满100减10||满150赠随行杯|", Shop.text(promotions));
        assertTrue(((CheckBox) promotions.getChildAt(0).findViewById(R.id.cb_promotion_item_choice)).isChecked());
        // This is the same wait as CartSteps.tap, written out here because the click lands on a
        // dialog row and not on a cart row.
        int loads = Shop.logCount("queryShoppingToC");
        promotions.getChildAt(1).performClick();
        Shop.until(() -> Shop.logCount("queryShoppingToC") > loads && !cart(main).loadDialog.isShowing());
        // After the change the shop heads two promotion groups, 满减 and 满赠, and the kettle row
        // names the new gift promotion.
        assertTrue(Shop.text(list(main)).startsWith("品尚家居旗舰店|满减|满100减10|满赠|满150赠随行杯|"));
        assertTrue(Shop.text(row(main, "电热水壶")).contains("满150赠随行杯|修改|"));

        // Tapping the 鲜果园 shop box takes the apple out of the total: 405.90 − 39.90 = 366.00.
        tap(main, "鲜果园", R.id.iv_cart_item_choice);
        assertEquals("修改成功!", Shop.toast());
        assertEquals("¥366.00", total(main));
    }

    @Test
    public void aChangeThatFailsLeavesTheCartUsable() throws Exception {
        MainActivity main = openCart();
        Shop.offline(true);
        // Each failing change must leave the load dialog closed. Only the toast left by the last
        // tap, 请登录!, is checked.
        row(main, "电热水壶").findViewById(R.id.iv_cart_item_good_choice).performClick();
        Shop.settle();
        assertFalse(cart(main).loadDialog.isShowing());
        row(main, "鲜果园").findViewById(R.id.iv_cart_item_choice).performClick();
        Shop.settle();
        assertFalse(cart(main).loadDialog.isShowing());
        row(main, "真空保温杯").findViewById(R.id.llt_cart_item_good_number_add).performClick();
        Shop.settle();
        assertFalse(cart(main).loadDialog.isShowing());
        assertEquals("请登录!", Shop.toast());
    }

    @Test
    public void aQuantityIsNeitherTakenBelowOneNorAboveTheStock() throws Exception {
        MainActivity main = openCart();
        // The apple row starts at quantity 1. Neither + nor − may send a cart reload, show a toast
        // or change the row's quantity.
        int loads = Shop.logCount("queryShoppingToC");
        row(main, "红富士苹果").findViewById(R.id.llt_cart_item_good_number_add).performClick();
        row(main, "红富士苹果").findViewById(R.id.llt_cart_item_good_number_minus).performClick();
        Shop.settle();
        assertEquals(loads, Shop.logCount("queryShoppingToC"));
        assertEquals(null, ShadowToast.getLatestToast());
        assertTrue(Shop.text(row(main, "红富士苹果")).endsWith("|39.90|1|"));
        assertTrue(!cart(main).loadDialog.isShowing());
    }
}
