/*
 * Shows coupons in three tabs, one CouponFragment per tab, in a ViewPager tied to a TabLayout.
 * Each fragment learns its tab from the "position" argument. A page that is selected while its
 * total is zero is told to refresh. EventMessage posts received over EventBus add a count to a tab
 * title; the activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.pelsano.module.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.tu.loadingdialog.LoadingDailog;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;
import com.pelsano.module.main.fragment.CouponFragment;
import com.pelsano.module.main.model.EventMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/main/coupon")
public class MyCouponActivity extends BaseActivity{

    private TabLayout mTabLayout;

    private ViewPager mViewPager;

    private List<String> titles;

    private List<CouponFragment> fragments = new ArrayList<>();

    private LoadingDailog dialog;

    /**
     * getCount reads titles, which is null until init creates it, so the pager must not query this
     * adapter before init.
     */
    public FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            CouponFragment fragment = new CouponFragment();
            Bundle bundle = new Bundle();
            // The position argument tells each page which of the three coupon states it lists.
            bundle.putInt("position",position);
            fragment.setArguments(bundle);
            fragments.add(fragment);
            return fragments.get(position);
        }
        @Override
        public int getCount() {
            return titles.size();
        }
        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

    }


    @Override
    protected void initBarView() {
        //设置沉浸式状态栏
        setWindowStatusBarColor("#FFFFFF");
        setContentView(R.layout.activity_my_coupon);
        setLoading();
        LinearLayout llt_title_left = (LinearLayout)findViewById(R.id.llt_forget_title_left);
        llt_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               MyCouponActivity.this.finish();
            }
        });
    }

    private void setLoading(){
        //设置loading样式
        dialog = new LoadingDailog.Builder(this).setMessage("加载中...").setCancelable(true).setCancelOutside(true).create();
    }

    @Override
    protected void initView() {
        super.initView();
        // initBarView must have set the content view before these lookups, and init relies on both
        // views found here.
        mTabLayout = (TabLayout) $(R.id.tab_layout);
        mViewPager = (ViewPager) $(R.id.pager);

    }

    @Override
    protected void init() {
        super.init();

        titles = new ArrayList<>();
        // titles is filled after the adapter is attached, so the notifyDataSetChanged below is
        // what makes the pager and the tabs show the three pages: not used, used and expired.
        mViewPager.setAdapter(adapter);
        mTabLayout.setSelectedTabIndicatorColor(0xffe8303d);
        mTabLayout.setBackgroundColor(0xffffffff);
        mTabLayout.setupWithViewPager(mViewPager);

        titles.add("未使用");
        titles.add("已使用");
        titles.add("已过期");
        adapter.notifyDataSetChanged();

        // A limit of 3 is more than the two neighbours any page can have, so all three fragments
        // stay alive once created.
        mViewPager.setOffscreenPageLimit(3);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Looked up by the pager adapter's tag, which also finds the pages restored after
                // a recreation.
                CouponFragment fragment = (CouponFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
                // Only an empty page triggers an automatic refresh, so returning to a tab that
                // already has coupons keeps its list.
                if(fragment.getTotal()==0){
                    fragment.getmRefreshLayout().autoRefresh();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Subscribe()
    public void onEventFunction(EventMessage eventMsg) {
        // A zero count leaves the tab title unchanged. Position 1 with count 4 turns the second
        // tab's title into its text followed by (4).
        if(eventMsg.getCount() == 0){
            return;
        }

        TabLayout.Tab tab = mTabLayout.getTabAt(eventMsg.getPosition());
        tab.setText(titles.get(eventMsg.getPosition())+"("+eventMsg.getCount()+")");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering to this activity.
        EventBus.getDefault().unregister(this);

    }


}
