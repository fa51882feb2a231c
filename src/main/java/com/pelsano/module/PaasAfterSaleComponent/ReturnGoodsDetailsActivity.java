/*
 * Shows one return request, looked up by its refund code, and lets the user withdraw it. The base
 * activity's hooks build the layout and the loading dialog, bind the views, and wire a horizontal
 * image list and a vertical goods list to two shared lists. initData then calls getData, which
 * parses the response into a model, fills both lists, writes the text fields and uses the numeric
 * state to decide which status sections are shown. A tap on the withdraw button opens a
 * confirmation dialog, and a confirmed answer posts the refund and tenant codes, closing the
 * screen when the server reports success.
 */
package com.pelsano.module.PaasAfterSaleComponent;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.tu.loadingdialog.LoadingDailog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.pelsano.module.PaasAfterSaleComponent.adapter.ReturnGoodsDetailsGoodsAdapter;
import com.pelsano.module.PaasAfterSaleComponent.adapter.ReturnGoodsUploadPZAdapter;
import com.pelsano.module.PaasAfterSaleComponent.model.ReturnGoodDetailsModel;
import com.pelsano.module.PaasAfterSaleComponent.model.ReturnOrderListGoodModel;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.http.callback.StringDialogCallBack;
import com.pelsano.module.PaasBaseComponent.ui.CommonScrollView;
import com.pelsano.module.PaasBaseComponent.utils.DialogUtils;
import com.pelsano.module.PaasBaseComponent.utils.MyItemDecoration;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;
import com.pelsano.module.PaasBaseComponent.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * ARouter registers the activity under this path, so other modules open it by the path string
 * rather than by the class.
 */
@Route(path = "/aftersale/returngoodsdetails")
public class ReturnGoodsDetailsActivity extends BaseActivity implements ReturnGoodsUploadPZAdapter.UploadPZListener, View.OnClickListener, DialogUtils.OnDialogItemClickListener {

