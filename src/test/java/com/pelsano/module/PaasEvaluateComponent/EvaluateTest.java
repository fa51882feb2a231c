package com.pelsano.module.PaasEvaluateComponent;

import android.app.Activity;
import android.view.View;

import com.pelsano.module.main.Mine;

import org.junit.Test;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Shop;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EvaluateTest {

    @Rule
    public final TestRule requests = Shop.requests();

    @Test
    public void myEvaluationsOneRowEachWithItsGoodsAndText() throws Exception {
        Shop.start();
        Shop.login();
        View mine = Mine.open();
        Mine.tap(mine, "我的评价");
        EvaluateActivity evaluations = Shop.follow((Activity) mine.getContext());
        Shop.settle();
        View list = evaluations.findViewById(R.id.rl_evaluate_list);
        assertEquals(3, Mine.rows(list).size());
        assertEquals("商品评价|收藏商品2|不错|", Shop.text(Mine.rows(list).get(1)));
        assertEquals(View.GONE, evaluations.findViewById(R.id.ll_undata).getVisibility());
    }
}
