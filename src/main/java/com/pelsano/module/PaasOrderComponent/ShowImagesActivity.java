/*
 * Each pager page is a new fragment given its image entry, its index and the selection mode, and
 * the public select array holds the per-page state that OK returns.
 */
package com.pelsano.module.PaasOrderComponent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;
import com.pelsano.module.PaasOrderComponent.fragment.ShowImageFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Pages through the image list from the "images" extra. With "isSelect", an OK button returns
 * which pages stay ticked as a boolean array.
 */
@Route(path = "/order/showImages")
public class ShowImagesActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private final List<String> list = new ArrayList<>();
    private LinearLayout ll_bottom;
    private TextView tv_ok;
    private boolean isSelect;

    private final FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(final int position) {
            ShowImageFragment fragment = new ShowImageFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putString("img", list.get(position));
            bundle.putBoolean("isSelect", isSelect);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return list.size();
        }
    };

    /**
     * One flag per page, indexed by pager position. Every page starts ticked, seen or not.
     */
    public boolean[] select;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initBarView() {
        setContentView(R.layout.activity_show_images);
    }

    @Override
    protected void initView() {
        super.initView();
        viewPager = (ViewPager) $(R.id.viewPager);
        ll_bottom = (LinearLayout) $(R.id.ll_bottom_bar);
        tv_ok = (TextView) $(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
    }

    @Override
    protected void init() {
        super.init();
        list.addAll(getIntent().getStringArrayListExtra("images"));
        // The last entry of the extra is dropped and never shown. The extra must hold at least one
        // entry, or remove throws.
        list.remove(list.size() - 1);
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        select = new boolean[list.size()];
        Arrays.fill(select, true);
        if (!isSelect)
            ll_bottom.setVisibility(View.GONE);
        // The adapter is attached last because getItem reads list and isSelect, which must already
        // be filled.
        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
    }

    @Override
    public void onClick(View view) {
        if (view == tv_ok) {
            Intent intent = new Intent();
            intent.putExtra("change", select);
            // Returns result code 2333 with the flag array under "change"; a page whose flag is
            // false was unticked.
            setResult(2333, intent);
            finish();
        }
    }
}
