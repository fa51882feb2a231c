/*
 * Shows shipment tracking for one order: it fetches express info from the server for the intent's
 * "contractBillcode" extra and shows the carrier, tracking number, status and trace events. The
 * layout is set in initBarView and its views are looked up in initView, which must both run before
 * init. init wires the adapter to the shared traceList and then starts the request. The success
 * callback fills that same list and the text views, then tells the adapter to redraw.
 */
package com.pelsano.module.PaasOrderComponent;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.http.callback.StringDialogCallBack;
import com.pelsano.module.PaasOrderComponent.adapter.LogisticsInformationListAdapter;
import com.pelsano.module.PaasOrderComponent.model.LogisticsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * ARouter opens this activity by this path; the request below reads the "contractBillcode" extra
 * from the launching intent.
 */
@Route(path = "/order/logisticsinformation")
public class LogisticsInformationActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_logistics_type;
    private TextView tv_logistics_status;
    private TextView tv_logistics_shippercode;
    private TextView tv_logistics_logisticcode;
    private RecyclerView rl_logistics_list;
    private LogisticsInformationListAdapter logisticsInformationListAdapter;
    private Gson gson;
    /**
     * The adapter is built around this same instance, so adding to it and calling
     * notifyDataSetChanged is what updates the list on screen.
     */
    private List<LogisticsModel.Trace> traceList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor("#ffffff");
    }

    @Override
    protected void initBarView() {
        // This must run before initView, because every findViewById there searches this layout.
        setContentView(R.layout.activity_logistics_information);

        LinearLayout llt_forget_title_left = (LinearLayout) findViewById(R.id.llt_forget_title_left);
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

        tv_logistics_type = (TextView) findViewById(R.id.tv_logistics_type);
        tv_logistics_status = (TextView) findViewById(R.id.tv_logistics_status);
        tv_logistics_shippercode = (TextView) findViewById(R.id.tv_logistics_shippercode);
        tv_logistics_logisticcode = (TextView) findViewById(R.id.tv_logistics_logisticcode);
        rl_logistics_list = (RecyclerView) findViewById(R.id.rl_logistics_list);
    }

    @Override
    protected void init() {
        super.init();

        // The adapter is attached before the request starts, so the callback always has a list and
        // an adapter to update.
        gson = new Gson();
        traceList = new ArrayList<>();
        rl_logistics_list.setLayoutManager(new LinearLayoutManager(this));
        logisticsInformationListAdapter = new LogisticsInformationListAdapter(traceList, this);
        rl_logistics_list.setAdapter(logisticsInformationListAdapter);

        getLogisticsInformation();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The bill code is joined into the URL as it is, so a missing extra becomes the text "null" in
     * both the query and the cache key.
     */
    public void getLogisticsInformation() {
        // The response is cached for 180000 ms (3 minutes) under the order's key, so every call
        // within that window gets the same cached reply instead of a new request.
        OkGo.<String>get(BaseApplication.getInstance().getServerUrl() +
                "/web/wl/exporg/queryExpressInfo.json?contractBillcode=" + getIntent().getStringExtra("contractBillcode"))
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .cacheTime(180000L)
                .cacheKey("getLogisticsInformation" + getIntent().getStringExtra("contractBillcode"))
                .execute(new StringDialogCallBack(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Only a "sysRecode" of "success" is used; any other reply changes
                            // nothing on screen.
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.optString("sysRecode").equals("success")) {
                                String dataObj = jsonObject.optString("dataObj");

                                // "dataObj" arrives as a string that holds JSON, so it is parsed a
                                // second time to reach the carrier fields.
                                JSONObject dataObject = new JSONObject(dataObj);
                                LogisticsModel logisticsModel = new LogisticsModel();
                                logisticsModel.setEBusinessID(dataObject.optString("EBusinessID"));
                                logisticsModel.setLogisticCode(dataObject.optString("LogisticCode"));
                                logisticsModel.setShipperCode(dataObject.optString("ShipperCode"));
                                logisticsModel.setState(dataObject.optString("State"));
                                logisticsModel.setSuccess(dataObject.optBoolean("Success"));
                                // If "Traces" is absent, optJSONArray returns null and toString
                                // throws, so the catch below ends handling before any view is
                                // updated.
                                List<LogisticsModel.Trace> traces = gson.fromJson(dataObject.optJSONArray("Traces").toString(),
                                        new TypeToken<List<LogisticsModel.Trace>>() {}.getType());
                                logisticsModel.setTraces(traces);

                                // Appends without clearing, so each successful call adds the
                                // traces again after any already shown.
                                traceList.addAll(traces);

                                tv_logistics_logisticcode.setText(logisticsModel.getLogisticCode());//物流单号
                                tv_logistics_shippercode.setText(logisticsModel.getShipperCode());//承运人编号

                                String state = "";
                                // A non-numeric or empty "State" makes parseInt throw, and the
                                // catch skips the rest, including the adapter refresh. A number
                                // outside 0 to 4 leaves state empty, so the label shows "()". For
                                // example, "3" gives "(已签收)", and both 0 and 1 give the
                                // no-information text.
                                switch (Integer.parseInt(logisticsModel.getState())) {
                                    case 0:
                                        state = "暂无物流信息";
                                        break;
                                    case 1:
                                        state = "暂无物流信息";
                                        break;
                                    case 2:
                                        state = "在途中";
                                        break;
                                    case 3:
                                        state = "已签收";
                                        break;
                                    case 4:
                                        state = "问题件";
                                        break;

                                }
                                tv_logistics_status.setText("(" + state + ")");//单号状态

                                // Called last so the list redraws only after the trace data and
                                // the header texts are all set.
                                logisticsInformationListAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Logs only when the failed response has a body and does not change the
                        // screen.
                        if (response.body() != null) {
                            Log.e("LogisticsInformation", "getLogisticsInformation");
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {

    }
}
