/*
 * Hosts a tab strip over a pager of order-list fragments; the digit string extra "first" picks
 * which tabs exist. Each digit indexes titleList and is also passed to that page's fragment as its
 * position argument. init wires the adapter and tabs, fills titles from the digits, notifies the
 * adapter, and then moves to the page index given by the optional "sec" extra.
 */
package com.pelsano.module.PaasOrderComponent;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;
import com.pelsano.module.PaasOrderComponent.fragment.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/order/orderlist")
public class OrderListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Indexed by digits 0 to 5: all, awaiting payment, awaiting shipment, awaiting receipt,
     * awaiting review, reviewed.
     */
    private String[] titleList={"全部","待付款","待发货","待收货","待评价","已评价"};
    private TabLayout tabLayout;
    private ViewPager viewPager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor("#ffffff");
    }

    @Override
    protected void initBarView() {
        setContentView(R.layout.activity_order_list);
        findViewById(R.id.llt_forget_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void initView() {
        super.initView();
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.pager);

    }
    /**
     * Page titles in pager order. getCount follows this list's size, so without the "first" extra
     * the pager has no pages.
     */
    List<String> titles;
    @Override
    protected void init() {
        super.init();
        titles = new ArrayList<>();
        viewPager.setAdapter(mAdapter);
        tabLayout.setSelectedTabIndicatorColor(0xffe8303d);
        tabLayout.setBackgroundColor(0xffffffff);
        tabLayout.setupWithViewPager(viewPager);
        Intent intent=getIntent();
        if (intent.hasExtra("first")){
            // each digit of the extra selects a tab title by index
            String tabDigits=getIntent().getStringExtra("first");
            for (int i=0;i<tabDigits.length();i++){
                // For example, "013" gives the titles all, awaiting payment and awaiting receipt;
                // a digit above 5 indexes past the end of titleList.
                titles.add(titleList[tabDigits.charAt(i)-'0']);
                Log.e("OrderListActivity", String.valueOf(tabDigits.charAt(i)));

            }
        }
        // Titles are added after the adapter was set, so this notify makes the pager and its
        // linked tabs pick up the new count.
        mAdapter.notifyDataSetChanged();
        if (intent.hasExtra("sec")){
            String firsPage=getIntent().getStringExtra("sec");
            // "sec" is a pager index, not a status digit: with "013" and sec "2", the third tab,
            // awaiting receipt, opens.
            viewPager.setCurrentItem(Integer.parseInt(firsPage));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {

    }


    public FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            OrderListFragment fragment=new OrderListFragment();
            Bundle bundle=new Bundle();
            // Re-reads "first" so the fragment gets the status digit rather than the page index:
            // page 2 of "013" receives position 3.
            bundle.putInt("position", getIntent().getStringExtra("first").charAt(position)-'0');
            bundle.putString("title",titles.get(position));
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    };

}
