/*
 * Shows the payment channels for a contract bill, lets the user pick one, submits the payment and
 * reports the outcome through the activity result. onCreate reads the price, bill codes and query
 * path from the intent. onResume then fetches the order amounts and the channel list into
 * payTypeModelList, which the adapter displays; the item click handler keeps at most one entry
 * checked and stores its index in currPos. payOrder posts the chosen channel to the payment commit
 * endpoint, and on success a PAY message makes mMessageHandler call toPay, which posts a trade
 * status sync to the returned notify_url. The shared state field decides the result code that the
 * overridden finish sets on each call.
 */
package com.pelsano.module.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.utils.DialogUtils;
import com.pelsano.module.PaasBaseComponent.utils.PreferenceUtil;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;
import com.pelsano.module.main.adapter.PayTypeListListAdapter;
import com.pelsano.module.main.model.PayTypeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

@Route(path = "/main/paytype")
public class PayTypeListActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llt_pay_list_cancel,llt_pay_list_ask,llt_paylist_title_left,
                llt_paylist_other_pay_type,llt_paylist_user_accounts;
    private TextView btn_pay_list_pay,tv_pay_list_money,tv_paylist_order_code,tv_paylist_order_price,tv_paylist_order_curr_price,
            tv_paylist_user_money,tv_paylist_order_pm,tv_paylist_order_shengyu_price,btn_pay_list_topay;
    private ImageView iv_paylist_userpay_check;
    /**
     * True from onCreate until the first onStop, so getPayType runs only on the first onResume.
     * getPayType appends to payTypeModelList without clearing it, so a second fetch would list
     * every channel twice.
     */
    private Boolean loadOnResume;
    /**
     * Index into payTypeModelList of the checked channel, or -1 when none is checked; payOrder
     * refuses to submit at -1.
     */
    private int currPos = -1;
    private PayTypeListListAdapter payTypeListListAdapter;
    private List<PayTypeModel> payTypeModelList;
    private RecyclerView recyclerview;
    private Gson gson;
    private Dialog dialog;
    /**
     * state starts as "fail" and is later set to "cancel", "success" or the raw sync response
     * body; finish maps it to the result code.
     */
    private String str_totalPrice = "",contractBillcode = "",contractSubCode = "",contMoney = "",preMoney = "",contractBlance = "",state = "fail";
    private String url = "";
    /**
     * ptradeSeqno and orderMoney come from the getPayType response, and notify_url and
     * out_trade_no come from the commit response; payOrder and toPay read them later.
     */
    private String ptradeSeqno,notify_url,out_trade_no,orderMoney;

    @Override
    protected void initBarView() {
        setContentView(R.layout.activity_paylist);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadOnResume = true;
        setWindowStatusBarColor("#ffffff");
        gson = new Gson();
        init();
        // The loading dialog shown here is dismissed by the getPayType callbacks, so it covers the
        // first fetch that onResume starts.
        dialog = DialogUtils.createLoadingDialog(this, "加载中...");
        dialog.show();

        //获取总金额
        if (getIntent().hasExtra("price")) {
            str_totalPrice = getIntent().getStringExtra("price");
            tv_pay_list_money.setText(str_totalPrice);
        }

        //获取contractSubCode
        if (getIntent().hasExtra("contractSubCode")) {
            contractSubCode = getIntent().getStringExtra("contractSubCode");
        }

        //获取contractBillcode
        if (getIntent().hasExtra("contractBillcode")) {
            contractBillcode = getIntent().getStringExtra("contractBillcode");
        }

        //获取url
        if (getIntent().hasExtra("url")) {
            url = getIntent().getStringExtra("url");
        }

        // A missing url or contractBillcode only produces a toast and leaves onCreate; the
        // activity stays open, and onResume still calls getPayType with the empty values.
        if(url.equals("") || contractBillcode.equals("")){
            ToastUtil.showShortToast(BaseApplication.getInstance(), "参数不能为空");
            return;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (loadOnResume) {
            getPayType();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        loadOnResume = false;
    }

    @Override
    public void init() {
        llt_pay_list_cancel = (LinearLayout)findViewById(R.id.llt_pay_list_cancel);
        llt_pay_list_cancel.setOnClickListener(this);

        llt_pay_list_ask = (LinearLayout)findViewById(R.id.llt_pay_list_ask);
        llt_pay_list_ask.setOnClickListener(this);

        btn_pay_list_pay = (TextView)findViewById(R.id.btn_pay_list_pay);
        btn_pay_list_pay.setOnClickListener(this);

        tv_pay_list_money = (TextView)findViewById(R.id.tv_pay_list_money);

        llt_paylist_other_pay_type = (LinearLayout)findViewById(R.id.llt_paylist_other_pay_type);
        llt_paylist_user_accounts = (LinearLayout)findViewById(R.id.llt_paylist_user_accounts);

        llt_paylist_title_left = (LinearLayout)findViewById(R.id.llt_paylist_title_left);
        // The title back button calls finish directly, so state keeps its current value, normally
        // "fail", which gives result code 2.
        llt_paylist_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_paylist_order_code = (TextView)findViewById(R.id.tv_paylist_order_code);
        tv_paylist_order_price = (TextView)findViewById(R.id.tv_paylist_order_price);
        tv_paylist_order_curr_price = (TextView)findViewById(R.id.tv_paylist_order_curr_price);
        tv_paylist_user_money = (TextView)findViewById(R.id.tv_paylist_user_money);
        tv_paylist_order_pm = (TextView)findViewById(R.id.tv_paylist_order_pm);
        tv_paylist_order_shengyu_price = (TextView)findViewById(R.id.tv_paylist_order_shengyu_price);

        iv_paylist_userpay_check = (ImageView)findViewById(R.id.iv_paylist_userpay_check);

        btn_pay_list_topay = (TextView)findViewById(R.id.btn_pay_list_topay);
        btn_pay_list_topay.setOnClickListener(this);

        //支付列表
        payTypeModelList = new ArrayList<>();
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(mLayoutManager);
        payTypeListListAdapter = new PayTypeListListAdapter(payTypeModelList,PayTypeListActivity.this);
        recyclerview.setAdapter(payTypeListListAdapter);

        payTypeListListAdapter.setOnItemClickListener(new PayTypeListListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Alipay and WeChat channels only show a "not yet opened" toast and never change
                // the selection. Any other channel toggles: tapping the checked item unchecks it
                // and resets currPos to -1, while tapping another one clears all checks first so
                // only it stays checked.
                if(payTypeModelList.get(position).getFchannelCode().equals("alipayapp")){
                    ToastUtil.showLongToast(PayTypeListActivity.this,"支付宝支付暂未开通");
                }else if(payTypeModelList.get(position).getFchannelCode().equals("wechatapp")) {
                    ToastUtil.showLongToast(PayTypeListActivity.this,"微信支付暂未开通");
                }else {
                    if (payTypeModelList.get(position).isCheck()) {
                        payTypeModelList.get(position).setCheck(false);
                        currPos = -1;
                    } else {
                        clearList();
                        payTypeModelList.get(position).setCheck(true);
                        currPos = position;
                    }
                    // The account panels follow the tapped item, not the selection: an item with
                    // faccountAmount "1" shows both account layouts even when the tap has just
                    // unchecked it.
                    payTypeListListAdapter.notifyDataSetChanged();
                    //判断是否账号
                    if (payTypeModelList.get(position).getFaccountAmount().equals("1")) {
                        //账号类型
                        llt_paylist_other_pay_type.setVisibility(View.VISIBLE);
                        llt_paylist_user_accounts.setVisibility(View.VISIBLE);
                    } else {
                        //非账号类型，隐藏
                        llt_paylist_other_pay_type.setVisibility(View.GONE);
                        llt_paylist_user_accounts.setVisibility(View.GONE);
                    }
                }
            }
        });
        payTypeListListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Cancel sets state to "cancel" before finish so the result code is 1; both pay buttons
        // lead to the same payOrder.
        if (view == llt_pay_list_cancel) {
            state = "cancel";
            finish();
        }else if(view == llt_pay_list_ask){

        }else if(view == btn_pay_list_pay) {
            payOrder();
        }else if(view == btn_pay_list_topay) {
            payOrder();
        }
    }

    public void getPayType() {
        // The request goes to the server base URL plus the path passed in the intent, tagged with
        // this activity; contractSubCode is sent only when non-empty.
        PostRequest request = OkGo.<String>post(BaseApplication.getInstance().getServerUrl()+url).tag(this).headers(BaseApplication.getInstance().getHeaders());
        if(!contractSubCode.equals("")) {
            request.params("contractSubCode", contractSubCode);
        }
        request.params("contractBillcode", contractBillcode);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body().toString());
                    ptradeSeqno = object.optString("ptradeSeqno");
                    orderMoney = object.optString("orderMoney");
                    contMoney = object.optString("contMoney");
                    preMoney = object.optString("preMoney");
                    contractBlance = object.optString("contractBlance");
                    tv_paylist_order_code.setText(contractBillcode);
                    // The original total is contMoney plus preMoney, so "100" and "20" display
                    // "¥120.0". A missing or non-numeric amount makes parseDouble throw, and the
                    // catch then only dismisses the dialog, leaving the list empty.
                    tv_paylist_order_price.setText("¥"+String.valueOf(Double.parseDouble(contMoney)+Double.parseDouble(preMoney)));
                    tv_paylist_order_curr_price.setText("¥"+String.valueOf(Double.parseDouble(orderMoney)));
                    // payChannelList is read as a string and parsed by Gson into PayTypeModel
                    // objects, which are appended to the list the adapter already holds, so the
                    // notifyDataSetChanged below shows them.
                    String str_pay_type = object.optString("payChannelList").toString();
                    List<PayTypeModel> typeModelList = gson.fromJson(str_pay_type, new TypeToken<List<PayTypeModel>>() {
                    }.getType());
                    for (int i = 0; i < typeModelList.size(); i++) {
                        payTypeModelList.add(typeModelList.get(i));
                    }
                    // isVisAccounts is true when no channel has faccountAmount "1", so the account
                    // panels are hidden; a single such channel shows them.
                    if(isVisAccounts()){
                        //非账号类型，隐藏
                        llt_paylist_other_pay_type.setVisibility(View.GONE);
                        llt_paylist_user_accounts.setVisibility(View.GONE);
                    }else{
                        //账号类型
                        llt_paylist_other_pay_type.setVisibility(View.VISIBLE);
                        llt_paylist_user_accounts.setVisibility(View.VISIBLE);
                    }
                    payTypeListListAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                } catch (Exception e) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(Response<String> response) {
                dialog.dismiss();
            }
        });
    }

    //支付订单
    public void payOrder(){
        try {
            // -1 means no channel is checked, as set by the item click handler.
            if (currPos == -1) {
                ToastUtil.showShortToast(PayTypeListActivity.this, "请选择支付方式");
                return;
            }
            PayTypeModel payTypeModel = payTypeModelList.get(currPos);

            //判断是否测试接口
            if (!payTypeModel.getFchannelCode().equals("ctestapp")) {
                ToastUtil.showShortToast(PayTypeListActivity.this, payTypeModel.getFchannelName() + "暂不支持");
                return;
            }

            // payCommitStr holds one object describing the chosen channel, for example
            // [{"faccountIdType":"ACCOUNT","fchannelCode":"ctestapp","orderAmount":"88.00","faccountId":""}];
            // an empty outer account number is sent as an empty faccountId.
            JSONArray ja = new JSONArray();
            JSONObject obj = new JSONObject();
            obj.putOpt("faccountIdType", "ACCOUNT");
            obj.putOpt("fchannelCode", payTypeModel.getFchannelCode());
            obj.putOpt("orderAmount", orderMoney);
            if (TextUtils.isEmpty(payTypeModel.getFaccountOuterNo())) {
                obj.putOpt("faccountId", "");
            } else {
                obj.putOpt("faccountId", payTypeModel.getFaccountOuterNo());
            }
            ja.put(obj);

            // Both values are set in the getPayType callback before the list is filled, so a
            // channel can only be chosen after they hold the response values.
            HashMap paraMap = new HashMap();
            paraMap.put("ptradeSeqno", ptradeSeqno);
            paraMap.put("contractBlance", contractBlance);
            paraMap.put("payCommitStr", ja.toString());

            dialog.show();
            OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/pte/pay/paymentCommit.json").tag(this).headers(BaseApplication.getInstance().getHeaders())
                    .params(paraMap).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject object = new JSONObject(response.body().toString());
                        if (object.optBoolean("success")) {

                            // state becomes "success" as soon as the commit reports success,
                            // before the sync in toPay runs; the dialog stays open until the toPay
                            // callbacks dismiss it.
                            state = "success";
                            //调用支付接口，服务器回调更新state
                            JSONObject jobj = object.optJSONObject("dataObj");
                            if (jobj != null) {
                                JSONObject requestData = jobj.optJSONObject("requestData");
                                // When dataObj has no requestData object, optJSONObject returns
                                // null and this line throws; the catch then sets state to "fail"
                                // and finishes with result code 2.
                                notify_url = requestData.optString("notify_url");
                                out_trade_no = requestData.optString("out_trade_no");
                                Message message = new Message();
                                // The message is queued on mMessageHandler, so toPay runs as a
                                // separate message after this callback returns.
                                message.what = PAY;
                                mMessageHandler.sendMessage(message);

                            } else {
                                state = "fail";
                                dialog.dismiss();
                                ToastUtil.showShortToast(PayTypeListActivity.this, "支付失败");
                            }
                        } else {
                            state = "fail";
                            dialog.dismiss();
                        }

                    } catch (Exception e) {
                        // A response that cannot be parsed ends the activity with result code 2.
                        state = "fail";
                        PayTypeListActivity.this.finish();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    // A network error only dismisses the dialog; state keeps whatever value it
                    // already had.
                    dialog.dismiss();
                }
            });
        }catch(Exception e){

        }
    }

    @Override
    public void finish() {
        Intent data = new Intent().putExtra("state", state).putExtra("contractBillcode", contractBillcode);
        if (state.equals("success")) {
            this.setResult(RESULT_OK, data.putExtra("msg", "支付成功"));
        } else if (state.equals("cancel")) {
            this.setResult(1, data.putExtra("msg", "取消支付"));
        } else {
            this.setResult(2, data.putExtra("msg", "支付失败"));
        }
        super.finish();
    }

    /**
     * Message code that mMessageHandler maps to toPay.
     */
    private final int PAY = 10001;

    /**
     * Posts a trade status sync form to notify_url with a new random trade_no and the out_trade_no
     * from the commit response. It stores the response body and the bill code in preferences, then
     * finishes.
     */
    public void toPay() {
        HashMap paraMap = new HashMap();
        paraMap.put("exterface", "trade_status_sync");
        paraMap.put("trade_status", "TRADE_SUCCESS");
        paraMap.put("trade_no", getUUID());
        paraMap.put("out_trade_no", out_trade_no);

        OkGo.<String>post(notify_url).tag(this).headers(BaseApplication.getInstance().getHeaders()).headers("Content-Type", "Content-Type")
                .headers("application/x-www-form-urlencoded","text/html")
                .params(paraMap).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    //返回结果
                    String result = response.body().toString();
                    // The raw body becomes state, so finish reports RESULT_OK only when the body
                    // is exactly "success".
                    state = result;
                    //保存支付结果
                    PreferenceUtil.setStringValue("paystate", result, PayTypeListActivity.this);
                    PreferenceUtil.setStringValue("contractBillcode", contractBillcode, PayTypeListActivity.this);
                    //返回回来
                    Intent intent1 = new Intent();
                    intent1.putExtra("state", result);
                    intent1.putExtra("contractBillcode", contractBillcode);
                    PayTypeListActivity.this.setResult(RESULT_OK, intent1);
                    PayTypeListActivity.this.finish();
                } catch (Exception e) {
                }
                // The dialog is dismissed after finish has been called; if the try block throws,
                // the activity stays open with the dialog dismissed.
                dialog.dismiss();
            }

            @Override
            public void onError(Response<String> response) {
                state = "fail";
                dialog.dismiss();
            }
        });
    }

    //清空选中的支付方式
    public void clearList(){
        // Unchecks every item so the caller can then check a single one.
        for(int i=0; i<payTypeModelList.size(); i++) {
            payTypeModelList.get(i).setCheck(false);
        }
        payTypeListListAdapter.notifyDataSetChanged();
    }

    //生成uuid
    public static String getUUID() {
        // A random UUID with its four hyphens removed, leaving 32 hex characters.
        return UUID.randomUUID().toString().trim().replaceAll("-", "");
    }

    //判断是否都不是账号类型
    public boolean isVisAccounts(){
        // Returns true for an empty list or when no channel has faccountAmount "1"; returns false
        // at the first channel that does.
        boolean isvis = true;
        int num = payTypeModelList.size();
        for(int i=0; i<num; i++){
            if(payTypeModelList.get(i).getFaccountAmount().equals("1")){
                return false;
            }
        }
        return isvis;
    }

    /**
     * Returning false leaves the message unconsumed, and Handler's own handleMessage does nothing
     * here, so PAY only triggers toPay.
     */
    final Handler mMessageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == PAY) {
                toPay();
            }
            return false;
        }
    });
}
