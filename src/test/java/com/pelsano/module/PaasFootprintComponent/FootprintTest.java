/*
 * Checks the 浏览记录 screen reached through Mine. One test covers paging with load-more past the last
 * page and deleting an entry from a row's swipe menu. The other hands a failed load-more and its
 * retry to Mine.failThenRetry.
 */
package com.pelsano.module.PaasFootprintComponent;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelsano.module.PaasBaseComponent.ui.SwipeView;
import com.pelsano.module.main.Mine;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FootprintTest {

    @Rule
    public final TestRule requests = Shop.signedIn();

    @Test
    public void historyPagesKeepsItsRowsPastTheLastPageAndDeletesAnEntry() throws Exception {
        FootprintListActivity history = Mine.item("浏览记录");
        View list = history.findViewById(R.id.rl_footprint_list);
        assertEquals(10, Mine.rows(list).size());
        assertTrue(Mine.text(list), Mine.text(list).startsWith("浏览商品1|颜色：红|￥30.00|删除|"));
        SmartRefreshLayout refresh = history.findViewById(R.id.srlt_footprint_layout);
        // The first load-more adds 2 rows, 10 → 12. The second finds no more rows, and afterwards
        // the list must still be shown with the no-data view hidden.
        refresh.autoLoadMore();
        Shop.until(() -> Mine.rows(list).size() == 12);
        refresh.autoLoadMore();
        Shop.settle();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.ll_nodata).getVisibility());

        ((SwipeView) Mine.rows(list).get(1)).openMenu();
        Mine.rows(list).get(1).findViewById(R.id.tv_footprint_item_delete).performClick();
        Shop.until(() -> "删除成功!".equals(Shop.toast()));
        // The wait ends at 10 rows, and the list then runs 浏览商品1, 浏览商品3, so the second entry is
        // gone.
        Shop.until(() -> Mine.rows(list).size() == 10);
        assertTrue(Mine.text(list).startsWith("浏览商品1|颜色：红|￥30.00|删除|浏览商品3|"));
    }

    @Test
    public void aLoadWithNoNetworkStopsSpinningAndTheNextLoadMoreAsksForThatPageAgain() throws Exception {
        FootprintListActivity history = Mine.item("浏览记录");
        RecyclerView list = history.findViewById(R.id.rl_footprint_list);
        assertEquals(10, Mine.rows(list).size());
        // 12 is the row count the first test reaches after one load-more.
        Mine.failThenRetry(list, "queryFootprintPagePlat", 12);
    }
}
