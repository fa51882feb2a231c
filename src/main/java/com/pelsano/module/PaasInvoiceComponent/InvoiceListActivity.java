/*
 * Lists the user's invoice qualification records from a paged server query, with pull-to-refresh
 * and load-more. init builds the list and adapter, reads the userinvSort extra and calls
 * autoRefresh, whose listener runs refreshData for the first load. refreshData and loadMoreData
 * both end in getInvoicList, which sends the current page and rows, appends the returned items to
 * invoiceMainModelList and stores the server's total. page, total and that list are the state
 * these methods share. loadMoreData compares the list size with total to decide whether another
 * page exists.
 */
package com.pelsano.module.PaasInvoiceComponent;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;
import com.pelsano.module.PaasInvoiceComponent.adapter.InvoiceListAdapter;
import com.pelsano.module.PaasInvoiceComponent.model.InvoiceInfoModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InvoiceListActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerview;
    private SmartRefreshLayout refreshLayout;
    private List<InvoiceInfoModel> invoiceMainModelList;
    private InvoiceListAdapter invoiceListAdapter;
    private Gson gson;
    private String userinvSort;
    /**
     * Page size, sent as the rows parameter.
     */
    private int rows = 15;
    /**
     * The 1-based number of the page last requested. refreshData resets it and loadMoreData steps
     * it up.
     */
    private int page = 1;
    /**
     * Record count from the last response, which loadMoreData compares with the list size.
     */
    private int total = 0;
    private LinearLayout ll_nodata;

    /**
     * oncreate入口函数
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new Gson();
        setWindowStatusBarColor("#FFFFFF");
    }

    @Override
    protected void initBarView() {
        setContentView(R.layout.activity_invoice_list);
    }

    /**
     * 页面
     */
    @Override
    public void init() {
        findViewById(R.id.llt_invoice_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvoiceListActivity.this.finish();
            }
        });

        findViewById(R.id.llt_forget_title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InvoiceListActivity.this, InvoiceAddActivity2.class));
            }
        });
        ll_nodata = findViewById(R.id.ll_nodata);
        refreshLayout = findViewById(R.id.refreshLayout);
        invoiceMainModelList = new ArrayList<>();
        recyclerview = findViewById(R.id.recyclerview);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(InvoiceListActivity.this);
        recyclerview.setLayoutManager(layoutManager);
        invoiceListAdapter = new InvoiceListAdapter(this, invoiceMainModelList);
        recyclerview.setAdapter(invoiceListAdapter);
        invoiceListAdapter.notifyDataSetChanged();
        // Sent unchanged as the userinvSort query parameter.
        userinvSort = getIntent().getStringExtra("userinvSort");
        /**
         * 刷新
         */
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });
        /**
         * 更多
         */
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMoreData();
            }
        });
        //设置 Header 为经典样式
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        //设置 Footer 为经典样式
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setEnableRefresh(true);
        // Starting a refresh runs the refresh listener above, so this makes the first request.
        refreshLayout.autoRefresh();

    }

    /**
     * 刷新
     */
    private void refreshData() {
        page = 1;
        // The list is emptied before the request, so the items from page 1 replace the old ones
        // rather than follow them.
        invoiceMainModelList.clear();
        invoiceListAdapter.notifyDataSetChanged();
        getInvoicList();
    }

    /**
     * 更多
     */
    private void loadMoreData() {
        // Example with total 40 and rows 15: pages 1, 2 and 3 bring 15, 15 and 10 items, and at 40
        // items this branch stops further requests.
        if (invoiceMainModelList.size() == total) {
            ToastUtil.showShortToast(this, getString(R.string.no_more));
            // The footer must be stopped here, because no request runs to stop it.
            refreshLayout.finishLoadMore();
        } else {
            page++;
            getInvoicList();
        }
    }

    /**
     * 请求发票列表
     */
    public void getInvoicList() {
        // One page of records is requested, filtered by userinvSort, with page and rows as query
        // parameters.
        GetRequest<String> stringGetRequest = OkGo.<String>get(BaseApplication.getInstance().getServerUrl()
                + "/web/inv/userinv/queryUserinvPage.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .params("userinvSort", userinvSort)
                .params("page", page)
                .params("rows", rows);
        stringGetRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    // optInt yields 0 when "total" is absent, which leads to the empty view below.
                    total = jsonObject.optInt("total");
                    if (total != 0) {
                        ll_nodata.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.VISIBLE);
                        // Items are appended, not replaced. If "list" is absent, toString on null
                        // throws, the catch logs it and nothing is added.
                        List<InvoiceInfoModel> mBeanList = gson.fromJson(jsonObject.optJSONArray("list").toString(), new TypeToken<List<InvoiceInfoModel>>() {
                        }.getType());
                        for (int i = 0; i < mBeanList.size(); i++) {
                            invoiceMainModelList.add(mBeanList.get(i));
                        }
                        invoiceListAdapter.notifyDataSetChanged();
                    } else {
                        // On an empty result the list view is hidden. After a refresh the list has
                        // already been cleared.
                        ll_nodata.setVisibility(View.VISIBLE);
                        recyclerview.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Log.e("InvoiceListActivity", e.getMessage().toString());
                } finally {
                    // Both indicators are stopped whether a refresh or a load-more started the
                    // request, and also after a parse failure.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onError(Response<String> response) {
                Log.e("error_net", String.valueOf(response.message()));
                // The failed page is asked for again next time, and both indicators stop.
                page--;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });

    }

    /**
     * Does nothing; the clicks this activity handles go to the listeners set in init.
     */
    @Override
    public void onClick(View v) {

    }
}
