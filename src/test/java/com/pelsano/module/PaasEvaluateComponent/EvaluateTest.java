/*
 * Checks the 我的评价 screen reached through Mine. One test checks the list rows and the hidden empty
 * view after loading. The other checks that a refresh begun after Shop.offline(true) ends without
 * its header still showing 正在刷新....
 */
package com.pelsano.module.PaasEvaluateComponent;

import android.view.View;

import com.pelsano.module.main.Mine;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class EvaluateTest {

    @Rule
    public final TestRule requests = Shop.signedIn();

    @Test
    public void myEvaluationsOneRowEachWithItsGoodsAndText() throws Exception {
        EvaluateActivity evaluations = Mine.item("我的评价");
        Shop.settle();
        View list = evaluations.findViewById(R.id.rl_evaluate_list);
        // Three evaluations are loaded, and the second row shows the goods name and the text 不错.
        assertEquals(3, Mine.rows(list).size());
        assertEquals("商品评价|收藏商品2|不错|", Shop.text(Mine.rows(list).get(1)));
        // The ll_undata view must stay hidden while the list has rows.
        assertEquals(View.GONE, evaluations.findViewById(R.id.ll_undata).getVisibility());
    }

    @Test
    public void aRefreshWithNoNetworkStopsSpinning() throws Exception {
        EvaluateActivity evaluations = Mine.item("我的评价");
        SmartRefreshLayout refresh = evaluations.findViewById(R.id.srlt_evaluate_layout);
        Shop.offline(true);
        refresh.autoRefresh();
        Shop.settle();
        assertFalse(Shop.text(refresh).contains("正在刷新..."));
    }
}
