/*
 * Shows refund records fetched page by page, with pull-to-refresh and load-more. init wires the
 * refresh layout to refreshData and loadMoreData and calls autoRefresh, which starts the first
 * request. Both paths end in getServiceList, which sends the current page and row count to the
 * refund query endpoint. Its success callback stores the server's total, appends the parsed page
 * to the list that was passed to the adapter, notifies the adapter and switches between the list
 * and the empty view. page, total and the list are shared by all three methods, so a refresh must
 * reset page before requesting.
 */
package com.pelsano.module.PaasAfterSaleComponent;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.pelsano.module.PaasAfterSaleComponent.adapter.CustomerServiceListAdapter;
import com.pelsano.module.PaasAfterSaleComponent.model.CustomerServiceModel;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.http.callback.StringDialogCallBack;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Route(path = "/aftersale/customerservice")
public class CustomerServiceListActivity extends BaseActivity {

    private RecyclerView rl_cucustomer_service_list;
    private RefreshLayout srl_cucustomer_service;
    private LinearLayout nodata;
    private Gson gson;
    private List<CustomerServiceModel> customerServiceModelList;
    private CustomerServiceListAdapter customerServiceListAdapter;

    //分页相关参数
    int page = 1;//初始页数
    /**
     * Sent as the "row" parameter with page on every request; nothing changes it, so every page
     * asks for the same count.
     */
    int rows = 10;   //每页数据数量
    /**
     * Overwritten by each successful response and read by loadMoreData; it starts at 0, so a
     * load-more before any response finishes without requesting.
     */
    private int total = 0;  //当前请求获得的总数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor("#ffffff");
    }

    @Override
    protected void initBarView() {
        setContentView(R.layout.activity_customer_service_list);
        LinearLayout llt_forget_title_left = (LinearLayout) $(R.id.llt_customer_service_list_left);
        llt_forget_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        rl_cucustomer_service_list = $(R.id.rl_cucustomer_service_list);
        srl_cucustomer_service = $(R.id.srl_cucustomer_service);
        nodata = $(R.id.ll_nodata);
    }

    @Override
    protected void init() {
        // The views used below must already have been found by initView, and the list must exist
        // before the adapter is built from it, or these calls reach null fields.
        super.init();
        gson = new Gson();
        customerServiceModelList = new ArrayList<>();
        srl_cucustomer_service.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });
        srl_cucustomer_service.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreData();
            }
        });
        srl_cucustomer_service.setRefreshHeader(new ClassicsHeader(this));
        srl_cucustomer_service.setRefreshFooter(new ClassicsFooter(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rl_cucustomer_service_list.setLayoutManager(layoutManager);
        //对于recycler的线性布局，水平和垂直设置其中一个即可
        customerServiceListAdapter = new CustomerServiceListAdapter(customerServiceModelList,this);
        rl_cucustomer_service_list.setAdapter(customerServiceListAdapter);
        srl_cucustomer_service.setEnableRefresh(true);
        // Fires the refresh listener above, so the first page arrives through refreshData.
        srl_cucustomer_service.autoRefresh();
    }

    /**
     * Clears the list and resets to page 1 before requesting, because onSuccess appends to
     * whatever the list already holds. The adapter is told at once, so it shows no rows that
     * are gone from the list.
     */
    public void refreshData(){
        customerServiceModelList.clear();
        customerServiceListAdapter.notifyDataSetChanged();
        page = 1;
        getServiceList();
    }

    public void loadMoreData(){
        // Asks for the next page only while fewer rows are held than the server's total: with
        // total 25 and 10 rows per page, sizes 10 and 20 request pages 2 and 3, and at 25 the else
        // branch runs.
        if(customerServiceModelList.size()<total){
            page++;
            getServiceList();
        }else {
            // No request is made on this path, so the footer's loading state must be ended here or
            // it keeps running.
            srl_cucustomer_service.finishRefresh();
            srl_cucustomer_service.finishLoadMore();
        }
    }

    private void getServiceList(){
        OkGo.<String>get(BaseApplication.getInstance().getServerUrl()+"/web/oc/refund/queryRefundPageBuy.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .params("row",rows)   //分页参数
                .params("page",page)
                .execute(new StringDialogCallBack(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Expects a JSON object with "total" and a "list" array; a missing
                            // "total" or list, or any parse failure, is caught and leaves the list
                            // as it was.
                            JSONObject json = new JSONObject(response.body().toString());
                            total = json.getInt("total");
                            // A zero total swaps the recycler view for the empty-data layout and
                            // adds nothing.
                            if(total == 0){
                                rl_cucustomer_service_list.setVisibility(View.GONE);
                                nodata.setVisibility(View.VISIBLE);
                            }else {
                                Gson gson = new Gson();
                                JSONArray jsonArray = json.optJSONArray("list");
                                Type listType = new TypeToken<List<CustomerServiceModel>>(){}.getType();
                                List<CustomerServiceModel> list = gson.fromJson(jsonArray.toString(),listType);
                                // Appends rather than replaces, so pages accumulate for load-more;
                                // a refresh depends on refreshData having emptied the list first.
                                customerServiceModelList.addAll(list);
                                rl_cucustomer_service_list.setVisibility(View.VISIBLE);
                                nodata.setVisibility(View.GONE);
                                customerServiceListAdapter.notifyDataSetChanged();
                            }

                        } catch (Exception e) {
                        }
                        // Runs after the try block whether or not parsing succeeded, so header and
                        // footer animations stop on every successful response.
                        srl_cucustomer_service.finishRefresh();
                        srl_cucustomer_service.finishLoadMore();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed load-more takes its page back, so the next one asks for it again.
                        if (page > 1) page--;
                        srl_cucustomer_service.finishRefresh();
                        srl_cucustomer_service.finishLoadMore();
                    }
                });
    }

}
