/*
 * Robolectric tests of the Mine tab and the screens it opens. They cover the user header and the
 * menu the server builds, the header's changes across sign-in and sign-out, the coupon lists with
 * paging and failures, serialization of a coupon, the profile loading dialog, menu icons without a
 * glyph, and pay passwords. The rule here is Shop.requests rather than signedIn, so each test that
 * needs a session calls Shop.login itself. Tab views come from Mine.open and Mine.item. Lists are
 * read after Mine.lay or Mine.rows lays them out in a 480 by 4000 box, so their rows exist.
 */
package com.pelsano.module.main;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelsano.module.PaasBaseComponent.utils.PreferenceUtil;
import com.pelsano.module.PaasSettingComponent.SettingActivity;
import com.pelsano.module.main.fragment.CouponFragment;
import com.pelsano.module.main.fragment.MineFragment;
import com.pelsano.module.main.model.CouponModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import testsupport.Shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * There is no session by default; the signed-out test and the first half of the return test
     * rely on this.
     */
    @Rule
    public final TestRule requests = Shop.requests();

    @Test
    public void mineTabShowsTheUserAndTheServersMenuAndOpensItsItems() throws Exception {
        Shop.login();
        View mine = Mine.open();
        Activity main = (Activity) mine.getContext();
        LinearLayout bar = ((MainActivity) main).card_view;
        // The selected tab, at index 3, shows its name in the theme colour, while the icon of an
        // unselected tab, at index 0, is grey.
        assertEquals(main.getResources().getColor(R.color.main_theme), ((TextView) bar.getChildAt(3).findViewById(R.id.tv_menu_bottom_name)).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.gray_c), ((TextView) bar.getChildAt(0).findViewById(R.id.tv_menu_bottom_icon)).getCurrentTextColor());
        TextView name = mine.findViewById(R.id.tv_mine_user_name);
        Shop.until(() -> name.getText().toString().equals("小贝"));
        assertEquals("13800000001", com.pelsano.module.PaasBaseComponent.utils.PreferenceUtil.getStringValue("userphone", "", main));
        String shown = Mine.text(mine);
        // Shop.text joins the texts of views with |, so these strings check both the labels and
        // their order; an icon glyph comes before its label.
        assertTrue(shown, shown.contains("商品收藏|店铺收藏|浏览记录|"));
        assertTrue(shown, shown.contains("我的订单|全部订单|"));
        assertTrue(shown, shown.contains("★|优惠券|✎|我的评价|"));
        assertTrue(shown, shown.contains("版本号："));
        // The most recent dialog must no longer be showing once the header is filled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Each tap only queues an intent, and nextIntent takes it, so each tap is checked on its
        // own. The 站内信 item and the header icons lead to intents that differ only in their
        // menuAction extra.
        Mine.tap(mine, "优惠券");
        assertEquals(MyCouponActivity.class.getName(), Shop.nextIntent(main).getComponent().getClassName());
        Mine.tap(mine, "站内信");
        assertEquals("webmail", Shop.nextIntent(main).getStringExtra("menuAction"));
        mine.findViewById(R.id.iv_mine_head_msg).performClick();
        assertEquals("webmail", Shop.nextIntent(main).getStringExtra("menuAction"));
        mine.findViewById(R.id.iv_mine_head_setting).performClick();
        assertEquals("security", Shop.nextIntent(main).getStringExtra("menuAction"));
        mine.findViewById(R.id.iv_mine_head_info).performClick();
        assertEquals("personal", Shop.nextIntent(main).getStringExtra("menuAction"));
    }

    @Test
    public void loggedOutTheMineTabShowsNoUser() throws Exception {
        View mine = Mine.open();
        Activity main = (Activity) mine.getContext();
        // Without a session the profile response is reported with the 解析异常! toast, but the loader
        // must still close and the menu must still be built.
        Shop.settle();
        assertEquals("", ((TextView) mine.findViewById(R.id.tv_mine_user_name)).getText().toString());
        assertEquals("解析异常!", Shop.toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Mine.text(mine).contains("优惠券"));
    }

    @Test
    public void theShownMineTabShowsWhoSignedInOrOutOnReturn() throws Exception {
        // The tab is opened before signing in, so the name starts empty. Each pause and resume
        // must then reload it: the nickname shows after login, and the name is empty again after
        // logging out from a separately built Settings screen.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Shop.until(() -> main.card_view.getChildCount() == 4);
        main.card_view.getChildAt(3).performClick();
        Shop.settle();
        Shop.login();
        controller.pause().resume();
        Shop.until(() -> ((TextView) main.findViewById(R.id.tv_mine_user_name)).getText().toString().equals("小贝"));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(com.pelsano.module.PaasSettingComponent.R.id.btn_setting_login_out).performClick();
        Shop.until(setting::isFinishing);
        controller.pause().resume();
        Shop.settle();
        assertEquals("", ((TextView) main.findViewById(R.id.tv_mine_user_name)).getText().toString());
    }

    @Test
    public void couponsInThreeTabsWithCountsPagesAndAnEmptyTab() throws Exception {
        Shop.login();
        // Mine.item taps 优惠券 in the Mine tab and follows the screen that this starts.
        MyCouponActivity coupons = Mine.item("优惠券");
        TabLayout tabs = coupons.findViewById(R.id.tab_layout);
        ViewPager pager = coupons.findViewById(R.id.pager);
        // The first tab's title carries the unused count from the server, 12 here.
        Shop.until(() -> tabs.getTabAt(0).getText().toString().equals("未使用(12)"));
        // instantiateItem returns the fragment the adapter already holds for that position, so its
        // view is the list being shown.
        CouponFragment unused = (CouponFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).instantiateItem(pager, 0);
        View list = unused.getView().findViewById(R.id.recyclerView);
        // The first load shows 10 of the 12 coupons, one load-more brings the count to 12, and the
        // next load-more reports 没有更多了 (no more).
        assertEquals(10, Mine.rows(list).size());
        String rows = Mine.text(list);
        // Row text depends on the coupon kind: an amount coupon shows ￥ and its value, a threshold
        // coupon shows 减, its value and its condition, and a discount coupon shows its 8折 rate.
        assertTrue(rows, rows.contains("￥|10||10元优惠券 #1|") && rows.contains("减|20||满100减20 #2||使用条件100|") && rows.contains("8折||8折券 #3|"));
        ((SmartRefreshLayout) unused.getmRefreshLayout()).autoLoadMore();
        Shop.until(() -> Mine.rows(list).size() == 12);
        ((SmartRefreshLayout) unused.getmRefreshLayout()).autoLoadMore();
        Shop.settle();
        assertEquals("没有更多了", Shop.toast());

        pager.setCurrentItem(1);
        Shop.until(() -> tabs.getTabAt(1).getText().toString().equals("已使用(2)"));
        pager.setCurrentItem(2);
        Shop.settle();
        // The expired tab shows its no-data view, and its title has no count in brackets.
        CouponFragment expired = (CouponFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).instantiateItem(pager, 2);
        assertEquals(View.VISIBLE, expired.getView().findViewById(R.id.ll_nodata).getVisibility());
        assertEquals("已过期", tabs.getTabAt(2).getText().toString());
    }

    @Test
    public void couponListKeepsItsRowsThroughRefreshesFailuresAndARecreation() throws Exception {
        Shop.login();
        ActivityController<MyCouponActivity> controller = Robolectric.buildActivity(MyCouponActivity.class).setup();
        ViewPager pager = controller.get().findViewById(R.id.pager);
        CouponFragment unused = (CouponFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).instantiateItem(pager, 0);
        View list = unused.getView().findViewById(R.id.recyclerView);
        Shop.until(() -> Mine.rows(list).size() == 10);
        SmartRefreshLayout refresh = (SmartRefreshLayout) unused.getmRefreshLayout();
        // Idling the looper once checks the rows while the refresh is under way, and again after
        // settling, so a refresh never empties the list in between.
        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, Mine.rows(list).size());
        Shop.settle();
        assertEquals(10, Mine.rows(list).size());

        // failThenRetry runs load-more and refresh with the network down, and requires page 2 to
        // be asked for again once the network is back, ending with 12 rows.
        Mine.failThenRetry((RecyclerView) list, "queryUsercouponPageForC", 12);

        // After recreate, the pager is looked up again from the new activity, and switching to the
        // second tab must still load its count.
        controller.recreate();
        ((ViewPager) controller.get().findViewById(R.id.pager)).setCurrentItem(1);
        TabLayout tabs = controller.get().findViewById(R.id.tab_layout);
        Shop.until(() -> tabs.getTabAt(1).getText().toString().equals("已使用(2)"));
    }

    @Test
    public void aCouponWithItsPromotionCanBePassedAsASerializableExtra() throws Exception {
        // A coupon parsed with its promotion's condition and discount lists must survive Java
        // serialization; reading the discount amount back shows that the nested lists came
        // through.
        CouponModel coupon = new Gson().fromJson("{\"pbCode\":\"0004\",\"pmPromotion\":{\"pmPromotionConditionList\":[{\"condConstraint\":\"100\"}],"
                + "\"pmPromotionDiscountList\":[{\"discAmount\":20}]}}", CouponModel.class);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(coupon);
        CouponModel copy = (CouponModel) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(20, copy.getPmPromotion().getPmPromotionDiscountList().get(0).getDiscAmount());
    }

    @Test
    public void aProfileRequestThatFailsClosesTheLoadingDialog() throws Exception {
        Shop.login();
        MainActivity main = Shop.main();
        // Going offline after the main screen has loaded but before the Mine tab opens makes the
        // tab's profile request fail; its loadDialog must be closed afterwards.
        Shop.offline(true);
        main.card_view.getChildAt(3).performClick();
        Shop.settle();
        assertFalse(((MineFragment) main.getSupportFragmentManager().findFragmentByTag("tab3")).loadDialog.isShowing());
    }

    @Test
    public void menuIconsTheAppHasNoGlyphForAreLeftBlank() throws Exception {
        Shop.login();
        MainActivity main = Shop.main();
        // Replacing icon-user with icon-gift in the stored menu JSON gives an icon that, by this
        // test, has no glyph, so the 个人资料 entry shows an empty segment before its label.
        PreferenceUtil.setStringValue("topPerMenuList", Shop.pref("topPerMenuList").replace("icon-user", "icon-gift"), main);
        main.card_view.getChildAt(3).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(Mine.text(main.getSupportFragmentManager().findFragmentByTag("tab3").getView()).contains("|个人资料|"));
        // With the network down, a new MainActivity builds its bottom bar from the stored menu, so
        // the Mine tab's icon is blank in the bar's text as well.
        Shop.offline(true);
        MainActivity stored = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("⌂|首页|☰|分类|⊕|购物车||我的|", Shop.text(stored.card_view));
    }

    @Test
    public void setsThenChangesThePayPassword() throws Exception {
        Shop.login();
        View mine = Mine.open();
        Activity main = (Activity) mine.getContext();
        Mine.tap(mine, "支付密码");
        PayEditPasswordActivity set = Shop.follow(main);
        // With no pay password set yet, the old-password row is hidden; once one is set, the next
        // visit shows it.
        assertEquals(View.GONE, set.findViewById(R.id.llt_payedit_password_old_password).getVisibility());
        type(set, R.id.et_payedit_password_new_password, "123456");
        type(set, R.id.et_payedit_password_new_password_again, "123456");
        set.findViewById(R.id.btn_payedit_password).performClick();
        Shop.until(set::isFinishing);
        assertEquals("密码设置成功", Shop.toast());
        // The server log line for updateUserPaywd must be a POST.
        assertTrue(Shop.logLine("updateUserPaywd").startsWith("POST "));

        Mine.tap(mine, "支付密码");
        PayEditPasswordActivity change = Shop.follow(main);
        assertEquals(View.VISIBLE, change.findViewById(R.id.llt_payedit_password_old_password).getVisibility());
        // A wrong old password keeps the screen open. Retyping only the old field, with the
        // password set above, then succeeds, because the new fields keep their values.
        type(change, R.id.et_payedit_password_old_password, "654321");
        type(change, R.id.et_payedit_password_new_password, "111111");
        type(change, R.id.et_payedit_password_new_password_again, "111111");
        change.findViewById(R.id.btn_payedit_password).performClick();
        Shop.settle();
        assertFalse(change.isFinishing());
        type(change, R.id.et_payedit_password_old_password, "123456");
        change.findViewById(R.id.btn_payedit_password).performClick();
        Shop.until(change::isFinishing);
    }

    @Test
    public void sixDigitPayPasswordEntry() throws Exception {
        Shop.login();
        PayPasswordActivity entry = Mine.item("输入支付密码");
        // Five digits are refused and the screen stays open; six digits finish it with result code
        // 1 and the digits in the password extra.
        type(entry, R.id.pet_pay_password, "12345");
        entry.findViewById(R.id.btn_topay).performClick();
        assertFalse(entry.isFinishing());
        type(entry, R.id.pet_pay_password, "123456");
        entry.findViewById(R.id.btn_topay).performClick();
        assertTrue(entry.isFinishing());
        assertEquals(1, shadowOf(entry).getResultCode());
        assertEquals("123456", shadowOf(entry).getResultIntent().getStringExtra("password"));
    }

    /**
     * The text is set directly without key events; MineTest's own tests use this helper.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
