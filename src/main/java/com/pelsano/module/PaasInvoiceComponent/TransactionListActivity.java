/*
 * Shows a paged list of the user's transactions that supports pull-to-refresh and load-more. init
 * binds the adapter to one shared list and calls autoRefresh, which starts the first fetch through
 * the refresh listener. refreshData clears that list and sets page to 1, while loadMoreData moves
 * to the next page. Both then call getTransactionList, which posts the page request and appends
 * the parsed rows. Each row's invoice button opens InvoiceChoiceActivity with request code 101,
 * and a result code of 1 from it also closes this screen.
 */
package com.pelsano.module.PaasInvoiceComponent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;
import com.pelsano.module.PaasInvoiceComponent.adapter.TransactionListAdapter;
import com.pelsano.module.PaasInvoiceComponent.model.InvoiceInfoModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransactionListActivity extends BaseActivity {
    /**
     * Page size sent as "rows". page is 1-based and holds the page number of the latest request
     * that did not fail.
     */
    private int rows = 10;
    private int page = 1;
    private SmartRefreshLayout srlt_transaction_layout;
    private RecyclerView rl_transaction_list;
    /**
     * The same instance is handed to TransactionListAdapter, so clearing or appending here and
     * then calling notifyDataSetChanged is what changes the rows on screen.
     */
    private List<InvoiceInfoModel> transactionModelList;
    private TransactionListAdapter transactionListAdapter;
    private LinearLayout nodata;
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor("#ffffff");
    }


    @Override
    protected void initBarView() {
        // initView looks up its views in this layout, so they exist only after this call.
        setContentView(R.layout.activity_transaction_list);
    }

    @Override
    protected void initView() {
        super.initView();
        ((LinearLayout) findViewById(R.id.llt_transaction_title_left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        srlt_transaction_layout = (SmartRefreshLayout) findViewById(R.id.srlt_transaction_layout);
        rl_transaction_list = (RecyclerView) findViewById(R.id.rl_transaction_list);
        nodata = (LinearLayout) $(R.id.ll_nodata);
    }

    @Override
    protected void init() {
        super.init();
        gson = new Gson();
        // Built before the adapter below so that the adapter and this activity hold the same list
        // object.
        transactionModelList = new ArrayList<>();
        srlt_transaction_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });

        srlt_transaction_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMoreData();
            }
        });
        srlt_transaction_layout.setRefreshHeader(new ClassicsHeader(this));
        srlt_transaction_layout.setRefreshFooter(new ClassicsFooter(this));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_transaction_list.setLayoutManager(linearLayoutManager);
        transactionListAdapter = new TransactionListAdapter(transactionModelList, this);
        rl_transaction_list.setAdapter(transactionListAdapter);
        srlt_transaction_layout.setEnableRefresh(true);
        // autoRefresh shows the header and fires the refresh listener, so the first page is
        // requested through refreshData rather than by a direct call here.
        srlt_transaction_layout.autoRefresh();

        BaseApplication.getInstance().initLoading(TransactionListActivity.this, "请稍等");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code TransactionListAdapter uses to open InvoiceChoiceActivity, so a
        // finished invoice choice with result 1 closes this list as well.
        if (requestCode == 101) {
            if (resultCode == 1) {
                finish();
            }
        }

    }

    /**
     * Clears the list and notifies before the request goes out, so old rows do not stay on screen
     * while page 1 loads.
     */
    public void refreshData() {
        page = 1;
        transactionModelList.clear();
        transactionListAdapter.notifyDataSetChanged();
        getTransactionList();
    }

    /**
     * Raises page before the request, so the new value is the one sent. For example, after page 2
     * has loaded, a load-more asks for page 3, and if that fails onError takes page back to 2.
     */
    public void loadMoreData() {
        page++;
        getTransactionList();
    }

    /**
     * Posts childFlag, page and rows as form parameters with the application's headers and tags
     * the request with this activity. The same callback serves refresh and load-more, and any rows
     * it gets are appended to the shared list.
     */
    public void getTransactionList() {
        Map<String, String> params = new HashMap<>();
        params.put("childFlag", "true");
        params.put("page", String.valueOf(page));
        params.put("rows", String.valueOf(rows));
        OkGo.<String>post(BaseApplication.getInstance().getServerUrl()
                + "/web/inv/invlist/queryContractPage.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            JSONArray array = jsonObject.optJSONArray("list");
                            // optInt yields 0 when "total" is missing, so a missing total shows
                            // the no-data toast. A positive total with no "list" array shows the
                            // end-of-list toast. A positive total with an empty array adds nothing
                            // and shows no toast.
                            if (jsonObject.optInt("total") > 0) {
                                if (array != null) {
                                    // The TypeToken keeps the generic element type so that Gson
                                    // builds InvoiceInfoModel objects rather than maps.
                                    List<InvoiceInfoModel> data = gson.fromJson(array.toString(), new TypeToken<List<InvoiceInfoModel>>() {
                                    }.getType());
                                    transactionModelList.addAll(data);
                                    transactionListAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtil.showShortToast(TransactionListActivity.this, "已经最底下了");
                                }
                            } else {
                                ToastUtil.showShortToast(TransactionListActivity.this, "无数据");
                            }
                        } catch (Exception e) {
                            // Any failure here, including a body that is not JSON, ends in this
                            // toast, and the indicators below still stop because they come after
                            // the catch.
                            ToastUtil.showShortToast(TransactionListActivity.this, "解析异常!");
                        }
                        // Both indicators are stopped because this callback does not know whether
                        // a refresh or a load-more started it.
                        srlt_transaction_layout.finishRefresh();
                        srlt_transaction_layout.finishLoadMore();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On a failed request the indicators stop and the next load asks for the
                        // failed page again; no toast is shown.
                        page--;
                        srlt_transaction_layout.finishRefresh();
                        srlt_transaction_layout.finishLoadMore();
                    }
                });
    }
}
