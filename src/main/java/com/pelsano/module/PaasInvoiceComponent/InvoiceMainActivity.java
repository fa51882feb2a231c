/*
 * Main screen for the user's invoice qualification, reachable by the route path on the class. It
 * has four tabs of InvoiceListFragment pages titled 全部, 待审核, 审核成功 and 审核失败. Three rows open the
 * qualification list, open the transaction list, or start a server check in goEditInvoice. That
 * check reads dataState from the reply and then opens InvoiceInfoActivity, shows a dialog, or does
 * nothing. initView must run before init, because init wires the pager and tabs to the views found
 * there.
 */
package com.pelsano.module.PaasInvoiceComponent;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.http.callback.StringDialogCallBack;
import com.pelsano.module.PaasBaseComponent.utils.DialogUtils;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;
import com.pelsano.module.PaasInvoiceComponent.fragment.InvoiceListFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的增票资质主页
 */
@Route(path = "/invoice/invoiceMainInfo")
public class InvoiceMainActivity extends BaseActivity implements View.OnClickListener, DialogUtils.OnDialogItemClickListener {
    private RelativeLayout rl_invoice_info;
    private RelativeLayout rl_invoice_create;
    private RelativeLayout rl_invoice_add;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * These titles set the page count, the offscreen limit and each page's title argument.
     */
    private String[] titleList = {"全部", "待审核", "审核成功", "审核失败"};
    private List<InvoiceListFragment> fragments = new ArrayList<InvoiceListFragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor("#ffffff");
    }

    @Override
    protected void initBarView() {
        setContentView(R.layout.activity_invoice_main);
        findViewById(R.id.llt_forget_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvoiceMainActivity.this.finish();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        tabLayout = findViewById(R.id.tl_invoice_item);
        viewPager = findViewById(R.id.vp_invoice_page);
        rl_invoice_info = findViewById(R.id.rl_invoice_info);
        rl_invoice_create = findViewById(R.id.rl_invoice_create);
        rl_invoice_add = findViewById(R.id.rl_invoice_add);
        rl_invoice_info.setOnClickListener(this);
        rl_invoice_create.setOnClickListener(this);
        rl_invoice_add.setOnClickListener(this);
    }

    /**
     * The same creation-order rule as in InvoiceInfoShowActivity applies: fragments.get(position)
     * returns the right page only while getItem runs once per position, in order, or init has
     * taken the pages the activity restored.
     */
    public FragmentPagerAdapter pageAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            InvoiceListFragment invoiceListFragment = new InvoiceListFragment();
            Bundle bundle = new Bundle();
            // The value stored is one below the position: 全部 gets -1, 待审核 0, 审核成功 1 and 审核失败 2.
            bundle.putInt("position", position - 1);
            bundle.putString("title", titleList[position]);
            invoiceListFragment.setArguments(bundle);
            fragments.add(invoiceListFragment);
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return titleList.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList[position];
        }

    };

    @RequiresApi(api = 23)
    @Override
    protected void init() {
        super.init();
        // A recreated activity gets its pages back under the adapter's tags, without getItem.
        for (int i = 0; i < titleList.length; i++) {
            // This uses the same tag scheme as the pager in InvoiceInfoShowActivity. Scanning
            // positions 0 to 3 in order keeps list index equal to position.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_invoice_page + ":" + i);
            if (restored != null) fragments.add((InvoiceListFragment) restored);
        }
        viewPager.setAdapter(pageAdapter);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#0070ac"));
        tabLayout.setBackgroundColor(Color.WHITE);
        tabLayout.setupWithViewPager(viewPager);
        // A limit of 4 reaches every other page, so all four fragments are in the list before
        // onPageSelected reads them by position.
        viewPager.setOffscreenPageLimit(titleList.length);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A page is reloaded on selection only when it is empty; a page with a non-zero
                // total keeps its data.
                if (fragments.get(position).getTotal() != 0) {
                } else {
                    fragments.get(position).getRefreshLayout().autoRefresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The rows are told apart by reference, since each one was registered with this listener
        // in initView.
        if (v == rl_invoice_info) {
            startActivity(new Intent(this, InvoiceInfoShowActivity.class));
        } else if (v == rl_invoice_create) {
            startActivity(new Intent(this, TransactionListActivity.class));
        } else if (v == rl_invoice_add) {
            goEditInvoice();
        }
    }

    /**
     * @说明 跳转编辑发票
     */
    private void goEditInvoice() {
        // The button's listener is removed until the response arrives, so repeated taps cannot
        // start parallel checks. The finally block puts it back after any successful response,
        // and onError after a failed one.
        rl_invoice_add.setOnClickListener(null);
        GetRequest<String> stringGetRequest = OkGo.<String>get(BaseApplication.getInstance().getServerUrl()
                + "/web/inv/userinv/checkVATowap.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders());
        stringGetRequest.execute(new StringDialogCallBack(InvoiceMainActivity.this) {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    // The checks run in order. A dataState of 1 opens the editor with the returned
                    // userinvId, and 2 shows the failed-review dialog. A JSON null makes optInt
                    // return 0, so it reaches the getString test, which yields "null" and opens
                    // the editor without an id. A value of 0 passes that test and reaches getInt,
                    // which shows the pending dialog. Any other number does nothing. A missing key
                    // makes getString throw, so the catch shows the parse toast.
                    if (jsonObject.optInt("dataState") == 1) {//可以跳转
                        startActivity(new Intent(InvoiceMainActivity.this, InvoiceInfoActivity.class).putExtra("userinvId", jsonObject.optInt("userinvId")));
                    } else if (jsonObject.optInt("dataState") == 2) {//需要重新审核
                        DialogUtils.createOneButtonDialog(InvoiceMainActivity.this, "您提交的增票资质审核失败", "重新审核", true).show();

                    } else if (jsonObject.getString("dataState").equals("null")) {//没有增票资质
                        startActivity(new Intent(InvoiceMainActivity.this, InvoiceInfoActivity.class));
                    } else if (jsonObject.getInt("dataState") == 0) {//待审核
                        DialogUtils.createOneButtonDialog(InvoiceMainActivity.this, "您提交的资质待审核", "确定", false).show();
                    }
                } catch (Exception e) {
                    ToastUtil.showShortToast(InvoiceMainActivity.this, "解析异常");
                } finally {
                    rl_invoice_add.setOnClickListener(InvoiceMainActivity.this);
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showShortToast(InvoiceMainActivity.this, "net error" + response.getException().getMessage());
                rl_invoice_add.setOnClickListener(InvoiceMainActivity.this);
                super.onError(response);
            }
        });
    }

    @Override
    public void onDialogItemClick(boolean confirmed) {
        // confirmed is not read: every call opens InvoiceInfoActivity without a userinvId.
        startActivity(new Intent(this, InvoiceInfoActivity.class));
    }
}
