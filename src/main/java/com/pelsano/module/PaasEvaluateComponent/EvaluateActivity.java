/*
 * Shows a paged list of the user's goods evaluations with pull-to-refresh and pull-up load-more.
 * init connects the refresh layout's two gestures to refreshData and loadMoreData, then starts an
 * automatic refresh. Each of those methods sets the page counter and calls getEvaluateListData,
 * which fetches one page and appends its rows to evaluateModelList. The adapter reads that same
 * list, so every change to it is followed by notifyDataSetChanged. Both request callbacks switch
 * between the list and the empty view and stop both refresh indicators.
 */
package com.pelsano.module.PaasEvaluateComponent;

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
import com.pelsano.module.PaasEvaluateComponent.adapter.EvaluateListAdapter;
import com.pelsano.module.PaasEvaluateComponent.entity.EvaluateModel;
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
 * ARouter registers this screen under this path, so other modules can open it by path without a
 * reference to the class.
 */
@Route(path = "/evaluate/list")
public class EvaluateActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llt_evaluate_title_left;
    private LinearLayout ll_undata;
    private SmartRefreshLayout srlt_evaluate_layout;
    private RecyclerView rl_evaluate_list;

    /**
     * One-based page number sent as the page parameter; refreshData resets it to 1 and
     * loadMoreData advances it before each request.
     */
    private int page = 1;
    /**
     * Page size sent as the row parameter with every request.
     */
    private int row = 10;

    /**
     * The adapter is given this same instance in init, so the list must be cleared and appended in
     * place, never replaced; otherwise the adapter would keep showing the old list.
     */
    private List<EvaluateModel> evaluateModelList;
    private EvaluateModel evaluateModel;
    private Gson gson;
    private EvaluateListAdapter evaluateListAdapter;

    @Override
    protected void initBarView() {
        setContentView(R.layout.activity_evaluate);

        llt_evaluate_title_left = (LinearLayout)findViewById(R.id.llt_evaluate_title_left);

        llt_evaluate_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

    }

    @Override
    protected void initView() {

        ll_undata = $(R.id.ll_undata);
        srlt_evaluate_layout = $(R.id.srlt_evaluate_layout);
        rl_evaluate_list= (RecyclerView) findViewById(R.id.rl_evaluate_list);

    }

    @Override
    protected void init() {
        // init reads srlt_evaluate_layout and rl_evaluate_list, so it relies on initView having
        // looked them up first.
        super.init();
        evaluateModelList = new ArrayList<EvaluateModel>();
        gson = new GsonBuilder().serializeNulls().create();

        // The listeners must be registered before autoRefresh below, because that call fires the
        // refresh listener and so sends the first request.
        srlt_evaluate_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });

        srlt_evaluate_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                loadMoreData();
            }
        });

        //下拉头部
        ClassicsHeader classicsHeader = new ClassicsHeader(this);
        srlt_evaluate_layout.setRefreshHeader(classicsHeader);

        //设置上拉加载
        srlt_evaluate_layout.setRefreshFooter(new ClassicsFooter(this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_evaluate_list.setLayoutManager(layoutManager);

        // The adapter wraps the still-empty list; rows appear only after the first response fills
        // the list and notifies the adapter.
        evaluateListAdapter = new EvaluateListAdapter(evaluateModelList, EvaluateActivity.this);
        rl_evaluate_list.setAdapter(evaluateListAdapter);

        srlt_evaluate_layout.setEnableRefresh(true);
        // autoRefresh shows the header and triggers onRefresh, so the first page loads through
        // refreshData rather than through a direct call here.
        srlt_evaluate_layout.autoRefresh();

        BaseApplication.getInstance().initLoading(this, "请稍等");
    }

    @Override
    public void onClick(View view) {

    }

    /** 获取评价列表*/
    public void getEvaluateListData(){

        // GET with the app's shared headers; tag(this) files the request under this activity so
        // OkGo can cancel it by that tag.
        OkGo.<String>get(BaseApplication.getInstance().getServerUrl() + "/web/um/footprint/queryEvaluateGoodsPageByUser.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .params("page", String.valueOf(page))
                .params("row", String.valueOf(row))
                .execute(new StringDialogCallBack(EvaluateActivity.this) {
                    @Override
                    public void onSuccess(Response<String> response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            boolean success = jsonObject.optBoolean("success");
                            if(success) {
                                // If the body has no "list" key, optJSONArray returns null and
                                // toString throws, so control goes to the catch, which shows the
                                // parse toast and the empty view.
                                JSONArray jsonArray = jsonObject.optJSONArray("list");

                                // Gson maps each array element to a model by field name; an empty
                                // array gives an empty list, so addAll adds nothing.
                                List<EvaluateModel> evaluateModels = gson.fromJson(jsonArray.toString(), new TypeToken<List<EvaluateModel>>(){}.getType());
                                evaluateModelList.addAll(evaluateModels);

                                // Visibility follows the whole list, so an empty later page keeps
                                // the rows.
                                if (evaluateModelList.size() > 0) {

                                    ll_undata.setVisibility(View.GONE);
                                    rl_evaluate_list.setVisibility(View.VISIBLE);

                                } else {

                                    rl_evaluate_list.setVisibility(View.GONE);
                                    ll_undata.setVisibility(View.VISIBLE);
                                }
                                evaluateListAdapter.notifyDataSetChanged();

                            }else{

                                // When success is false, the list and the views stay as they were
                                // and only the server's msg is shown.
                                final String msg = jsonObject.optString("msg");
                                ToastUtil.showShortToast(EvaluateActivity.this,msg);
                            }

                        } catch (Exception e) {
                            ToastUtil.showShortToast(EvaluateActivity.this,"解析异常!");

                            // Any parsing failure hides the list and shows the empty view, even
                            // when earlier pages were already loaded.
                            rl_evaluate_list.setVisibility(View.GONE);
                            ll_undata.setVisibility(View.VISIBLE);
                        }

                        // Both indicators are stopped because this callback does not know whether
                        // a refresh or a load-more started the request.
                        srlt_evaluate_layout.finishRefresh();
                        srlt_evaluate_layout.finishLoadMore();
                    }

                    @Override
                    public void onError(Response<String> response) {

                        // A null body is treated as a sign that the user must log in, so only a
                        // toast is shown; any other error body only writes a log line.
                        if(null == response.body()){

                            ToastUtil.showShortToast(EvaluateActivity.this,"请登录!");
                        }else{

                            Log.e("EvaluateActivity", "更新评价信息");
                        }
                        // A failed page is asked for again by the next load-more, and the
                        // indicators stop as after a success.
                        page = page - 1;
                        srlt_evaluate_layout.finishRefresh();
                        srlt_evaluate_layout.finishLoadMore();
                    }
                });
    }

    public void refreshData() {

        // Resets to the first page and empties the list. The adapter is notified before the
        // request, so the old rows disappear at once instead of after the response.
        page = 1;
        evaluateModelList.clear();
        evaluateListAdapter.notifyDataSetChanged();
        getEvaluateListData();
    }

    public void loadMoreData(){

        // Advances before the request. For example, after the first load page is 1, so the first
        // pull-up requests page 2; if that fails, onError sets page back to 1.
        page = page +1 ;
        getEvaluateListData();
    }
}
