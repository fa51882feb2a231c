/*
 * Shows the user's followed goods as a paged list with pull-to-refresh and load-more. init hooks
 * the refresh layout's gestures to refreshData and loadMoreData, which set page and call
 * getFollowList. Its callback appends the returned page to list, then shows either the
 * RecyclerView or the empty view and ends both loading states. init uses the views from
 * initBarView's layout and initView's lookups, so those hooks must have run before it. The
 * adapter, the gestures and the network callback all share list and page.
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
import com.pelsano.module.paascollectioncomponent.adapter.MyGoodsFollowAdapter;
import com.pelsano.module.paascollectioncomponent.model.MyGoodsFollowModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * ARouter registers the activity under this path, so other modules open it by path rather than by
 * class.
 */
@Route(path = "/collection/mygoodsfollow")
public class GoodsFollowActivity extends BaseActivity {

    private RecyclerView mRecycleView;
    /**
     * Holds every page loaded since the last refresh. The adapter gets this list at construction,
     * and each change to it is followed by notifyDataSetChanged.
     */
    List<MyGoodsFollowModel> list = new ArrayList<>();
    private MyGoodsFollowAdapter adapter;
    /**
     * Number of the last page requested, starting at 1. rows is the page size, sent as the row
     * parameter.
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
        setContentView(R.layout.activity_goods_follow);
        LinearLayout llt_forget_title_left = $(R.id.llt_forget_title_left);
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
        mRecycleView = $(R.id.recyclerView);
        mRefreshLayout = $(R.id.refreshLayout);
        nodata = $(R.id.ll_nodata);
    }

    @Override
    protected void init() {
        super.init();

        gson = new Gson();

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
        mRecycleView.addItemDecoration(new MyItemDecoration(this, LinearLayoutManager.VERTICAL));

        // 设置适配器
        adapter = new MyGoodsFollowAdapter(this, list);
        mRecycleView.setAdapter(adapter);

        // 第一次加载数据
        mRefreshLayout.setEnableRefresh(true);
        // autoRefresh fires the refresh listener set above, so the first load also goes through
        // refreshData and starts at page 1.
        mRefreshLayout.autoRefresh();
    }


    /**
     * 刷新数据
     */
    public void refreshData() {
        // Clearing before the request makes page 1 replace the old items instead of being appended
        // to them. The adapter is told at once, so it shows no rows that are gone from the list.
        list.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        getFollowList();
    }

    /**
     * 移除指定位置的条目并刷新列表
     */
    public void refreshData(int position) {
        // The position must be within the list, or ArrayList.remove throws
        // IndexOutOfBoundsException. The empty view is not updated here, so removing the last item
        // leaves an empty list on screen.
        list.remove(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * 加载更多
     */
    public void loadMoreData() {
        // Advanced before the request: after the first page, load-more asks for page 2, and
        // onError steps it back to 1 if that fails.
        page++;
        getFollowList();
    }

    /**
     * 商品关注列表
     */
    private void getFollowList() {
        // Sends a GET with collectType 0; the shop list screen sends 1 to the same endpoint.
        OkGo.<String>get(BaseApplication.getInstance().getServerUrl() + "/web/um/collect/queryCollectPage.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .params("collectType", 0)
                .params("row", rows)
                .params("page", page)
                .execute(new StringDialogCallBack(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jb = new JSONObject(response.body().toString());

                            // optString gives an empty string when list is absent, and Gson then
                            // returns null. The loop's NullPointerException lands in the catch
                            // below.
                            List<MyGoodsFollowModel> goodsList = gson.fromJson(jb.optString("list"),
                                    new TypeToken<List<MyGoodsFollowModel>>() {
                                    }.getType());

                            for (MyGoodsFollowModel list_item : goodsList) {
                                list.add(list_item);
                            }

                            // Checks the whole accumulated list, not just this page: a load-more
                            // that returns nothing after 20 items keeps the list visible.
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
                            // Any exception here replaces the whole list with the empty view, rows
                            // from earlier pages included.
                            ToastUtil.showShortToast(GoodsFollowActivity.this, "解析异常");
                            mRecycleView.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }

                        // 结束刷新
                        mRefreshLayout.finishRefresh();
                        // Both are finished because one callback serves refresh and load-more
                        // alike.
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed load-more takes its page back, so the next one asks for it again.
                        if (page > 1) page--;
                        // The guard above has already kept a failed refresh at page 1, never 0;
                        // both loading states still end here.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }
}
