/*
 * Shows a paged list of footprint records with pull-to-refresh and pull-up load-more. init
 * connects the refresh and load-more gestures to refreshData and loadMoreData and starts an
 * automatic refresh. Each of those methods sets page and calls getFootprintListResult, which
 * appends one page of FootprintModel rows to footprintModelList. The adapter shares that list, so
 * each change is followed by notifyDataSetChanged, and both request callbacks stop the refresh and
 * load-more indicators.
 */
package com.pelsano.module.PaasFootprintComponent;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.http.callback.StringDialogCallBack;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;
import com.pelsano.module.PaasFootprintComponent.adapter.FootprintListAdapter;
import com.pelsano.module.PaasFootprintComponent.model.FootprintModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的足迹列表
 */
@Route(path = "/footprint/list")
public class FootprintListActivity extends BaseActivity implements View.OnClickListener{

    private RecyclerView rl_footprint_list;
    private SmartRefreshLayout srlt_footprint_layout;
    private LinearLayout nodata;

    private FootprintListAdapter footprintListAdapter;

    /**
     * One-based page number; refreshData sets it to 1 and loadMoreData raises it by one before
     * each request.
     */
    private int page = 1;
    /**
     * Page size sent as the row parameter with every request.
     */
    private int row = 10;

    /**
     * The same instance is passed to the adapter, so it is cleared and appended in place rather
     * than reassigned.
     */
    private List<FootprintModel> footprintModelList;
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setWindowStatusBarColor("#ffffff");
    }

    @Override
    protected void initBarView() {
        // The layout is set here, so the view lookups in this method and in initView depend on it.
        setContentView(R.layout.activity_footprint_list);

        LinearLayout llt_forget_title_left = (LinearLayout)findViewById(R.id.llt_forget_title_left);

        llt_forget_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();

        nodata = $(R.id.ll_nodata);
        srlt_footprint_layout = (SmartRefreshLayout) findViewById(R.id.srlt_footprint_layout);
        rl_footprint_list = findViewById(R.id.rl_footprint_list);
    }

    @Override
    protected void init() {
        // Depends on initView having found the refresh layout and the RecyclerView before this
        // runs.
        super.init();
        footprintModelList = new ArrayList<FootprintModel>();
        gson = new GsonBuilder().serializeNulls().create();

        // Registered before autoRefresh below, which fires this listener to load the first page.
        srlt_footprint_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });

        srlt_footprint_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMoreData();
            }
        });

        //头部
        ClassicsHeader classicsHeader = new ClassicsHeader(this);
        srlt_footprint_layout.setRefreshHeader(classicsHeader);

        //设置上拉加载
        srlt_footprint_layout.setRefreshFooter(new ClassicsFooter(this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_footprint_list.setLayoutManager(layoutManager);

        // The adapter starts over the empty list and shows rows once a response fills it and
        // notifies the adapter.
        footprintListAdapter = new FootprintListAdapter(footprintModelList, FootprintListActivity.this);
        rl_footprint_list.setAdapter(footprintListAdapter);

        srlt_footprint_layout.setEnableRefresh(true);
        // The first load comes from this automatic refresh, which calls refreshData through the
        // listener above.
        srlt_footprint_layout.autoRefresh();

        BaseApplication.getInstance().initLoading(this, "请稍等");
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public void refreshData() {

        // Resets to the first page and empties the list. The adapter is notified before the
        // request, so stale rows vanish immediately.
        page = 1;
        footprintModelList.clear();
        footprintListAdapter.notifyDataSetChanged();

        getFootprintListResult();
    }

    public void loadMoreData(){

        // For example, after a refresh page is 1, so the first pull-up fetches page 2; onError
        // drops it back to 1 if that request fails.
        page = page +1 ;
        getFootprintListResult();
    }

    public void getFootprintListResult(){

        // GET with the app's shared headers; tag(this) lets OkGo cancel the request by this
        // activity's tag.
        OkGo.<String>get(BaseApplication.getInstance().getServerUrl() + "/web/um/footprint/queryFootprintPagePlat.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .params("page", String.valueOf(page))
                .params("row", String.valueOf(row))
                .execute(new StringDialogCallBack(FootprintListActivity.this) {
                    @Override
                    public void onSuccess(Response<String> response) {

                        try {

                            // Unlike the evaluation list, no success flag is checked: any body
                            // with a "list" array is appended.
                            JSONObject jsonObject = new JSONObject(response.body());
                            // A missing "list" gives null here, so toString below throws and the
                            // catch shows the parse toast and the empty view.
                            JSONArray jsonArray = jsonObject.optJSONArray("list");

                            // Gson maps elements to FootprintModel by field name; an empty array
                            // adds nothing to the list.
                            List<FootprintModel> footprintModels = gson.fromJson(jsonArray.toString(), new TypeToken<List<FootprintModel>>(){}.getType());
                            footprintModelList.addAll(footprintModels);

                            // Visibility depends on the whole list, so an empty later page keeps the rows.
                            if (footprintModelList.size() > 0) {

                                nodata.setVisibility(View.GONE);
                                rl_footprint_list.setVisibility(View.VISIBLE);

                            } else {

                                rl_footprint_list.setVisibility(View.GONE);
                                nodata.setVisibility(View.VISIBLE);
                            }

                            footprintListAdapter.notifyDataSetChanged();

                        } catch (Exception e) {
                            ToastUtil.showShortToast(FootprintListActivity.this,"解析异常!");

                            // A parsing failure hides the list and shows the empty view, even
                            // after earlier pages loaded.
                            rl_footprint_list.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }

                        // Both indicators are stopped because the same request serves both refresh
                        // and load-more.
                        srlt_footprint_layout.finishRefresh();
                        srlt_footprint_layout.finishLoadMore();
                    }

                    @Override
                    public void onError(Response<String> response) {

                        // A null error body is treated as needing login and only shows a toast;
                        // any other body only writes a log line.
                        if(null == response.body()){

                            ToastUtil.showShortToast(FootprintListActivity.this,"请登录!");
                        }else{

                            Log.e("FootprintListActivity", "updateUserInfo");
                        }
                        // A failed page is asked for again by the next load-more, and the
                        // indicators stop as after a success.
                        page = page - 1;
                        srlt_footprint_layout.finishRefresh();
                        srlt_footprint_layout.finishLoadMore();
                    }
                });

    }

    @Override
    public void onClick(View view) {

    }

}
