/*
 * Robolectric tests of the followed-goods and followed-shops lists opened from the mine page, run
 * against a backend where the Shop.signedIn rule has signed in the seed user. Each test opens a
 * list screen through Mine.item, reads its rows and text through the Mine helpers, and drives
 * paging, refresh and deletion through the SmartRefreshLayout and the rows' swipe menus. Requests
 * answer on other threads, so each step waits with Shop.until or Shop.settle before asserting.
 * Server-side effects are checked in the backend's log through Shop.logLine.
 */
package com.pelsano.module.paascollectioncomponent;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.pelsano.module.PaasBaseComponent.ui.SwipeView;
import com.pelsano.module.main.Mine;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FollowTest {

    /**
     * Starts a freshly seeded backend and signs in before each test, so every test begins with the
     * same followed goods and shops.
     */
    @Rule
    public final TestRule requests = Shop.signedIn();

    /** Swipes the row's menu open and taps its delete button. */
    static void delete(View row, int deleteId) {
        ((SwipeView) row).openMenu();
        // The delete button sits in the menu that openMenu reveals; its id differs between the
        // goods and shops rows, hence the parameter.
        row.findViewById(deleteId).performClick();
    }

    /**
     * The first page holds 10 goods, one load more brings the last 2, and a second load more adds
     * none.
     */
    @Test
    public void followedGoodsPageAndUnfollowBySwiping() throws Exception {
        GoodsFollowActivity goods = Mine.item("商品收藏");
        View list = goods.findViewById(R.id.recyclerView);
        assertEquals(10, Mine.rows(list).size());
        // The text passed as the message prints the whole list when the prefix check fails.
        assertTrue(Mine.text(list), Mine.text(list).startsWith("收藏商品1|规格：1号|￥20.00|删除|收藏商品2|"));
        SmartRefreshLayout refresh = goods.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        Shop.until(() -> Mine.rows(list).size() == 12);
        // A load more past the end leaves 12 rows and keeps the list visible.
        refresh.autoLoadMore();
        Shop.settle();
        assertEquals(12, Mine.rows(list).size());
        assertEquals(View.VISIBLE, list.getVisibility());

        // Deleting the first row removes it once the server agrees, with a toast, and the log
        // shows the request carried collectType 0 and that goods' code.
        delete(Mine.rows(list).get(0), R.id.tv_footprint_item_delete);
        Shop.until(() -> Mine.rows(list).size() == 11);
        assertEquals("删除成功", Shop.toast());
        assertNotNull(Shop.logLine("deleteCollectByCode.json {collectType=0, collectCode=CG001}"));
        // A refresh reloads from the server, whose first item is now the second goods, which shows
        // the delete was kept.
        refresh.autoRefresh();
        Shop.settle();
        assertTrue(Mine.text(list).startsWith("收藏商品2|"));
    }

    /**
     * Mine.failThenRetry checks that a failed page or refresh stops its indicator and is asked for
     * again; collectType 0 is goods with 12 rows, 1 is shops with 2.
     */
    @Test
    public void aFailedPageOrRefreshStopsItsIndicatorAndIsAskedForAgain() throws Exception {
        GoodsFollowActivity goods = Mine.item("商品收藏");
        Mine.failThenRetry(goods.findViewById(R.id.recyclerView), "collectType=0", 12);
        ShopFollowActivity shops = Mine.item("店铺收藏");
        Mine.failThenRetry(shops.findViewById(R.id.recyclerView), "collectType=1", 2);
    }

    @Test
    public void unfollowingWhatIsNoLongerFollowedFails() throws Exception {
        GoodsFollowActivity goods = Mine.item("商品收藏");
        View list = goods.findViewById(R.id.recyclerView);
        assertEquals(10, Mine.rows(list).size());
        // Deletes the first goods behind the screen's back with the app's stored session cookie,
        // so the list still shows a row the server no longer has.
        okhttp3.Response gone = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(System.getProperty("shop.server") + "/web/um/collect/deleteCollectByCode.json")
                .header("Cookie", com.pelsano.module.PaasBaseComponent.utils.PreferenceUtil.getStringValue("set_cookie", "", goods))
                .post(new okhttp3.FormBody.Builder().add("collectType", "0").add("collectCode", "CG001").build()).build()).execute();
        gone.close();

        // The screen's own delete then fails: it toasts the server's error and keeps all 10 rows.
        delete(Mine.rows(list).get(0), R.id.tv_footprint_item_delete);
        Shop.until(() -> "删除失败收藏不存在".equals(Shop.toast()));
        assertEquals(10, Mine.rows(list).size());
    }

    /**
     * Goes offline both ways, with no active network info and requests sent to a closed port; the
     * screen finishes before the failed refresh returns, and no shown dialog may carry the
     * no-network text.
     */
    @Test
    public void leftBeforeAnOfflineRefreshFailsTheScreenShowsNoDialog() throws Exception {
        GoodsFollowActivity goods = Mine.item("商品收藏");
        shadowOf((ConnectivityManager) goods.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Shop.offline(true);
        ((SmartRefreshLayout) goods.findViewById(R.id.refreshLayout)).autoRefresh();
        goods.finish();
        Shop.settle();
        for (Dialog d : ShadowDialog.getShownDialogs())
            assertFalse(d.isShowing() && Shop.text(d.getWindow().getDecorView()).contains("当前无网络连接"));
    }

    /**
     * The shops list shows both seed shops with a loaded image, and deleting the first leaves only
     * the other.
     */
    @Test
    public void followedShopsAndUnfollow() throws Exception {
        ShopFollowActivity shops = Mine.item("店铺收藏");
        View list = shops.findViewById(R.id.recyclerView);
        assertEquals("贝鑫旗舰店|删除|城南小铺|删除|", Mine.text(list));
        assertNotNull(((android.widget.ImageView) Mine.rows(list).get(0).findViewById(R.id.iv_shop_img)).getDrawable());

        delete(Mine.rows(list).get(0), R.id.tv_delete);
        Shop.until(() -> Mine.rows(list).size() == 1);
        assertEquals("删除成功", Shop.toast());
        assertEquals("城南小铺|删除|", Mine.text(list));
    }
}
