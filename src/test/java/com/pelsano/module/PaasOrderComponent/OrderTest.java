/*
 * Covers the order screens: the tabbed order list with paging and retries, order details and
 * paying, confirming receipt, logistics traces, evaluating goods and shop, and the photo viewer.
 * It also covers `TimeUtils` and the `ListView` order adapter. The helpers at the end open the
 * list by intent, find each tab's page fragment by its pager tag, scroll a row into view, and open
 * the comment screen from the 待评价 tab. Tests wait with `Shop.until` for asynchronous work. They
 * verify outgoing requests by searching the request log with `Shop.logLine`.
 */
package com.pelsano.module.PaasOrderComponent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelsano.module.PaasBaseComponent.utils.TimeUtils;
import com.pelsano.module.PaasCartComponent.CheckoutSteps;
import com.pelsano.module.PaasOrderComponent.adapter.OrderListShopListAdapter1;
import com.pelsano.module.PaasOrderComponent.model.OrderListShopModel;
import com.pelsano.module.main.Mine;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.Shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Shop.photo;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @Rule
    public final TestRule requests = Shop.signedIn();

    @Test
    public void mineMenuOpensTheTabsWithTheirOrdersPagedAndARowOpensDetails() throws Exception {
        OrderListActivity list = Mine.item("待收货");
        // "first" lists the tab codes and "sec" the tab to select. "012345" gives all six tabs,
        // while "35" in a later test gives only two.
        assertEquals("012345 3", list.getIntent().getStringExtra("first") + " " + list.getIntent().getStringExtra("sec"));
        assertEquals("全部|待付款|待发货|待收货|待评价|已评价|", Shop.text(list.findViewById(R.id.tab_layout)));
        // "sec" of "3" selects the fourth tab, 待收货.
        assertEquals(3, ((ViewPager) list.findViewById(R.id.pager)).getCurrentItem());
        RecyclerView shown = rows(list, 3);
        // The 待收货 tab holds exactly two orders, so the wait ends once both rows are laid out.
        Shop.until(() -> shown.getChildCount() == 2);
        assertEquals("星云数码专营店|实物订单|C2026000008|卖家已发货，待确认收货|牛仔裤|蓝色 32|¥199.0|x1|共|1|件商品 合计：|¥199.00|确认收货|查看物流|",
                Shop.text(shown.getChildAt(0)));
        assertTrue(Shop.text(shown.getChildAt(1)).startsWith("贝鑫自营旗舰店|实物订单|C2026000007|卖家已发货"));

        ((TabLayout) list.findViewById(R.id.tab_layout)).getTabAt(0).select();
        Shop.settle();
        RecyclerView all = rows(list, 0);
        // The 全部 tab's first page fills ten rows. Loading more adds two for a total of 12, and the
        // request log must then show page 2 being asked for.
        Shop.until(() -> all.getAdapter().getItemCount() == 10);
        assertTrue(Shop.text(all.getChildAt(0)).startsWith("星云数码专营店|实物订单|C2026000012|去支付|"));
        ((SmartRefreshLayout) all.getParent()).autoLoadMore();
        Shop.until(() -> all.getAdapter().getItemCount() == 12);
        Shop.until(() -> Shop.logLine("queryContractPageC").contains("page=2"));

        // Tapping a row starts the details screen with that row's bill code as the extra.
        shown.getChildAt(0).performClick();
        Intent details = Shop.nextIntent(list);
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("C2026000008", details.getStringExtra("contractBillcode"));
    }

    @Test
    public void aTimeAtNoonOrAfterReadsAsThatHour() {
        // Both times round-trip with their 24-hour hour kept: 12:30 stays 12 and 18:05 stays 18.
        assertEquals("2026-01-01 12:30:00", TimeUtils.getStrTime(TimeUtils.getTime("2026年01月01日 12:30")));
        assertEquals("2026-01-01 18:05:00", TimeUtils.getStrTime(TimeUtils.getTime("2026年01月01日 18:05")));
    }

    @Test
    public void aTabAsksForItsOwnStateAndAnEmptyOneShowsNoRows() throws Exception {
        // With "35", tab 1 is 已评价, and its request carries dataState=5. Neither its first page nor
        // page 2 returns rows.
        OrderListActivity list = listScreen("35", "1");
        assertEquals("待收货|已评价|", Shop.text(list.findViewById(R.id.tab_layout)));
        RecyclerView none = rows(list, 1);
        Shop.until(() -> Shop.logLine("dataState=5") != null);
        Shop.settle();
        assertEquals(0, none.getAdapter().getItemCount());
        ((SmartRefreshLayout) none.getParent()).autoLoadMore();
        Shop.until(() -> Shop.logLine("page=2") != null);
        Shop.settle();
        assertEquals(0, none.getAdapter().getItemCount());
        // Tab 0 here is 待收货, with the same two orders the first test shows.
        assertEquals(2, rows(list, 0).getAdapter().getItemCount());
    }

    @Test
    public void aFailedPageOrRefreshOfOrdersIsAskedForAgain() throws Exception {
        RecyclerView all = rows(listScreen("012345", "0"), 0);
        Shop.until(() -> all.getAdapter().getItemCount() == 10);
        // `Mine.failThenRetry` runs the failure-and-retry sequence for this list. It uses the
        // request name and 12, the count the list reaches after its second page.
        Mine.failThenRetry(all, "queryContractPageC", 12);
        assertEquals(0, all.getChildCount());
    }

    @Test
    public void theListViewAdapterFillsARecycledRowWithItsOwnOrder() throws Exception {
        // The Gson parse is lenient enough to accept these single-quoted keys. Order A has two
        // goods and order B has one, so a stale row would show a different count.
        List<OrderListShopModel> orders = new Gson().fromJson("[{memberName:'A店',contractMoney:'20',contractBillcode:'C1',dataState:1,contractType:'00',goodsNum:2,"
                + "goodsList:[{goodsName:'g1',pricesetNprice:'10'},{goodsName:'g2',pricesetNprice:'10'}]},"
                + "{memberName:'B店',contractMoney:'5',contractBillcode:'C2',dataState:2,contractType:'00',goodsNum:1,goodsList:[{goodsName:'g3',pricesetNprice:'5'}]}]",
                new TypeToken<List<OrderListShopModel>>() {}.getType());
        OrderListShopListAdapter1 adapter = new OrderListShopListAdapter1(orders, RuntimeEnvironment.getApplication());
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        // The row built for position 0 is passed back as `convertView` for position 1. The adapter
        // must reuse that view and overwrite it with order B's data.
        View row = adapter.getView(0, null, parent);
        assertEquals(row, adapter.getView(1, row, parent));
        // dataState 2 is expected to read 等待卖家发货, and contractType "00" to read 实物订单.
        assertTrue(Shop.text(row), Shop.text(row).startsWith("B店|实物订单|C2|等待卖家发货|"));
        assertEquals(1, ((RecyclerView) row.findViewById(R.id.order_list_goods_list)).getAdapter().getItemCount());
    }

    @Test
    public void detailsThatFailToLoadSayWhy() throws Exception {
        // With the network off, loading details fails. The error toast must appear and the loading
        // dialog must be dismissed.
        Shop.offline(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("contractBillcode", "C2026000003");
        Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup();
        Shop.until(() -> Shop.toast() != null && Shop.toast().startsWith("net error"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void detailsShowTheOrderAndPayOpensThePayScreen() throws Exception {
        OrderDetailsActivity details = details("C2026000003");
        // The details root is flattened in layout order, so empty texts such as freight and
        // invoice show up as empty fields between "|" separators.
        assertEquals("待支付|小贝|13800000001|浙江省杭州市西湖区文三路100号|帆布鞋|黑色 41|¥89.0|x1|优惠|10.0|运费||实付款|¥99.0|发票||C2026000003|1765007200000|",
                Shop.text(details.findViewById(R.id.activity_main)));
        // An unpaid order offers pay but no logistics button.
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_order_details_pay).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.btn_order_details_logistics).getVisibility());
        details.findViewById(R.id.btn_order_details_pay).performClick();
        ShadowActivity.IntentForResult pay = shadowOf(details).getNextStartedActivityForResult();
        // The pay screen is started for a result with request code 111. Its URL is the
        // pay-an-existing-order endpoint, not the new-order one used at checkout.
        assertEquals(111, pay.requestCode);
        assertEquals("com.pelsano.module.main.PayTypeListActivity", pay.intent.getComponent().getClassName());
        assertEquals("C2026000003 /web/pte/pay/saveOrderToPay.json", pay.intent.getStringExtra("contractBillcode") + " " + pay.intent.getStringExtra("url"));
        // `CheckoutSteps.pay` completes payment with the intent the details screen built. The log
        // then records the bill code and the amount 99.00.
        CheckoutSteps.pay(pay.intent);
        assertEquals("paid C2026000003 99.00", Shop.logLine("paid "));
    }

    @Test
    public void aReceivedItemsServiceButtonOpensTheGoodsPick() throws Exception {
        OrderDetailsActivity details = details("C2026000010");
        // The service button on the second goods row, at position 1, passes that position on to
        // the goods pick screen.
        Shop.tap(row(details.findViewById(R.id.rv_order_details_list), 1), "客服");
        Intent pick = Shop.nextIntent(details);
        assertEquals("com.pelsano.module.PaasAfterSaleComponent.GoodsSelectActivity", pick.getComponent().getClassName());
        assertEquals(1, pick.getIntExtra("position", -1));
    }

    @Test
    public void confirmingReceiptMovesTheOrderToEvaluate() throws Exception {
        OrderListActivity list = listScreen("012345", "3");
        RecyclerView waiting = rows(list, 3);
        Shop.until(() -> waiting.getChildCount() == 2);
        // Confirming the first 待收货 row sends C2026000008 to `confirmReceive.json`.
        Shop.tap(waiting.getChildAt(0), "确认收货");
        Shop.until(() -> Shop.logLine("confirmReceive.json") != null);
        assertTrue(Shop.logLine("confirmReceive.json").contains("contractBillcode=C2026000008"));
        ((SmartRefreshLayout) waiting.getParent()).autoRefresh();
        // After a refresh, 待收货 drops from two orders to one. 待评价 grows from three to four, with
        // the confirmed order last at position 3.
        Shop.until(() -> waiting.getAdapter().getItemCount() == 1);
        ((TabLayout) list.findViewById(R.id.tab_layout)).getTabAt(4).select();
        RecyclerView toEvaluate = rows(list, 4);
        ((SmartRefreshLayout) toEvaluate.getParent()).autoRefresh();
        Shop.until(() -> toEvaluate.getAdapter().getItemCount() == 4);
        assertTrue(Shop.text(row(toEvaluate, 3)).startsWith("星云数码专营店|实物订单|C2026000008|已确认收货，待评价|"));
    }

    @Test
    public void logisticsShowTheTracesOfThisOrdersShipment() throws Exception {
        OrderDetailsActivity details = details("C2026000007");
        details.findViewById(R.id.btn_order_details_logistics).performClick();
        // `Shop.follow` returns the activity that the logistics click started, already built.
        LogisticsInformationActivity logistics = Shop.follow(details);
        RecyclerView traces = logistics.findViewById(R.id.rl_logistics_list);
        // Three traces are expected, newest first. Only the top one is checked for the theme
        // colour.
        Shop.until(() -> traces.getChildCount() == 3);
        assertTrue(Shop.text(logistics.getWindow().getDecorView()).startsWith("物流信息||(在途中)|承运公司：|YD|运单编号：|YD0000000007|"));
        assertEquals("【YD0000000007】快件已到达 无锡营业部|2026-12-03 09:00:00|", Shop.text(traces.getChildAt(0)));
        TextView newest = traces.getChildAt(0).findViewById(R.id.tv_logistics_item_info);
        assertEquals(logistics.getResources().getColor(R.color.main_theme), newest.getCurrentTextColor());
    }

    @Test
    public void evaluatingRatesEachGoodWithAPhotoAndTheShopThenTheOrderIsEvaluated() throws Exception {
        // `commentScreen(10)` opens row 11 − 10 = 1 of 待评价. The screen lists two goods, each with
        // an empty score, a 0/100 counter and an add-photo cell.
        OrderCommentActivity comment = commentScreen(10);
        RecyclerView goods = comment.findViewById(R.id.recyclerView_top);
        assertEquals("保温杯|商品评分:||0/100|+|最多（4张）|蓝牙耳机|商品评分:||0/100|+|最多（4张）|", Shop.text(goods));
        assertEquals("店铺评分|服务态度:|物流速度:|", Shop.text(comment.findViewById(R.id.center_title)) + Shop.text(comment.findViewById(R.id.recyclerView_bottom)));
        Shop.tap(goods.getChildAt(0), "最多（4张）");
        ListView choices = ShadowDialog.getLatestDialog().findViewById(com.pelsano.module.PaasBaseComponent.R.id.view_image_listview);
        // In the picker dialog, item 1 opens the album with request code 1003. Item 0 opens the
        // camera, as the viewer test shows with 1002.
        choices.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult album = shadowOf(comment).getNextStartedActivityForResult();
        assertEquals(1003, album.requestCode);
        // The album answers with a list of one photo path under the "result" key.
        shadowOf(comment).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", new ArrayList<>(Arrays.asList(photo("a.png")))));
        Shop.until(() -> ((RecyclerView) goods.getChildAt(1).findViewById(R.id.recyclerView)).getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            // The first good gets 4 stars and the second gets 5.
            rate(goods.getChildAt(i), R.id.top_rating, 4 + i);
            ((EditText) goods.getChildAt(i).findViewById(R.id.center_text)).setText("很好用" + i);
        }
        // "很好用1" is four characters, so the counter reads 4/100.
        assertEquals("4/100|", Shop.text(goods.getChildAt(1).findViewById(R.id.center_number)));
        RecyclerView shop = comment.findViewById(R.id.recyclerView_bottom);
        rate(shop.getChildAt(0), R.id.bar, 5);
        rate(shop.getChildAt(1), R.id.bar, 3);
        comment.findViewById(R.id.btn_submit).performClick();
        Shop.until(comment::isFinishing);
        assertEquals("评价成功", Shop.toast());
        String saved = Shop.logLine("saveEvaluateGoods.json");
        // The goods save must carry the second good's text and a path under /files/, showing the
        // photo was uploaded before saving. It must also contain the TG01-5 marker.
        assertTrue(saved, saved.contains("\"evaluateGoodsContent\":\"很好用1\"") && saved.contains("/files/") && saved.contains("TG01-5"));
        assertTrue(Shop.logLine("saveEvaluateShop.json").contains("TS02-3"));

        // Once evaluated, the order appears as the only row of the 已评价 tab.
        RecyclerView evaluated = rows(listScreen("012345", "5"), 5);
        Shop.until(() -> evaluated.getChildCount() == 1);
        assertTrue(Shop.text(evaluated.getChildAt(0)).contains("C2026000010"));
    }

    @Test
    public void anEvaluationWithoutARatingIsRefused() throws Exception {
        // The goods are left unrated while both shop bars get 5. The screen must refuse with a
        // toast, stay open and send no save request.
        OrderCommentActivity comment = commentScreen(9);
        RecyclerView goods = comment.findViewById(R.id.recyclerView_top);
        ((EditText) goods.getChildAt(0).findViewById(R.id.center_text)).setText("还行");
        RecyclerView shop = comment.findViewById(R.id.recyclerView_bottom);
        rate(shop.getChildAt(0), R.id.bar, 5);
        rate(shop.getChildAt(1), R.id.bar, 5);
        comment.findViewById(R.id.btn_submit).performClick();
        Shop.settle();
        assertEquals("请填写必填项目", Shop.toast());
        assertFalse(comment.isFinishing());
        assertNull(Shop.logLine("saveEvaluate"));
    }

    @Test
    public void theViewerDropsTheUntickedPhotosAndKeepsTheRest() throws Exception {
        OrderCommentActivity comment = commentScreen(9);
        RecyclerView grid = comment.findViewById(R.id.recyclerView_top).findViewById(R.id.recyclerView);
        // Camera permission is granted first, so choosing the camera starts it right away instead
        // of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Shop.tap(grid, "最多（4张）");
        ListView choices = ShadowDialog.getLatestDialog().findViewById(com.pelsano.module.PaasBaseComponent.R.id.view_image_listview);
        choices.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult camera = shadowOf(comment).getNextStartedActivityForResult();
        assertEquals(1002, camera.requestCode);
        Intent shot = new Intent();
        // The camera result is an 8×8 bitmap under "data". The wait covers both its upload request
        // and the grid growing to the photo plus the add cell.
        shot.putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(comment).receiveResult(camera.intent, Activity.RESULT_OK, shot);
        Shop.until(() -> Shop.logLine("uploadGoodsFile") != null && grid.getChildCount() == 2);
        Shop.settle();
        Shop.tap(grid, "最多（4张）");
        choices = ShadowDialog.getLatestDialog().findViewById(com.pelsano.module.PaasBaseComponent.R.id.view_image_listview);
        choices.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult album = shadowOf(comment).getNextStartedActivityForResult();
        shadowOf(comment).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", new ArrayList<>(Arrays.asList(photo("b.png"), photo("c.png")))));
        // One camera photo plus two album photos makes three. With the add cell, the grid holds
        // four children, matching the viewer's count of 3.
        Shop.until(() -> grid.getChildCount() == 4);
        Shop.settle();

        // Tapping a photo opens the viewer for a result with request code 2333.
        grid.getChildAt(0).findViewById(R.id.return_good_sc_main).performClick();
        ShadowActivity.IntentForResult view = shadowOf(comment).getNextStartedActivityForResult();
        assertEquals(2333, view.requestCode);
        // Robolectric only records the started intent, so the viewer is built from that intent to
        // be driven directly.
        ShowImagesActivity viewer = Robolectric.buildActivity(ShowImagesActivity.class, view.intent).setup().get();
        Shop.settle();
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        CheckBox first = ((ViewGroup) pager.getChildAt(0)).findViewById(R.id.checkbox);
        // Every photo starts ticked. Unticking the first and pressing OK returns result code 2333
        // with the kept photos.
        assertTrue(first.isChecked());
        first.performClick();
        viewer.findViewById(R.id.tv_ok).performClick();
        assertTrue(viewer.isFinishing());
        assertEquals(2333, shadowOf(viewer).getResultCode());
        // The viewer's result is fed back to the comment screen, just as the platform would
        // deliver it.
        shadowOf(comment).receiveResult(view.intent, 2333, shadowOf(viewer).getResultIntent());
        Shop.settle();
        // Two kept photos plus the add cell make three children. The first cell must still show an
        // image.
        assertEquals(3, grid.getChildCount());
        assertTrue(((android.widget.ImageView) grid.getChildAt(0).findViewById(R.id.return_good_sc_main)).getDrawable() != null);
    }

    /**
     * Settles after setup, so the first requests of the selected tab have been handled when the
     * activity is returned.
     */
    private OrderListActivity listScreen(String first, String sec) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("first", first).putExtra("sec", sec);
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        Shop.settle();
        return list;
    }

    /** The list of the tab at the position, once its page is built. */
    private static RecyclerView rows(OrderListActivity list, int position) throws Exception {
        // "android:switcher:<pager id>:<position>" is the tag a `FragmentPagerAdapter` gives its
        // pages. Waiting on it ensures that tab's page has been created before its view is read.
        Shop.until(() -> list.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position) != null);
        Fragment page = list.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        return page.getView().findViewById(R.id.recyclerView);
    }

    /** The details screen of the order, once it shows. */
    public static OrderDetailsActivity details(String code) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("contractBillcode", code);
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        // The root view turning visible is used as the sign that the order has loaded.
        Shop.until(() -> details.findViewById(R.id.activity_main).getVisibility() == View.VISIBLE);
        return details;
    }

    /** The comment screen as the list's "评价" button opens it, for the order at that row of the 待评价 tab. */
    private OrderCommentActivity commentScreen(int order) throws Exception {
        // 待评价 starts with three orders. The formula 11 − order maps orders 11, 10 and 9 to rows 0,
        // 1 and 2.
        RecyclerView toEvaluate = rows(listScreen("012345", "4"), 4);
        Shop.until(() -> toEvaluate.getAdapter().getItemCount() == 3);
        Shop.tap(row(toEvaluate, 11 - order), "评价");
        // The list's context is the activity that started the comment screen. `Shop.follow` builds
        // that started screen.
        OrderCommentActivity comment = Shop.follow((Activity) toEvaluate.getContext());
        // The submit button turning visible marks the goods as loaded.
        Shop.until(() -> comment.findViewById(R.id.btn_submit).getVisibility() == View.VISIBLE);
        Shop.settle();
        return comment;
    }

    /** The row at the position, scrolled into view. */
    private static View row(RecyclerView list, int position) throws Exception {
        // Scrolling first makes the `RecyclerView` bind the row, so its view holder can be found.
        list.scrollToPosition(position);
        Shop.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void rate(View row, int bar, int stars) {
        ((RatingBar) row.findViewById(bar)).setRating(stars);
    }
}
