/*
 * Shows one tab of invoice records as a paged list: the pull-to-refresh and load-more gestures of
 * a SmartRefreshLayout call refreshData and loadMoreData. Both end in getData, which sends a GET
 * with page, rows and an optional sort filter. Parsed rows are appended to invoiceListModel, the
 * list the adapter draws from, and the total reported by the server decides whether the list or
 * the empty view shows. onCreateView must run initView before init, since init configures the
 * views initView looks up and ends by starting the first refresh.
 */
package com.pelsano.module.PaasInvoiceComponent.fragment.invoiceinformation;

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
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.base.BaseFragment;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;
import com.pelsano.module.PaasInvoiceComponent.R;
import com.pelsano.module.PaasInvoiceComponent.adapter.invoiceinformation.InformationAllAdapter;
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

import org.json.JSONObject;

/**
 * 刷新和加载数据
 */
public class InformationshowFragment extends BaseFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView rv_invshow_item;
    /**
     * Row count from the last successful response; it stays 0 until one arrives, and a response
     * without a total key also sets it to 0.
     */
    private int total = 0;
    /**
     * One-based page number. refreshData resets it to 1, and loadMoreData increments it before
     * requesting; a failed request takes it back.
     */
    private int page = 1;
    /**
     * Page size sent as the rows parameter. With a total of 12, pages 1, 2 and 3 bring 5, 5 and 2
     * rows, after which the list size equals total and loadMoreData stops requesting.
     */
    private int row = 5;
    /**
     * The adapter holds this same list, so it is only cleared or appended to in place, each change
     * followed by notifyDataSetChanged; assigning a new list would leave the adapter drawing the
     * old one.
     */
    private List<InvoiceInfoModel> invoiceListModel;
    private InformationAllAdapter adapter;
    /**
     * Read from the position argument; only 1 and 2 add a userinvSort filter to the request, and
     * any other value, including the 0 of a missing key, sends none.
     */
    private int mPosition;
    private int stopCount = 1;
    private LinearLayout ll_notdata;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        stopCount = 1;
        super.onCreate(savedInstanceState);
    }

    /**
     * 1.创建fragment布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_invshow_item,container,false);
        // getArguments() must return a Bundle here; a fragment added without one fails on this
        // line.
        mPosition=getArguments().getInt("position");
        initView(view);
        init();
        return view;
    }

    @Override
    public void onResume() {
        // On each resume, if the xx argument holds exactly this string, autoRefresh goes through
        // the OnRefreshListener set in init, so the list restarts from page 1.
        if ("刷新".equals(getArguments().getString("xx"))){
            refreshLayout.autoRefresh();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        stopCount++;
        super.onStop();
    }

    private void initView(View view) {
        refreshLayout=view.findViewById(R.id.sfl_invshow_item);
        rv_invshow_item=view.findViewById(R.id.rv_invshow_item);
        ll_notdata = view.findViewById(R.id.ll_notdata);
    }

    private void init() {
        invoiceListModel=new ArrayList<>();
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });
        //加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMoreData();
            }
        });
        //尝试设置ClassicsHeader加载进度视图
        ClassicsHeader classicsHeader=new ClassicsHeader(getActivity());
        refreshLayout.setRefreshHeader(classicsHeader);
        ClassicsFooter classicsFooter=new ClassicsFooter(getActivity());
        refreshLayout.setRefreshFooter(classicsFooter);
        //布局管理器
        LinearLayoutManager manager=new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_invshow_item.setLayoutManager(manager);
        //设置配适器
        adapter=new InformationAllAdapter(getActivity(),invoiceListModel);
        rv_invshow_item.setAdapter(adapter);
        refreshLayout.setEnableRefresh(true);
        // autoRefresh fires the OnRefreshListener registered above, so the first page is fetched
        // through refreshData; the listeners have to be set before this call.
        refreshLayout.autoRefresh();
    }
    /**
     * 刷新的数据
     */
    private void refreshData() {
        // Clearing and redrawing before the request keeps rows of the previous pass from staying
        // on screen or being appended a second time when page 1 arrives.
        page=1;
        invoiceListModel.clear();
        adapter.notifyDataSetChanged();
        getData();
    }
    /**
     * 加载更多数据
     */
    private void loadMoreData() {
        // A total of 0 means no response yet or an empty result, and a request is still made then.
        // With total 12 and 12 rows held, the indicator stops and the toast shows without a
        // request.
        if (total!=0&&invoiceListModel.size()==total){
            refreshLayout.finishLoadMore();
            ToastUtil.showShortToast(getActivity(),getString(R.string.no_more));
            return;
        }
        page++;
        getData();
    }
    //所有的数据
    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("childFlag", "1");
        if (mPosition==1){
            params.put("userinvSort","1");
        }else if (mPosition==2){
            params.put("userinvSort","2");
        }
        params.put("page", String.valueOf(page));
        params.put("rows", String.valueOf(row));
        OkGo.<String>get(BaseApplication.getInstance().getServerUrl() + "/web/inv/userinv/queryUserinvPage.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            total=jsonObject.optInt("total");
                            Log.d("appInterceptor", "onSuccess: "+total);
                            // optJSONArray returns null when list is absent, so toString throws;
                            // the catch logs it, and the finally block still stops both
                            // indicators.
                            List<InvoiceInfoModel> temp = new Gson().fromJson(jsonObject.optJSONArray("list").toString(), new TypeToken<List<InvoiceInfoModel>>() {
                            }.getType());
                            if (temp != null||temp.size()!=0) {
                                invoiceListModel.addAll(temp);
                            }
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            Log.e("order", e.getMessage());
                        } finally {
                            // Runs after a parse failure too. The empty view is chosen by total,
                            // not by list size, so rows already loaded are hidden when a later
                            // response reports a total of 0.
                            if (total==0){
                                ll_notdata.setVisibility(View.VISIBLE);
                                rv_invshow_item.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                            }else {
                                ll_notdata.setVisibility(View.GONE);
                                rv_invshow_item.setVisibility(View.VISIBLE);
                                adapter.notifyDataSetChanged();
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        ToastUtil.showShortToast(getActivity(),"error"+response.getException().getMessage());
                        // The failed page is asked for again next time, and both indicators stop.
                        page--;
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    //向外提供一个获取总条数的方法
    public int getTotal() {
        // Value from the last successful response, or 0 before any.
        return total;
    }

    //向外提供一个可以SmartRefreshLayout方法。
    public SmartRefreshLayout getRefreshLayout() {
        // Null until onCreateView has run initView.
        return refreshLayout;
    }
}
