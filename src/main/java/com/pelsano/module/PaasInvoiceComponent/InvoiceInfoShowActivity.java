/*
 * Shows three tabs of InformationshowFragment pages, labelled 全部, 单位 and 个人, and an add button
 * that opens InvoiceAddActivity2. initBarView sets the layout, initView looks up the tab bar,
 * pager and button, and init wires them together, so init relies on the other two having run
 * first. fragmentList is shared by the adapter, the page listener and onActivityResult, and each
 * of them reads it by page position. When a page is selected and its fragment reports a total of
 * zero, that page is asked to refresh itself.
 */
package com.pelsano.module.PaasInvoiceComponent;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.pelsano.module.PaasBaseComponent.base.BaseActivity;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;
import com.pelsano.module.PaasInvoiceComponent.fragment.invoiceinformation.InformationshowFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 增票资质列表
 */

public class InvoiceInfoShowActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout tl_ivcshow_item;
    private ViewPager vp_ivcshow_page;
    private Button bt_ivcshow_add;
    /**
     * These titles also set the page count and the offscreen limit, both 3.
     */
    private String[] tabTexts = {"全部", "单位", "个人"};
    private List<InformationshowFragment> fragmentList = new ArrayList<>();
    InformationshowFragment informationshowFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setWindowStatusBarColor("#ffffff");
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1001 is handled, and a "backname" value of "1" is then expected. That
        // value is shown in a toast, and the shown page's fragment gets the "xx" argument beside
        // its "position".
        if (resultCode==1001){
            String backname = data.getStringExtra("backname");//回传的值
            Log.e("ss","是否有数据"+backname);
            if (backname.equals("1")){
                ToastUtil.showShortToast(getApplicationContext(),"获得"+backname);
                // The fragmentList index matches the pager position under the adapter's rule, so
                // this is the fragment now on screen.
                informationshowFragment = fragmentList.get(vp_ivcshow_page.getCurrentItem());
                // This is the bundle the adapter built, so "position" stays in it when "xx" is
                // added and the bundle is set back.
                Bundle bundle = informationshowFragment.getArguments();
                bundle.putString("xx","刷新");
                informationshowFragment.setArguments(bundle);
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initBarView() {
        // The content view must be set here, before initView looks up the views.
        setContentView(R.layout.activity_invoice_show);
        findViewById(R.id.llt_forget_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvoiceInfoShowActivity.this.finish();
            }
        });
    }

    @Override
    protected void initView() {
        tl_ivcshow_item = findViewById(R.id.tl_ivcshow_item);
        vp_ivcshow_page = findViewById(R.id.vp_ivcshow_page);
        bt_ivcshow_add = findViewById(R.id.bt_ivcshow_add);

    }


    /**
     * Each page is a new InformationshowFragment that gets its tab index under "position". The
     * fragment is appended to fragmentList. getItem returns fragmentList.get(position), so list
     * index equals page position only while pages are created once, in order 0, 1, 2, or init
     * has taken the pages the activity restored.
     */
    private FragmentPagerAdapter vpAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            InformationshowFragment fragment = new InformationshowFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return tabTexts.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTexts[position];
        }
    };

    @Override
    protected void init() {
        // A recreated activity gets its pages back under the adapter's tags, without getItem.
        for (int i = 0; i < tabTexts.length; i++) {
            // FragmentPagerAdapter tags each fragment "android:switcher:" + pager id + ":" + item
            // id, and by default the item id is the position. Scanning positions 0 to 2 in order
            // keeps list index equal to position when all three pages come back.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_ivcshow_page + ":" + i);
            if (restored != null) fragmentList.add((InformationshowFragment) restored);
        }
        vp_ivcshow_page.setAdapter(vpAdapter);
        // A limit of 3 reaches every other page, so all three pages are created at once.
        // fragmentList then holds an entry for each position before onPageSelected reads it.
        vp_ivcshow_page.setOffscreenPageLimit(tabTexts.length);
            tl_ivcshow_item.setSelectedTabIndicatorColor(Color.parseColor("#0070ac"));
            tl_ivcshow_item.setBackgroundColor(Color.WHITE);
            tl_ivcshow_item.setTabMode(TabLayout.MODE_FIXED);

        // Tabs take their labels from getPageTitle, and the true flag rebuilds the tabs if the
        // pager's adapter changes.
        tl_ivcshow_item.setupWithViewPager(vp_ivcshow_page, true);

        bt_ivcshow_add.setOnClickListener(this);


        vp_ivcshow_page.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For example, selecting 单位 (position 1) while its fragment reports a total of 0
                // starts its auto refresh. A page that already has data is left as it is.
                if (fragmentList.get(position).getTotal() != 0) {
                } else {
                    fragmentList.get(position).getRefreshLayout().autoRefresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bt_ivcshow_add) {
            startActivity(new Intent(InvoiceInfoShowActivity.this, InvoiceAddActivity2.class));
        }
    }

}
