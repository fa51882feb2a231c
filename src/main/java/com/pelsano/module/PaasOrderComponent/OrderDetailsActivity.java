/*
 * Shows one order's details. init reads the trimmed contractBillcode extra, and getOrderDetails
 * fetches the order by that code, parses it into orderListShopModel, fills the receiver, status,
 * price and goods views, and then reveals the root layout. The order's dataState picks the status
 * image, text and action buttons, and it also decides where a goods-row button from the adapter
 * routes. Buttons pass either the order, serialized back to JSON, or its code to other routed
 * screens. Paying opens a screen for a result, which onActivityResult handles.
 */
package com.pelsano.module.PaasOrderComponent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.tu.loadingdialog.LoadingDailog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;
import com.pelsano.module.PaasOrderComponent.adapter.OrderDetailsGoodListAdapter;
import com.pelsano.module.PaasOrderComponent.model.OrderListGoodModel;
import com.pelsano.module.PaasOrderComponent.model.OrderListShopModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity handles clicks on its own buttons and also the adapter's row-button callback; it is
 * passed into the adapter when the adapter is built.
 */
@Route(path = "/order/orderdetails")
public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener,OrderDetailsGoodListAdapter.OnItemButtonClickListener {
    private ImageView iv_order_details_status;
    private TextView tv_order_details_status,tv_order_details_name,tv_order_details_phone,tv_order_details_address,btn_order_details_all_refund,btn_order_details_all_customer_service;
    private RecyclerView rv_order_details_list;
    private TextView tv_order_details_promotion,tv_order_details_freight,tv_order_details_real_price,tv_order_details_invoice_type;
    private LinearLayout llt_order_details_invoice,activity_main;
    private TextView btn_order_details_logistics,btn_order_details_order,btn_order_details_pay;
    private OrderDetailsGoodListAdapter orderDetailsGoodListAdapter;
    /**
     * This is the same list object the adapter is built on, so rows appear by adding into it and
     * notifying the adapter, not by replacing the list.
     */
    private List<OrderListGoodModel> orderListGoodModelList;
    private TextView tv_order_details_sn,tv_order_details_time;
    /**
     * Starts as a freshly constructed model in init and is replaced by the parsed response; click
     * handlers serialize whichever instance is current at the time.
     */
    private OrderListShopModel orderListShopModel;
    private String contractBillcode;
    LoadingDailog loadDialog;
    /**
     * Builds the loading dialog without showing it; the dialog must exist before getOrderDetails
     * calls show on it.
     */
    private void setLoading() {
        LoadingDailog.Builder loadBuilder = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true);
        loadDialog = loadBuilder.create();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor("#ffffff");
    }

    @Override
    protected void initBarView() {
        setContentView(R.layout.activity_order_details);
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.llt_forget_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setLoading();
        activity_main=$(R.id.activity_main);
        // The whole page stays hidden until the success handler's finally block runs, so partly
        // filled views are not shown; after a request error it stays hidden.
        activity_main.setVisibility(View.GONE);
        iv_order_details_status=(ImageView)findViewById(R.id.iv_order_details_status);
        tv_order_details_status=(TextView)findViewById(R.id.tv_order_details_status);
        tv_order_details_name=(TextView)findViewById(R.id.tv_order_details_name);
        tv_order_details_phone=(TextView)findViewById(R.id.tv_order_details_phone);
        tv_order_details_address=(TextView)findViewById(R.id.tv_order_details_address);
        rv_order_details_list=(RecyclerView)findViewById(R.id.rv_order_details_list);
        btn_order_details_all_refund=(TextView)findViewById(R.id.btn_order_details_all_refund);
        btn_order_details_all_refund.setOnClickListener(this);
        btn_order_details_all_customer_service=(TextView)findViewById(R.id.btn_order_details_all_customer_service);
        btn_order_details_all_customer_service.setOnClickListener(this);
        tv_order_details_promotion=(TextView)findViewById(R.id.tv_order_details_promotion);
        tv_order_details_freight=(TextView)findViewById(R.id.tv_order_details_freight);
        tv_order_details_real_price=(TextView)findViewById(R.id.tv_order_details_real_price);
        llt_order_details_invoice=(LinearLayout)findViewById(R.id.llt_order_details_invoice);
        tv_order_details_invoice_type=(TextView)findViewById(R.id.tv_order_details_invoice_type);
        btn_order_details_logistics=(TextView)findViewById(R.id.btn_order_details_logistics);
        btn_order_details_logistics.setOnClickListener(this);
        btn_order_details_order=(TextView)findViewById(R.id.btn_order_details_order);
        btn_order_details_order.setOnClickListener(this);
        btn_order_details_pay=(TextView)findViewById(R.id.btn_order_details_pay);
        btn_order_details_pay.setOnClickListener(this);
        tv_order_details_sn=(TextView)findViewById(R.id.tv_order_details_sn);
        tv_order_details_time=(TextView)findViewById(R.id.tv_order_details_time);
    }

    @Override
    protected void init() {
        super.init();
        orderListGoodModelList=new ArrayList<>();
        orderListShopModel=new OrderListShopModel();
        // The trimmed code is the request parameter, the extra handed to logistics and payment,
        // and the order number shown on screen.
        contractBillcode=getIntent().getStringExtra("contractBillcode").trim();
        getOrderDetails();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Decides from the first goods item only: true when that item's refunded count differs from
     * its quantity. For example, 1 of 3 refunded gives true, 3 of 3 gives false, and an empty list
     * gives false.
     */
    public boolean refundAllStatic(List<OrderListGoodModel> orderListGoodModelList){
        if (orderListGoodModelList.size()>0){
            OrderListGoodModel orderListGoodModel=orderListGoodModelList.get(0);
            return !(orderListGoodModel.getContractGoodsRefnum() == orderListGoodModel.getGoodsNum());

        }
        return false;
    }
    @Override
    public void onClick(View v) {
        // Views are told apart by identity against the stored fields.
        if (v==btn_order_details_logistics){
            startActivity(new Intent(this,LogisticsInformationActivity.class).putExtra("contractBillcode",contractBillcode));
        }else  if (v==btn_order_details_all_refund||v==btn_order_details_all_customer_service){
            // Both whole-order buttons open the same goods-selection screen with the order as a
            // JSON string.
            ARouter.getInstance().build("/aftersale/goodselect").withSerializable("orderListShopModel",new Gson().toJson(orderListShopModel)).navigation();
        }else if (v==btn_order_details_pay){
            goPay();
        }
    }

    private void goPay(){
        // Request code 111 ties this launch to the check in onActivityResult; the url extra names
        // the endpoint handed to the pay-type screen.
        ARouter.getInstance().build("/main/paytype").withString("contractBillcode",contractBillcode).withString("url","/web/pte/pay/saveOrderToPay.json").navigation(this, 111);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 111) {
            if (resultCode == RESULT_OK) {
                //支付成功
                ARouter.getInstance().build("/main/ordercellback").withString("state","success").withString("contractBillcode",contractBillcode).navigation();
                finish();
            }else if (resultCode == 2) {
                //支付失败
                ToastUtil.showShortToast(this,data.getStringExtra("msg"));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onItemButtonClick(int shopPosition, int position) {
        if (orderListShopModel.getDataState()==3||orderListShopModel.getDataState()==4){
            ARouter.getInstance().build("/aftersale/goodselect").withString("orderListShopModel",new Gson().toJson(orderListShopModel)).withInt("position",position).navigation();
        }else if (orderListShopModel.getDataState()==2){
            ARouter.getInstance().build("/aftersale/returngoods").withString("orderListShopModel",new Gson().toJson(orderListShopModel)).withInt("position",position).withInt("type",1).navigation();
        }
    }



    /**
     * Shows the loader, then sends a GET tagged with this activity, carrying the application's
     * headers and the order code. All parsing and view filling run inside one try, so any failure
     * is logged and the loader is still dismissed.
     */
    public void getOrderDetails(){
        loadDialog.show();
        OkGo.<String>get(BaseApplication.getInstance().getServerUrl()+"/web/oc/contract/getContractByCode.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .params("contractBillcode",contractBillcode)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // The body is parsed as one OrderListShopModel. The layout manager and
                            // adapter are built here, after parsing, because the adapter takes the
                            // order's dataState.
                            orderListShopModel=new Gson().fromJson(response.body().toString(),new TypeToken<OrderListShopModel>(){}.getType());
                            int dataState=orderListShopModel.getDataState();
                            LinearLayoutManager layoutManager = new LinearLayoutManager(OrderDetailsActivity.this);
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            rv_order_details_list.setLayoutManager(layoutManager);
                            orderDetailsGoodListAdapter = new OrderDetailsGoodListAdapter(orderListGoodModelList, OrderDetailsActivity.this,dataState);
                            rv_order_details_list.setAdapter(orderDetailsGoodListAdapter);
                            if (orderListShopModel!=null){
                                tv_order_details_name.setText(orderListShopModel.getGoodsReceiptMem());
                                tv_order_details_phone.setText(orderListShopModel.getGoodsReceiptPhone());
                                tv_order_details_address.setText(orderListShopModel.getGoodsReceiptArrdess());
                                // Status 1 means awaiting payment, and only it shows pay and hides
                                // the order button. Statuses 0 and -1 both show cancelled. Any
                                // other value keeps the layout's default image and text.
                                if (dataState==1){
                                    iv_order_details_status.setImageResource(R.mipmap.order_detail_img_nopay);
                                    tv_order_details_status.setText("待支付");
                                    btn_order_details_pay.setVisibility(View.VISIBLE);
                                    btn_order_details_order.setVisibility(View.GONE);
                                }else if (dataState==2){
                                    iv_order_details_status.setImageResource(R.mipmap.order_detail_img_nosend);
                                    tv_order_details_status.setText("等待卖家发货");

                                }else if (dataState==3){
                                    iv_order_details_status.setImageResource(R.mipmap.order_detail_img_noget);
                                    tv_order_details_status.setText("卖家已发货，待确认收货");
                                    btn_order_details_logistics.setVisibility(View.VISIBLE);
                                }else if (dataState==4){
                                    iv_order_details_status.setImageResource(R.mipmap.order_detail_img_nocomment);
                                    tv_order_details_status.setText("已确认收货，已评价");
                                } else if (dataState==0||dataState==-1){
                                    iv_order_details_status.setImageResource(R.mipmap.order_detail_img_unknown);
                                    tv_order_details_status.setText("已取消");
                                }
                                int dataStatus=orderListShopModel.getDataState();
                                boolean isAllStatic=refundAllStatic(orderListShopModel.getGoodsList());
                                // Whole-order refund shows for states 2 and 3, and customer
                                // service for state 4, each only when refundAllStatic holds. For
                                // example, state 3 with 1 of 2 refunded shows refund, while state
                                // 4 with 2 of 2 refunded hides both.
                                if ((dataStatus>=2&&dataStatus<=3)&&isAllStatic){
                                    btn_order_details_all_refund.setVisibility(View.VISIBLE);
                                    btn_order_details_all_customer_service.setVisibility(View.GONE);
                                }else if (dataStatus==4&&isAllStatic){
                                    btn_order_details_all_customer_service.setVisibility(View.VISIBLE);
                                    btn_order_details_all_refund.setVisibility(View.GONE);
                                }else {
                                    btn_order_details_all_refund.setVisibility(View.GONE);
                                    btn_order_details_all_customer_service.setVisibility(View.GONE);
                                }
                                // Goods are appended to the list the adapter holds, and then the
                                // adapter is told to redraw.
                                orderListGoodModelList.addAll(orderListShopModel.getGoodsList());
                                orderDetailsGoodListAdapter.notifyDataSetChanged();
                            }
                            // The logistics money string is parsed to a double and printed back,
                            // so "5" shows as 5.0. A non-numeric value throws into the catch,
                            // which leaves the price, number and time fields unfilled.
                            tv_order_details_promotion.setText(String.valueOf(Double.parseDouble(orderListShopModel.getGoodsLogmoney())));
                            tv_order_details_real_price.setText("¥"+String.valueOf(orderListShopModel.getDataBmoney()));
                            tv_order_details_sn.setText(contractBillcode);
                            tv_order_details_time.setText(String.valueOf(orderListShopModel.getGmtCreate()));
                        }catch (Exception e){
                            Log.e("order",e.getMessage());
                        }finally {
                            loadDialog.dismiss();
                            activity_main.setVisibility(View.VISIBLE);
                        }
                    }


                    @Override
                    public void onError(Response<String> response) {
                        // On a network failure the loader closes and a toast shows the exception
                        // message.
                        loadDialog.dismiss();
                        ToastUtil.showShortToast(OrderDetailsActivity.this, "net error" + response.getException().getMessage());
                    }
                });

    }

}
