/*
 * Shows the user's followed shops as a paged list with pull-to-refresh and load-more, working the
 * same way as the goods list. init creates list and the adapter, then routes the refresh gesture
 * to refreshData and load-more to loadMoreData. Both set page and call getFollowList, whose
 * callback appends the returned page, shows the list or the empty view and ends both loading
 * states. The views come from initBarView's layout and initView's lookups, which must have run
 * before init.
 */
package com.pelsano.module.paascollectioncomponent;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.http.callback.StringDialogCallBack;
import com.pelsano.module.PaasBaseComponent.utils.MyItemDecoration;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;
import com.pelsano.module.paascollectioncomponent.adapter.MyShopFollowAdapter;
import com.pelsano.module.paascollectioncomponent.model.MyShopFollowModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Registers the screen with ARouter under this path, which callers use to open it.
 */
@Route(path = "/collection/myshopfollow")
public class ShopFollowActivity extends BaseActivity {

    private RecyclerView mRecycleView;
    private MyShopFollowAdapter adapter;
    /**
     * Created in init before the adapter that is given it. The refresh and load-more listeners
     * that touch it are registered only after it exists.
     */
    private List<MyShopFollowModel> list;
    /**
     * Number of the page last asked for, starting at 1. rows is the page size, sent under the name
     * row.
     */
    int page = 1;
    int rows = 10;
    private RefreshLayout mRefreshLayout;
    private Gson gson;
    private LinearLayout nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor("#ffffff");
    }

    @Override
    protected void initBarView() {
        setContentView(R.layout.activity_shop_follow);
        LinearLayout llt_forget_title_left = $(R.id.llt_forget_title_left);
        llt_forget_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        mRecycleView = $(R.id.recyclerView);
        mRefreshLayout = $(R.id.refreshLayout);
        nodata = $(R.id.ll_nodata);
    }

    @Override
    protected void init() {
        super.init();

        gson = new Gson();
        list = new ArrayList<>();

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        // 加载更多
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                loadMoreData();
            }
        });
        //设置 Header 为 经典风格
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        //设置 Footer 为 经典风格
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(manager);

        //分割线
        mRecycleView.addItemDecoration(new MyItemDecoration(this, LinearLayoutManager.VERTICAL));
        //设置适配器
        adapter = new MyShopFollowAdapter(this, list);
        mRecycleView.setAdapter(adapter);

        // 第一次加载数据
        mRefreshLayout.setEnableRefresh(true);
        // Triggers the refresh listener, so the first page is fetched through refreshData.
        mRefreshLayout.autoRefresh();
    }


    /**
     * 刷新数据
     */
    public void refreshData() {
        // Emptied first, so the first page replaces the current items. The adapter is told at
        // once, so it shows no rows that are gone from the list.
        list.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        getFollowList();
    }

    /**
     * 加载更多
     */
    public void loadMoreData() {
        // Incremented before the request, so it asks for the next page: from page 1 it fetches
        // page 2, and onError returns it to 1 on failure.
        page++;
        getFollowList();
    }

    /**
     * 店铺关注列表
     */
    public void getFollowList() {
        // Unlike the goods list this is a POST, and collectType is 1; the paging parameters are
        // the same.
        OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/um/collect/queryCollectPage.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .params("collectType", 1)
                .params("row", rows)
                .params("page", page)
                .execute(new StringDialogCallBack(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jb = new JSONObject(response.body().toString());

                            // A missing list key gives an empty string, which Gson turns into
                            // null. Iterating null then throws into the catch below, which shows
                            // the empty view.
                            List<MyShopFollowModel> followList = gson.fromJson(jb.optString("list"),
                                    new TypeToken<List<MyShopFollowModel>>() {
                                    }.getType());

                            for (MyShopFollowModel list_item : followList) {
                                list.add(list_item);
                            }

                            // The test is on everything loaded so far, so an empty later page
                            // after 10 items still shows the list.
                            if (list.size() > 0) {
                                nodata.setVisibility(View.GONE);
                                mRecycleView.setVisibility(View.VISIBLE);
                                // 刷新列表
                                adapter.notifyDataSetChanged();
                            } else {
                                mRecycleView.setVisibility(View.GONE);
                                nodata.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e) {
                            // Rows already loaded are hidden too, since the empty view replaces
                            // the whole RecyclerView.
                            ToastUtil.showShortToast(ShopFollowActivity.this, "解析异常");
                            mRecycleView.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }

                        // 结束刷新
                        mRefreshLayout.finishRefresh();
                        // The same callback ends both refresh and load-more, so both are finished.
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed load-more takes its page back, so the next one asks for it again.
                        if (page > 1) page--;
                        // Because of the guard, a failed refresh keeps page at 1 rather than 0.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }
}
