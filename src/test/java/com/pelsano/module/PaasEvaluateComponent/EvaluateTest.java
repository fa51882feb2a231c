package com.pelsano.module.PaasEvaluateComponent;

import android.app.Activity;
import android.view.View;

import com.pelsano.module.main.Mine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Shop;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EvaluateTest {

    @Test
    public void myEvaluationsOneRowEach() throws Exception {
        Shop.start();
        Shop.login();
        View mine = Mine.open();
        Mine.tap(mine, "我的评价");
        EvaluateActivity evaluations = Shop.follow((Activity) mine.getContext());
        Shop.settle();
        View list = evaluations.findViewById(R.id.rl_evaluate_list);
        assertEquals(3, Mine.rows(list).size());
        assertEquals(View.GONE, evaluations.findViewById(R.id.ll_undata).getVisibility());
    }
}