    private RecyclerView rvGoods, rvpz;
    private TextView detailsTitle_top, detailsTitle_no, detailsMessage, detailsTime, detailsPrice, detailsCenterState, btn_update, detailsTopState, btn_cx, detailswl, detailsTopTime;
    private Gson gson;
    private ReturnGoodsDetailsGoodsAdapter goodsAdapter;
    private ReturnGoodsUploadPZAdapter pzAdapter;
    /**
     * This is the same list object given to goodsAdapter in init, so getData fills it in place and
     * then only needs to notify the adapter.
     */
    private List<ReturnOrderListGoodModel> orderListGoodModel = new ArrayList<>();
    /**
     * This is shared with pzAdapter in the same way, and holds the proof image URLs followed by
     * one trailing "default" entry.
     */
    private List<String> images = new ArrayList<>();
    private LoadingDailog loadDialog;
    /**
     * This is the refund code sent to the server when the intent carries no "dataObj" extra.
     */
    private String dataObj = "20181017000000111";
    private RelativeLayout rl_top;
    private CommonScrollView scrollView;
    /**
     * These are status texts indexed by the server's dataState, with nine entries for indexes 0 to
     * 8.
     */
    private String[] state = new String[]{"提交申请成功，等待卖家审核"
            , "审核通过", "买家发货中...", "卖家收到货", "退款中...", "卖家拒绝申请", "卖家拒绝收货", "撤销退款申请中...", "退款完成"};
    /**
     * This is set only when getData parses successfully, and onDialogItemClick reads the refund
     * and tenant codes from it.
     */
    private ReturnGoodDetailsModel returnGoodDetailsModel;
    private TextView title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor("#ffffff");
    }

    @Override
    protected void initBarView() {
        // setLoading creates loadDialog here, and init calls show on it, so init depends on this
        // hook having already run.
        setContentView(R.layout.activity_return_goods_details);
        setLoading();

        //左上角返回按钮
        ((LinearLayout) findViewById(R.id.llt_forget_title_left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        rvGoods = (RecyclerView) $(R.id.recyclerView_details_goods);
        rvpz = (RecyclerView) $(R.id.recyclerView_details_pz);
        detailsTitle_top = (TextView) $(R.id.return_good_details_title_top);
        detailsTitle_no = (TextView) $(R.id.return_good_details_no);
        detailsMessage = (TextView) $(R.id.return_good_details_message);
        detailsTime = (TextView) $(R.id.return_good_details_time);
        detailsPrice = (TextView) $(R.id.return_good_details_price);
        detailsCenterState = (TextView) $(R.id.return_good_details_state);
        rl_top = (RelativeLayout) $(R.id.rl_top);
        btn_update = (TextView) $(R.id.return_good_details_update);
        detailsTopState = (TextView) $(R.id.tv_order_details_status);
        btn_cx = (TextView) $(R.id.return_good_details_cx);
        detailswl = (TextView) $(R.id.return_good_details_wl);
        detailsTopTime = (TextView) $(R.id.tv_order_details_status_time);
        scrollView = (CommonScrollView) $(R.id.sl_mine_scroll);
        title = (TextView) $(R.id.title);
        btn_update.setOnClickListener(this);
        detailswl.setOnClickListener(this);
        btn_cx.setOnClickListener(this);
    }

    @Override
    protected void init() {
        super.init();
        gson = new Gson();
        // Each branch of getData's callback dismisses the dialog, on success, on parse failure and
        // on network error.
        loadDialog.show();
        if (getIntent().hasExtra("dataObj")) {
            dataObj = getIntent().getStringExtra("dataObj");
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        // The proof images scroll sideways in one row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        pzAdapter = new ReturnGoodsUploadPZAdapter(images, ReturnGoodsDetailsActivity.this, 3);
        goodsAdapter = new ReturnGoodsDetailsGoodsAdapter(orderListGoodModel, this);
        pzAdapter.isShowDelete = true;

        rvpz.setLayoutManager(manager);
        rvpz.setAdapter(pzAdapter);

        rvGoods.setAdapter(goodsAdapter);
        rvGoods.setLayoutManager(new LinearLayoutManager(this));
        rvGoods.addItemDecoration(new MyItemDecoration(this, LinearLayoutManager.VERTICAL));
    }

    @Override
    protected void initData() {
        super.initData();
        getData();
    }

    private void setLoading() {
        loadDialog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(false)
                .setCancelOutside(false)
                .create();
    }

    private void getData() {
        // This sends a GET with the refundCode parameter, and tag(this) groups the request under
        // this activity.
        OkGo.<String>get(BaseApplication.getInstance().getServerUrl() + "/web/oc/refund/getRefundByCode.json").tag(this).headers(BaseApplication.getInstance().getHeaders()).params("refundCode", dataObj).execute(new StringDialogCallBack(this) {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // The body is parsed as a JSONObject only for logging, so a body that is not a
                    // JSON object throws here and goes to the catch below.
                    Log.i("---", new JSONObject(response.body().toString()).toString());
                    returnGoodDetailsModel = gson.fromJson(response.body().toString(), ReturnGoodDetailsModel.class);
                    // A null goods or file list throws here or in the loop, and the catch then
                    // closes the screen.
                    orderListGoodModel.addAll(returnGoodDetailsModel.getOcRefundGoodsList());

                    for (ReturnGoodDetailsModel.ocRefundFileList file : returnGoodDetailsModel.getOcRefundFileList()) {
                        images.add(file.getRefundFileUrl());
                    }
                    // The marker is appended after the real URLs, so a request with two files
                    // yields three entries.
                    images.add("default");

                    // The content becomes visible only after parsing succeeds.
                    scrollView.setVisibility(View.VISIBLE);

                    detailsPrice.setText(String.valueOf(returnGoodDetailsModel.getContractMoney()));

                    detailsTitle_top.setText(returnGoodDetailsModel.getRefundEx());

                    detailsTitle_no.setText(returnGoodDetailsModel.getRefundCode());

                    // A missing or empty memo is shown as 暂无.
                    detailsMessage.setText(returnGoodDetailsModel.getRefundMeo() == null || returnGoodDetailsModel.getRefundMeo().equals("") ? "暂无" : returnGoodDetailsModel.getRefundMeo());

                    detailsTime.setText(Utils.dateToSimpDateFormat(returnGoodDetailsModel.getGmtCreate()));

                    // dataState indexes the state array directly, so a value outside 0 to 8 throws
                    // and closes the screen through the catch.
                    detailsTopState.setText(state[returnGoodDetailsModel.getDataState()]);

                    detailsTopTime.setText(Utils.dateToSimpDateFormat(returnGoodDetailsModel.getGmtCreate()));

                    // With state 0 the middle label repeats the first status text and the top
                    // section appears, and with state 7 the top section appears without the
                    // withdraw button.
                    if (returnGoodDetailsModel.getDataState() == 0) {
                        detailsCenterState.setText(state[returnGoodDetailsModel.getDataState()]);
                        rl_top.setVisibility(View.VISIBLE);
                    } else if (returnGoodDetailsModel.getDataState() == 7) {
                        rl_top.setVisibility(View.VISIBLE);
                        btn_cx.setVisibility(View.GONE);
                    }
                    // This check is separate from the chain above, so state 1 only reveals the
                    // logistics button.
                    if (returnGoodDetailsModel.getDataState() == 1) {
                        detailswl.setVisibility(View.VISIBLE);
                    }

                    // Both adapters hold the lists filled above, so these calls alone make the new
                    // rows appear.
                    pzAdapter.notifyDataSetChanged();
                    goodsAdapter.notifyDataSetChanged();

                    loadDialog.dismiss();

                } catch (Exception e) {
                    // Any failure in parsing or display shows a short toast, dismisses the dialog
                    // and leaves the screen.
                    ToastUtil.showShortToast(ReturnGoodsDetailsActivity.this, "error");
                    e.printStackTrace();
                    loadDialog.dismiss();
                    finish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The toast text is the raw response body, or the failure when none came back.
                ToastUtil.showShortToast(ReturnGoodsDetailsActivity.this, response.body() != null ? response.body().toString() : "net error" + response.getException().getMessage());
                loadDialog.dismiss();
            }
        });
    }

    @Override
    public void deleteImage(int position) {

    }

    @Override
    public void uploadImage(int position) {
    }

    /**
     * The withdraw button builds a confirmation dialog, passing this activity, which implements
     * the dialog's item-click listener.
     */
    @Override
    public void onClick(View v) {
        if (v == btn_cx) {
            DialogUtils.createDialog(this, "确定要撤销申请吗？").show();
        } else if (v == btn_update) {

        } else if (v == detailswl) {

        }
    }

    @Override
    public void onDialogItemClick(boolean isClick) {
        // A false answer does nothing, and a true one sends the withdraw request.
        if (isClick) {
            loadDialog.show();
            OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/oc/refund/res.json")
                    .tag(this)
                    .headers(BaseApplication.getInstance().getHeaders())
                    .params("refundCode", returnGoodDetailsModel.getRefundCode())
                    .params("tenantCode", returnGoodDetailsModel.getTenantCode())
                    .execute(new StringDialogCallBack(this) {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                // The dialog is dismissed before parsing, so it closes even when
                                // the body is not valid JSON.
                                loadDialog.dismiss();
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                Log.i("---", "" + jsonObject.toString());
                                ToastUtil.showShortToast(ReturnGoodsDetailsActivity.this, jsonObject.optString("msg"));
                                // optBoolean yields false when "success" is missing, so the screen
                                // stays open and only the message toast shows.
                                if (jsonObject.optBoolean("success"))
                                    finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                                loadDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            ToastUtil.showShortToast(ReturnGoodsDetailsActivity.this, response.body() != null ? response.body().toString() : "net error" + response.getException().getMessage());
                            loadDialog.dismiss();
                        }
                    });
        }
    }
}
