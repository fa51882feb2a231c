/*
 * Shows a paged list of invoices in a RecyclerView inside a pull-to-refresh layout, optionally
 * filtered by a data state taken from the fragment's arguments. A refresh gesture resets to page 1
 * and empties the list, and a load-more gesture moves to the next page. Both end in getData, which
 * asks the server for that page and appends the parsed rows to the list shared with the adapter.
 * The server's total drives both the end-of-list check and the choice between the empty-data panel
 * and the list. Only the unfiltered tab starts loading on its own when created.
 */
package com.pelsano.module.PaasInvoiceComponent.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.base.BaseFragment;
import com.pelsano.module.PaasBaseComponent.http.callback.StringDialogCallBack;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;
import com.pelsano.module.PaasInvoiceComponent.R;
import com.pelsano.module.PaasInvoiceComponent.adapter.InvoiceItemAdapter;
import com.pelsano.module.PaasInvoiceComponent.model.InvoiceMainModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InvoiceListFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private List<InvoiceMainModel> models;
    private InvoiceItemAdapter adapter;
    private LinearLayout ll_nodata;

    /**
     * Read from the "position" argument; -1 sends no dataState filter and also starts the first
     * load automatically.
     */
    private int state = -1;//数据状态筛选（-1:不筛选，全部数据）

    /**
     * Last total reported by the server; it is 0 until a response arrives or when the response has
     * no total.
     */
    private int total = 0; // 总共多少条数据
    private int page = 1;//分页页码
    private int row = 10;//分页条数
    private boolean isShow = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // getArguments must not be null here, so the fragment has to be created with a bundle that
        // holds position.
        state = bundle.getInt("position");
        View view = inflater.inflate(R.layout.fragment_invoice_item, container, false);
        initView(view);
        // initView must run first, because init uses the views it looks up.
        init();
        Log.i("----","onCreate");
        return view;
    }

    private void initView(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.sfl_invoice_item);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_invoice_item);
        ll_nodata = (LinearLayout) view.findViewById(R.id.ll_nodata);
    }

    private void init() {
        // The adapter keeps this same list, so clear and addAll on models followed by
        // notifyDataSetChanged update the rows.
        models = new ArrayList<>();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMoreData();
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new InvoiceItemAdapter(getActivity(), models);
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableRefresh(true);

        // Any other state sends no request here; its data loads only when a refresh or load-more
        // gesture fires.
        if (state == -1)
            refreshLayout.autoRefresh();
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        page = 1;
        models.clear();
        // Notifying right after clearing keeps the recycler from holding rows for items that are
        // no longer in the list while the request runs.
        adapter.notifyDataSetChanged();
        row = 5;
        getData();
    }

    /**
     * 加载更多数据
     */
    private void loadMoreData() {
        // With total 12 and 12 rows loaded, no request is sent; total 0 means nothing is known
        // yet, so loading goes ahead.
        if (total != 0 && models.size() == total) {
            refreshLayout.finishLoadMore();
            ToastUtil.showShortToast(getActivity(), getString(R.string.no_more));
            return;
        }
        row = 5;
        page++;
        getData();
    }

    /**
     * 请求数据
     */
    private void getData() {
        GetRequest<String> getRequest = OkGo.get(BaseApplication.getInstance().getServerUrl() + "/web/inv/invlist/queryInvlistPageTowap.json");
        // dataState is sent only when a filter is set.
        if (state != -1) {
            getRequest.params("dataState", state);
        }
        // tag(this) marks the request with this fragment so OkGo can cancel it by tag.
        getRequest.params("page", page)
                .params("row", row)
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .execute(new StringDialogCallBack(getActivity()) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            // optInt yields 0 when "total" is missing, and that shows the
                            // empty-data panel below.
                            total = jsonObject.optInt("total");
                            List<InvoiceMainModel> list = new Gson().fromJson(jsonObject.optJSONArray("list").toString(),
                                    new TypeToken<List<InvoiceMainModel>>() {
                                    }.getType());

                            if (list != null || list.size() != 0)
                                models.addAll(list);

                            list.clear();
                        } catch (Exception e) {
                            ToastUtil.showShortToast(getActivity(), "解析异常");
                        } finally {
                            // Runs on a parse failure too, so the indicators always stop and the
                            // panel follows the last parsed total.
                            if (total == 0) {
                                ll_nodata.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                ll_nodata.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtil.showShortToast(getActivity(), "net error" + response.getException().getMessage());
                        // The failed page is asked for again next time, and both indicators stop.
                        page--;
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        super.onError(response);
                    }
                });
    }



    /**
     * Exposes the refresh layout so code outside the fragment can start or end its refresh and
     * load-more states.
     */
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Returns the total from the latest parsed response, or 0 before any response.
     */
    public int getTotal() {
        return total;
    }

}
