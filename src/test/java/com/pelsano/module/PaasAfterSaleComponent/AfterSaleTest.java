/*
 * Robolectric tests drive the after-sale flow for a signed-in user. The main path runs from an
 * order's details screen through goods selection, service type, and the return form with its
 * reason list and photo uploads, to the request's details screen. Other tests cover the paged
 * records list opened from the Mine menu. Screens are reached by clicking and following the
 * started intent, or by building the activity from a hand-made or replayed intent, and server
 * effects are checked through Shop.logLine and toasts. Order details come from OrderTest.details,
 * keyed by order code, and the helpers at the bottom hold the steps several tests repeat.
 */
package com.pelsano.module.PaasAfterSaleComponent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.pelsano.module.PaasAfterSaleComponent.model.ReturnGoodDetailsModel;
import com.pelsano.module.PaasOrderComponent.OrderDetailsActivity;
import com.pelsano.module.main.Mine;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.Shop;

import static com.pelsano.module.PaasOrderComponent.OrderTest.details;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Shop.photo;
import static testsupport.Shop.text;

@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest {

    @Rule
    public final TestRule requests = Shop.signedIn();

    @Test
    public void wholeOrderRefundPicksTheGoodsOneByOneOrAllThenReturnAndRefund() throws Exception {
        // Order C2026000007 has two shipped goods. The whole-order refund opens goods selection
        // with both listed, and OK with nothing chosen only toasts.
        OrderDetailsActivity details = details("C2026000007");
        details.findViewById(R.id.btn_order_details_all_refund).performClick();
        GoodsSelectActivity pick = Shop.follow(details);
        List<View> rows = Mine.rows(pick.findViewById(R.id.recyclerView));
        assertEquals("棉麻衬衫|白色 L|已发货|129.0|1|牛仔裤|蓝色 32|已发货|199.0|2|", Shop.text(rows.get(0)) + Shop.text(rows.get(1)));
        pick.findViewById(R.id.goods_select_ok).performClick();
        assertEquals("你还没选择商品呢！", Shop.toast());

        // Selection carries across OK clicks. With row 1 chosen the selection is [1]. Select-all
        // and then tapping row 0 unselects row 0, giving [1] again. Tapping row 0 once more gives
        // [0, 1], and the type screen opens.
        rows.get(1).performClick();
        pick.findViewById(R.id.goods_select_ok).performClick();
        assertEquals(Arrays.asList(1), Shop.nextIntent(pick).getIntegerArrayListExtra("selectItem"));
        pick.findViewById(R.id.goods_select_all_tv).performClick();
        rows.get(0).performClick();
        pick.findViewById(R.id.goods_select_ok).performClick();
        assertEquals(Arrays.asList(1), Shop.nextIntent(pick).getIntegerArrayListExtra("selectItem"));
        rows.get(0).performClick();
        pick.findViewById(R.id.goods_select_ok).performClick();
        SelectServiceTypeActivity type = Shop.follow(pick);
        assertEquals(Arrays.asList(0, 1), type.getIntent().getIntegerArrayListExtra("selectItem"));

        // The second type finishes the type screen and opens the form with type 2, listing every
        // selected good with its quantity. The total is the sum of price times quantity: 129.0 × 1
        // + 199.0 × 2 = 527.0.
        type.findViewById(R.id.return_good_type_2).performClick();
        assertTrue(type.isFinishing());
        ReturnGoodsActivity form = Shop.follow(type);
        assertEquals(2, form.getIntent().getIntExtra("type", 0));
        assertEquals("棉麻衬衫|白色 L|-|1|+|牛仔裤|蓝色 32|-|2|+|", Mine.text(form.findViewById(R.id.rl_return_good_list)));
        assertEquals("￥ 527.0", text(form, R.id.tv_return_good_price_more));
    }

    @Test
    public void aShippedItemGoesRefundOnlyWithItsEditedQuantity() throws Exception {
        OrderDetailsActivity details = details("C2026000007");
        // The item-level refund on a shipped row opens goods selection holding that one good only.
        Mine.rows(details.findViewById(R.id.rv_order_details_list)).get(1).findViewById(R.id.btn_order_list_good_item_refund).performClick();
        GoodsSelectActivity pick = Shop.follow(details);
        List<View> rows = Mine.rows(pick.findViewById(R.id.recyclerView));
        assertEquals(1, rows.size());
        rows.get(0).performClick();
        pick.findViewById(R.id.goods_select_ok).performClick();
        SelectServiceTypeActivity type = Shop.follow(pick);
        // The first type opens the form, whose total starts at 199.0 × 2 = 398.0.
        type.findViewById(R.id.return_good_type_1).performClick();
        ReturnGoodsActivity form = Shop.follow(type);
        RecyclerView goods = form.findViewById(R.id.rl_return_good_list);
        assertEquals("牛仔裤|蓝色 32|-|2|+|", Mine.text(goods));
        assertEquals("￥ 398.0", text(form, R.id.tv_return_good_price));

        // The quantity stays between 1 and the ordered count of 2. Adding at 2 toasts, one minus
        // brings it to 1, and a second minus toasts, so the total becomes 199.0.
        View row = Mine.rows(goods).get(0);
        row.findViewById(R.id.llt_cart_item_good_number_add).performClick();
        assertEquals("真的不能再多了", Shop.toast());
        row.findViewById(R.id.llt_cart_item_good_number_minus).performClick();
        row.findViewById(R.id.llt_cart_item_good_number_minus).performClick();
        assertEquals("真的不能再少了", Shop.toast());
        assertEquals("￥ 199.0", text(form, R.id.tv_return_good_price));

        // Type 1 is sent as refundType B01 with the edited count and amount, and the details
        // screen shows the good at quantity 1.
        reason(form, 0);
        ReturnGoodsDetailsActivity shown = submit(form);
        String sent = Shop.logLine("saveRefund.json");
        assertTrue(sent, sent.contains("\"refundType\":\"B01\"") && sent.contains("\"goodsNum\":1,") && sent.contains("\"refundMoney\":199.0"));
        assertTrue(Shop.text(shown.findViewById(R.id.recyclerView_details_goods)).startsWith("牛仔裤|蓝色 32|199.0|1|"));
    }

    @Test
    public void anUnshippedItemOpensTheRequestWithThatItemOnly() throws Exception {
        // For order C2026000004 the item refund skips goods selection and the type screen. It
        // opens the form with type 1 and that item alone, totalling 478.0.
        OrderDetailsActivity details = details("C2026000004");
        Mine.rows(details.findViewById(R.id.rv_order_details_list)).get(1).findViewById(R.id.btn_order_list_good_item_refund).performClick();
        ReturnGoodsActivity form = Shop.follow(details);
        assertEquals(1, form.getIntent().getIntExtra("type", 0));
        assertEquals("蓝牙耳机|白色|-|2|+|", Mine.text(form.findViewById(R.id.rl_return_good_list)));
        assertEquals("￥ 478.0", text(form, R.id.tv_return_good_price_more));
    }

    @Test
    public void theRequestNeedsAReasonAndCarriesUpToThreeUploadedPhotos() throws Exception {
        OrderDetailsActivity details = details("C2026000009");
        // Select-all through the image control, then type 2, reaches the form. Submitting without
        // a reason toasts and sends nothing.
        details.findViewById(R.id.btn_order_details_all_customer_service).performClick();
        GoodsSelectActivity pick = Shop.follow(details);
        pick.findViewById(R.id.goods_select_all_img).performClick();
        pick.findViewById(R.id.goods_select_ok).performClick();
        SelectServiceTypeActivity type = Shop.follow(pick);
        type.findViewById(R.id.return_good_type_2).performClick();
        ReturnGoodsActivity form = Shop.follow(type);
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择退款原因", Shop.toast());
        assertEquals(null, Shop.logLine("saveRefund.json"));

        RecyclerView photos = form.findViewById(R.id.rl_return_good_list_pz);
        // Camera permission is granted first, so choosing the camera starts it for a result with
        // code 1002. Its result carries a bitmap under data, and the form uploads it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        pickPhotos(form, photos, 0);
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(1002, camera.requestCode);
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        Shop.until(() -> Shop.logLine("uploadGoodsFile") != null);
        // The album, code 1003, returns two file paths under result. The test waits until the
        // latest dialog is no longer showing before it counts tiles.
        pickPhotos(form, photos, 1);
        ShadowActivity.IntentForResult album = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(1003, album.requestCode);
        shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", new ArrayList<>(Arrays.asList(photo("a.png"), photo("b.png")))));
        Shop.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Three photos plus the trailing add tile make four tiles. Tapping the add tile at three
        // photos is refused with a toast.
        List<View> tiles = Mine.rows(photos);
        assertEquals(4, tiles.size());
        assertTrue(((ImageView) tiles.get(1).findViewById(R.id.return_good_sc_main)).getDrawable() != null);
        // Tapping a photo opens the viewer for a result. Closing it with OK and replaying result
        // 2333 leaves the photos unchanged.
        tiles.get(0).findViewById(R.id.return_good_sc_main).performClick();
        ShadowActivity.IntentForResult view = shadowOf(form).getNextStartedActivityForResult();
        ShowASImagesActivity viewer = Robolectric.buildActivity(ShowASImagesActivity.class, view.intent).setup().get();
        viewer.findViewById(R.id.tv_ok).performClick();
        shadowOf(form).receiveResult(view.intent, 2333, shadowOf(viewer).getResultIntent());
        assertEquals(4, Mine.rows(photos).size());
        tiles.get(3).findViewById(R.id.return_goods_main).performClick();
        assertEquals("上传到达最大数目", Shop.toast());
        // Deleting the first photo drops the tiles to three: two photos and the add tile.
        tiles.get(0).findViewById(R.id.return_good_sc_delete).performClick();
        assertEquals(3, Mine.rows(photos).size());

        // Reason 2 and a memo are sent with type 2 as refundType B02. The details screen shows the
        // reason, amount and memo, and its evidence tiles hide the delete control.
        reason(form, 2);
        ((EditText) form.findViewById(R.id.tv_return_good_context)).setText("鞋底开胶");
        ReturnGoodsDetailsActivity shown = submit(form);
        assertTrue(Shop.logLine("saveRefund.json").contains("\"refundType\":\"B02\""));
        assertEquals("质量问题|99.0|", text(shown, R.id.return_good_details_title_top) + "|" + text(shown, R.id.return_good_details_price) + "|");
        assertEquals("鞋底开胶", text(shown, R.id.return_good_details_message));
        List<View> evidence = Mine.rows(shown.findViewById(R.id.recyclerView_details_pz));
        assertEquals(3, evidence.size());
        assertEquals(View.GONE, evidence.get(0).findViewById(R.id.return_good_sc_delete).getVisibility());
    }

    @Test
    public void detailsShowTheStateAndWithdrawAfterConfirming() throws Exception {
        // The details for this record show the awaiting-review status and a withdraw button in the
        // top area.
        ReturnGoodsDetailsActivity shown = detailsOf("20181017000000111");
        assertEquals("提交申请成功，等待卖家审核", text(shown, R.id.tv_order_details_status));
        assertEquals("20181017000000111|商品与描述不符|暂无|", text(shown, R.id.return_good_details_no) + "|" + text(shown, R.id.return_good_details_title_top) + "|" + text(shown, R.id.return_good_details_message) + "|");
        assertEquals("提交申请成功，等待卖家审核|撤销申请|", Shop.text(shown.findViewById(R.id.rl_top)));

        // Withdraw asks for confirmation. The negative button leaves the screen open; the positive
        // one sends the request and closes the screen with a toast.
        shown.findViewById(R.id.return_good_details_cx).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要撤销申请吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(shown.isFinishing());
        shown.findViewById(R.id.return_good_details_cx).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shop.until(shown::isFinishing);
        assertEquals("已撤销申请", Shop.toast());

        // Reopening the same record shows the withdrawing status and hides the withdraw button, so
        // the withdrawal holds across a fresh load.
        ReturnGoodsDetailsActivity again = detailsOf("20181017000000111");
        assertEquals("撤销退款申请中...", text(again, R.id.tv_order_details_status));
        assertEquals(View.GONE, again.findViewById(R.id.return_good_details_cx).getVisibility());
    }

    @Test
    public void mineOpensTheRecordsPagedAndARecordOpensItsDetails() throws Exception {
        // Records come ten to a page. Load-more asks for page 2 and brings the count to 12, and
        // C2026900001 must not appear.
        CustomerServiceListActivity records = Mine.item("售后记录");
        RecyclerView list = records.findViewById(R.id.rl_cucustomer_service_list);
        Shop.until(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("贝鑫自营旗舰店|待审核|订单号：|C2026000011|蓝牙耳机|白色|¥239.00|x1|退款商品数：|1|合计：|¥239.00|查看详情|",
                Shop.text(Mine.rows(list).get(0)));
        ((SmartRefreshLayout) records.findViewById(R.id.srl_cucustomer_service)).autoLoadMore();
        Shop.until(() -> list.getAdapter().getItemCount() == 12);
        assertTrue(Shop.logLine("queryRefundPageBuy").contains("page=2"));
        assertFalse(Mine.text(list).contains("C2026900001"));
        ((SmartRefreshLayout) records.findViewById(R.id.srl_cucustomer_service)).autoRefresh();
        Shop.until(() -> Shop.logLine("queryRefundPageBuy").contains("page=1"));
        Shop.until(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(1, ((RecyclerView) Mine.rows(list).get(0).findViewById(R.id.customer_service_list_goods_list)).getItemDecorationCount());

        // A row's details button opens the details screen with the record code as dataObj.
        Mine.rows(list).get(0).findViewById(R.id.btn_customer_service_list_confirm).performClick();
        ReturnGoodsDetailsActivity shown = Shop.follow(records);
        assertEquals("20181017000000111", shown.getIntent().getStringExtra("dataObj"));
        Shop.until(() -> shown.findViewById(R.id.sl_mine_scroll).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFailedPageOfRecordsIsAskedForAgain() throws Exception {
        CustomerServiceListActivity records = Mine.item("售后记录");
        RecyclerView list = records.findViewById(R.id.rl_cucustomer_service_list);
        Shop.until(() -> list.getAdapter().getItemCount() == 10);
        // The failed-page case is handed to Mine.failThenRetry with the records endpoint and 12 as
        // the expected count.
        Mine.failThenRetry(list, "queryRefundPageBuy", 12);
    }

    @Test
    @Config(qualifiers = "h200dp")
    public void selectAllOnAShortScreenTakesTheGoodsScrolledAway() throws Exception {
        OrderDetailsActivity details = details("C2026000007");
        details.findViewById(R.id.btn_order_details_all_refund).performClick();
        GoodsSelectActivity pick = Shop.follow(details);
        RecyclerView list = pick.findViewById(R.id.recyclerView);
        list.scrollToPosition(1);
        Shop.until(() -> list.getChildCount() == 1 && list.getChildAdapterPosition(list.getChildAt(0)) == 1);
        pick.findViewById(R.id.goods_select_all_tv).performClick();
        pick.findViewById(R.id.goods_select_ok).performClick();
        assertEquals(Arrays.asList(0, 1), Shop.nextIntent(pick).getIntegerArrayListExtra("selectItem"));
    }

    @Test
    public void aRecordWithoutAMemoShowsNone() throws Exception {
        // A second account's record has no memo, and the memo field shows the same fallback text
        // as the first record.
        Shop.login("13800000002");
        ReturnGoodsDetailsActivity shown = detailsOf("20261110000000013");
        assertEquals("暂无", text(shown, R.id.return_good_details_message));
        assertFalse(shown.isFinishing());
    }

    @Test
    public void detailsOrAWithdrawThatFailSayWhyAndStay() throws Exception {
        // With the network off, opening details only toasts an error starting with net error. Once
        // online the details load; offline again, a confirmed withdraw fails and the screen stays
        // open.
        Shop.offline(true);
        Robolectric.buildActivity(ReturnGoodsDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReturnGoodsDetailsActivity.class)
                .putExtra("dataObj", "20181017000000111")).setup();
        Shop.until(() -> Shop.toast() != null && Shop.toast().startsWith("net error"));
        Shop.offline(false);
        ReturnGoodsDetailsActivity shown = detailsOf("20181017000000111");
        Shop.offline(true);
        shown.findViewById(R.id.return_good_details_cx).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shop.settle();
        assertFalse(shown.isFinishing());
    }

    @Test
    public void anUpdateKeepsTheRequestsPhotosAndDropsAFailedUpload() throws Exception {
        // The request being updated is built from JSON with two photo URLs under the test server's
        // files path. The form therefore starts with those photos and the original order code.
        String files = System.getProperty("shop.server") + "/files/";
        ReturnGoodDetailsModel old = new Gson().fromJson("{contractBillcode:'C2026000011',refundEx:'商品与描述不符',ocRefundGoodsList:[{contractGoodsId:'111',"
                + "goodsName:'蓝牙耳机',skuName:'白色',pricesetNprice:'239.00',goodsNum:1}],ocRefundFileList:[{refundFileUrl:'" + files + "cup.png'},{refundFileUrl:'"
                + files + "kettle.png'}]}", ReturnGoodDetailsModel.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReturnGoodsActivity.class).putExtra("update", old).putExtra("type", 1);
        ReturnGoodsActivity form = Robolectric.buildActivity(ReturnGoodsActivity.class, intent).setup().get();
        RecyclerView photos = form.findViewById(R.id.rl_return_good_list_pz);
        // Removing the first old photo leaves kettle.png. An upload made while offline is dropped,
        // while the next one made online is added, giving kettle, the new photo and the add tile.
        Mine.rows(photos).get(0).findViewById(R.id.return_good_sc_delete).performClick();
        Shop.offline(true);
        pickPhotos(form, photos, 1);
        ShadowActivity.IntentForResult album = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", new ArrayList<>(Arrays.asList(photo("a.png")))));
        Shop.settle();
        Shop.offline(false);
        pickPhotos(form, photos, 1);
        album = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", new ArrayList<>(Arrays.asList(photo("b.png")))));
        Shop.until(() -> Shop.logLine("uploadGoodsFile") != null);
        Shop.settle();
        assertEquals(3, Mine.rows(photos).size());
        // Deleting the new photo and submitting sends the order code and a file list holding only
        // kettle.png. No reason is picked here, yet the submit completes.
        Mine.rows(photos).get(1).findViewById(R.id.return_good_sc_delete).performClick();
        form.findViewById(R.id.btn_submit).performClick();
        Shop.until(form::isFinishing);
        String sent = Shop.logLine("saveRefund.json");
        assertTrue(sent, sent.contains("\"contractBillcode\":\"C2026000011\"") && sent.contains("\"ocRefundFileDomainList\":[\"" + files + "kettle.png\"]"));
    }

    /** The details screen as the records list opens it. */
    private static ReturnGoodsDetailsActivity detailsOf(String code) throws Exception {
        // The records list passes the code as dataObj, and the scroll view turning visible is the
        // sign that the details have loaded.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReturnGoodsDetailsActivity.class).putExtra("dataObj", code);
        ReturnGoodsDetailsActivity shown = Robolectric.buildActivity(ReturnGoodsDetailsActivity.class, intent).setup().get();
        Shop.until(() -> shown.findViewById(R.id.sl_mine_scroll).getVisibility() == View.VISIBLE);
        return shown;
    }

    /** Opens the reason list from the form once the server's reasons are in, taps the one at the position and hands the choice back. */
    private static void reason(ReturnGoodsActivity form, int position) throws Exception {
        // The reasons come from the server, so the form is clicked only after the reasons query is
        // logged and pending work settles. The reason list returns result 819, which is replayed
        // into the form, and the form's title must match the tapped row's text.
        Shop.until(() -> Shop.logLine("queryRefCause.json") != null);
        Shop.settle();
        form.findViewById(R.id.llt_refund_reason).performClick();
        ShadowActivity.IntentForResult open = shadowOf(form).getNextStartedActivityForResult();
        ReturnGoodsReasonListActivity reasons = Robolectric.buildActivity(ReturnGoodsReasonListActivity.class, open.intent).setup().get();
        List<View> rows = Mine.rows(reasons.findViewById(R.id.recyclerView));
        assertEquals("不想要了|商品与描述不符|质量问题|发错货|其他|", Mine.text(reasons.findViewById(R.id.recyclerView)));
        rows.get(position).performClick();
        assertEquals(819, shadowOf(reasons).getResultCode());
        shadowOf(form).receiveResult(open.intent, 819, shadowOf(reasons).getResultIntent());
        assertEquals(Shop.text(rows.get(position)), text(form, R.id.tv_refund_reason_title) + "|");
    }

    private static ReturnGoodsDetailsActivity submit(ReturnGoodsActivity form) throws Exception {
        // A successful submit finishes the form with a toast and starts the details screen for the
        // new request. The helper follows that screen and waits until it has loaded.
        form.findViewById(R.id.btn_submit).performClick();
        Shop.until(form::isFinishing);
        assertEquals("申请已提交", Shop.toast());
        ReturnGoodsDetailsActivity shown = Shop.follow(form);
        Shop.until(() -> shown.findViewById(R.id.sl_mine_scroll).getVisibility() == View.VISIBLE);
        assertEquals("提交申请成功，等待卖家审核", text(shown, R.id.tv_order_details_status));
        return shown;
    }

    /** Taps the add tile (the last one) and picks the camera (0) or the album (1) in the dialog. */
    private static void pickPhotos(ReturnGoodsActivity form, RecyclerView photos, int choice) {
        // The add tile is always the last tile. The dialog's list position is passed to
        // performItemClick as both the position and the id.
        List<View> tiles = Mine.rows(photos);
        tiles.get(tiles.size() - 1).findViewById(R.id.return_goods_main).performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(com.pelsano.module.PaasBaseComponent.R.id.view_image_listview);
        choices.performItemClick(null, choice, choice);
    }
}
