/*
 * Shows a checkout for a cart passed in as JSON, finds the buyer's address and the freight, then
 * places the order and sends the user on to payment. init parses the cart into per-shop models for
 * the list adapter, collects the shopping-goods IDs and promotion gifts in fields, and starts the
 * address query. An address, whether from that query or from the picker screen, starts the freight
 * request, which fills the price lines. On submit, saveContract, syncContractState and
 * addContractSub run as a chain of requests, each starting the next from its success callback, and
 * the last opens the pay screen for request 111. All requests share one loading dialog, shown once
 * in init and dismissed by the callbacks.
 */
package com.pelsano.module.PaasOrderComponent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.tu.loadingdialog.LoadingDailog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;
import com.pelsano.module.PaasOrderComponent.adapter.OrderSettlementShopListAdapter;
import com.pelsano.module.PaasOrderComponent.model.OrderSettlementGoodModel;
import com.pelsano.module.PaasOrderComponent.model.OrderSettlementShopModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Callers reach this screen through the router path and must supply the cart as JSON array text in
 * the "orderDate" extra.
 */
@Route(path = "/order/ordersettlement")
public class OrderSettlementActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rl_order_settlement_list;

    // 收货人信息
    private LinearLayout llt_order_address;
    private TextView tv_order_address_name;
    private TextView tv_order_address_phone;
    private TextView tv_order_address_address;
    private TextView tv_order_address;

    private TextView tv_order_settlement_total_price;
    private TextView btn_order_settlement_submit;

    private OrderSettlementShopListAdapter orderSettlementShopListAdapter;
    /**
     * This is the backing list shared with the adapter, and showJson fills it in place, so the
     * adapter must wrap this same instance before parsing.
     */
    private List<OrderSettlementShopModel> orderSettlementShopModelList;

    /**
     * Holds the shopping-goods IDs, each followed by a comma, e.g. "11,12," after two goods. Both
     * the freight request and submit strip the final comma, so at least one ID must have been
     * added before they run.
     */
    private String strShopGoodID = "";

    private Gson gson;

    private TextView tv_order_settlement_llt_price;
    private TextView tv_order_settlement_llt_freight;
    private TextView tv_order_settlement_llt_discountAmount;
    /**
     * Sum of totalAmount over the shops that have promotion info. The freight callback subtracts
     * the freight from it, but the shown totals are built from str_totalPrice.
     */
    private Double totalPrice = 0.00;
    private String str_totalPrice = "";
    /**
     * Sum of discountAmount over the shops that have promotion info. setfinishPrice subtracts it,
     * and the freight callback shows it in the discount line.
     */
    private Double totalDdiscountAmount = 0.00;

    // 提交订单
    private String addrId, name, phone, address, provinceName, provinceCode, cityName, cityCode, areaName, areaCode;
    /**
     * Order number returned by saveContract. It is carried through the sync and sub-order requests
     * and on to the pay and result screens.
     */
    private String contractBillcode;

    /**
     * Gift entries built from the discount goods in showJson. The list is never cleared, so every
     * entry added goes into the submitted order.
     */
    private JSONArray giftSkuIdList = new JSONArray();

    /**
     * Amount reported by syncContractState. It is sent as the sub-order money and, formatted to
     * two decimals, passed to the pay screen as the price.
     */
    private double dataBmoney;
    private String contractSubCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor("#FFFFFF");
    }

    @Override
    protected void initBarView() {
        setContentView(R.layout.activity_order_settlement);

        ((LinearLayout) findViewById(R.id.llt_forget_title_left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title bar's left area closes the screen without setting any result.
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();

        rl_order_settlement_list = findViewById(R.id.rl_order_settlement_list);

        // 收货人信息
        llt_order_address = findViewById(R.id.llt_order_address);
        tv_order_address_name = findViewById(R.id.tv_order_address_name);
        tv_order_address_phone = findViewById(R.id.tv_order_address_phone);
        tv_order_address_address = findViewById(R.id.tv_order_address_address);
        tv_order_address = findViewById(R.id.tv_order_address);

        tv_order_settlement_total_price = findViewById(R.id.tv_order_settlement_total_price);
        btn_order_settlement_submit = findViewById(R.id.btn_order_settlement_submit);
        // The activity itself handles the submit tap in onClick.
        btn_order_settlement_submit.setOnClickListener(this);

        tv_order_settlement_llt_price = findViewById(R.id.tv_order_settlement_llt_price);
        tv_order_settlement_llt_freight = findViewById(R.id.tv_order_settlement_llt_freight);
        tv_order_settlement_llt_discountAmount = findViewById(R.id.tv_order_settlement_llt_discountAmount);


        // Opens the address list in pick mode. The choice comes back to onActivityResult under
        // request code 8848 with result code 1.
        tv_order_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance()
                        .build("/address/addresslist")
                        .withBoolean("check", true)
                        .navigation(OrderSettlementActivity.this, 8848);
            }
        });
    }

    @Override
    protected void init() {
        super.init();

        // If this text is missing or malformed, parsing stops in showJson's catch, and the adapter
        // is not refreshed.
        String orderDate = getIntent().getStringExtra("orderDate");

        gson = new Gson();
        orderSettlementShopModelList = new ArrayList<>();
        rl_order_settlement_list.setLayoutManager(new LinearLayoutManager(this));
        orderSettlementShopListAdapter = new OrderSettlementShopListAdapter(orderSettlementShopModelList, this);
        rl_order_settlement_list.setAdapter(orderSettlementShopListAdapter);

        // Parsing runs before the address query is started because the freight request, started
        // from that query's answer, needs the goods IDs that showJson collects.
        showJson(orderDate);
        getAddressList();

        // 显示进度条
        setLoading();
        // The dialog is created after both requests are started. Their callbacks arrive only after
        // init returns, so the dialog exists by the time they dismiss it.
        loadDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Builds one shop model per array entry, with goods rows from the shop's first package plus
     * promotion gift rows. The running totals are reset first, but strShopGoodID and giftSkuIdList
     * are only appended to, so each call adds to what earlier calls left.
     */
    public void showJson(String orderDate) {
        try {
            totalPrice = 0.00;
            totalDdiscountAmount = 0.00;
            JSONArray array = new JSONArray(orderDate);
            for (int i = 0; i < array.length(); i++) {
                JSONObject shopObj = array.optJSONObject(i);
                OrderSettlementShopModel orderSettlementShopModel = new OrderSettlementShopModel();
                orderSettlementShopModel.setMemberName(shopObj.optString("memberName"));
                // Only packageList[0] is read, so goods in any later package are neither shown nor
                // counted.
                JSONArray shoppingGoodsList = shopObj.optJSONArray("packageList").
                        optJSONObject(0).optJSONArray("shoppingGoodsList");
                List<OrderSettlementGoodModel> orderSettlementGoodModelList = new ArrayList<>();
                for (int goodNumber = 0; goodNumber < shoppingGoodsList.length(); goodNumber++) {
                    JSONObject shopGoodObj = shoppingGoodsList.optJSONObject(goodNumber);
                    OrderSettlementGoodModel orderSettlementGoodModel = new OrderSettlementGoodModel();
                    // Each goods ID gets a trailing comma, e.g. IDs 11 and 12 give "11,12,".
                    strShopGoodID += shopGoodObj.optString("shoppingGoodsId") + ",";
                    // 展示商品
                    orderSettlementGoodModel.setDataPic(shopGoodObj.optString("dataPic"));
                    orderSettlementGoodModel.setGoodsName(shopGoodObj.optString("goodsName"));
                    // Cart rows read their count from goodsCamount, while the gift rows built
                    // below use goodsNum.
                    orderSettlementGoodModel.setGoodNum(shopGoodObj.optInt("goodsCamount"));
                    orderSettlementGoodModel.setPricesetNprice(shopGoodObj.optString("pricesetNprice"));
                    orderSettlementGoodModel.setPromotionGood(false);
                    orderSettlementGoodModel.setSkuName(shopGoodObj.optString("skuName"));

                    orderSettlementGoodModelList.add(orderSettlementGoodModel);
                }

                // optString yields the text "null" for a JSON null, and that text marks a shop
                // without promotion info.
                String pmInfo = shopObj.optString("pmInfo");
                if (!pmInfo.equals("null")) {
                    JSONObject pmObj = new JSONObject(pmInfo);
                    // optDouble gives NaN for a missing or non-numeric field, and adding NaN makes
                    // the running total NaN as well.
                    Double dTotalAmount = pmObj.optDouble("totalAmount");
                    totalPrice += dTotalAmount;
                    Double dDiscountAmount = pmObj.optDouble("discountAmount");
                    totalDdiscountAmount += dDiscountAmount;

                    // The shop keeps the text forms for display, while the doubles above feed the
                    // page-wide totals.
                    orderSettlementShopModel.setTotalAmount(pmObj.optString("totalAmount"));
                    orderSettlementShopModel.setDiscountAmount(pmObj.optString("discountAmount"));
                    // The count covers cart goods only, not the gift rows added below.
                    orderSettlementShopModel.setGoodNumber(String.valueOf(shoppingGoodsList.length()));

                    JSONArray promotionResultInfoArray = pmObj.optJSONArray("promotionResultInfo");
                    for (int promotionResultNum = 0; promotionResultNum < promotionResultInfoArray.length(); promotionResultNum++) {
                        JSONObject promotion = promotionResultInfoArray.optJSONObject(promotionResultNum);
                        // 合并促销类型：pbCode 为 0001 记为 1，其他记为 2，两者都有则为 3
                        if (promotion.optString("pbCode").equals("0001")) {
                            // The type only moves up from "0" or "2". A type already at "1" or "3"
                            // stays, so repeated 0001 entries leave it unchanged.
                            String promotionType = orderSettlementShopModel.getPromotionType();
                            if (promotionType.equals("0")) {
                                orderSettlementShopModel.setPromotionType("1");
                            } else if (promotionType.equals("2")) {
                                orderSettlementShopModel.setPromotionType("3");
                            }

                            // Each discount good is both shown as a promotion row and added to the
                            // order as a gift.
                            JSONArray discountGoods = promotion.optJSONArray("discountGoods");
                            for (int discountGoodsNum = 0; discountGoodsNum < discountGoods.length(); discountGoodsNum++) {
                                JSONObject discountGood = discountGoods.optJSONObject(discountGoodsNum);
                                OrderSettlementGoodModel orderSettlementGoodDiscountModel = new OrderSettlementGoodModel();

                                // 展示折扣商品
                                orderSettlementGoodDiscountModel.setDataPic(discountGood.optString("dataPic"));
                                orderSettlementGoodDiscountModel.setGoodsName(discountGood.optString("goodsName"));
                                orderSettlementGoodDiscountModel.setGoodNum(discountGood.optInt("goodsNum"));
                                orderSettlementGoodDiscountModel.setPricesetNprice(discountGood.optString("pricesetNprice"));
                                orderSettlementGoodDiscountModel.setPromotionGood(true);
                                orderSettlementGoodDiscountModel.setSkuName(discountGood.optString("skuName"));

                                orderSettlementGoodModelList.add(orderSettlementGoodDiscountModel);

                                JSONObject giftObj = new JSONObject();
                                giftObj.put("skuId", discountGood.optString("skuId"));
                                // The gift count sent is always "1", whatever goodsNum the row
                                // shows.
                                giftObj.put("goodsNum", "1");
                                // 赠品
                                giftObj.put("giftFlag", "1");

                                giftSkuIdList.put(giftObj);
                            }
                        } else {
                            // Mirrors the branch above: "0" becomes "2" and "1" becomes "3".
                            String promotionType = orderSettlementShopModel.getPromotionType();
                            if (promotionType.equals("0")) {
                                orderSettlementShopModel.setPromotionType("2");
                            } else if (promotionType.equals("1")) {
                                orderSettlementShopModel.setPromotionType("3");
                            }
                        }
                    }
                } else {
                    // A shop without promotion info uses goodsMoney as its total and "-1" for
                    // discount and type; the merge above never produces "-1" as a type.
                    orderSettlementShopModel.setTotalAmount(shopObj.optString("goodsMoney"));
                    orderSettlementShopModel.setDiscountAmount("-1");
                    orderSettlementShopModel.setPromotionType("-1");
                    orderSettlementShopModel.setGoodNumber(String.valueOf(shoppingGoodsList.length()));
                }
                orderSettlementShopModel.setOrderSettlementGoodModelList(orderSettlementGoodModelList);
                orderSettlementShopModelList.add(orderSettlementShopModel);
            }
            // Runs only when the whole array parses. An exception skips it, and the catch also
            // empties strShopGoodID.
            orderSettlementShopListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            // 解析失败时清空商品ID
            strShopGoodID = "";
        }
    }

    @Override
    public void onClick(View view) {
        // Only the submit button is routed to this listener.
        if (view == btn_order_settlement_submit) {
            saveContract();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 111 is the pay screen opened in addContractSub. On RESULT_OK the callback route
        // gets the order number and this screen closes.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            //支付成功
            ARouter.getInstance().build("/main/ordercellback").withString("state","success").withString("contractBillcode",contractBillcode).navigation();
            finish();
        }
        // Request 8848 is the address picker. It answers with result code 1 and the address JSON
        // under "address", which has the same fields the address query reads.
        if (requestCode == 8848 && resultCode == 1) {
            try {
                // A missing intent or unreadable JSON fails here, before any field is set, so the
                // empty catch leaves the old address untouched.
                JSONObject obj = new JSONObject(data.getStringExtra("address"));
                addrId = obj.optString("addressId");
                name = obj.optString("addressMember");
                phone = obj.optString("addressPhone");
                address = obj.optString("addressDetail");
                provinceName = obj.optString("provinceName");
                provinceCode = obj.optString("provinceCode");
                cityName = obj.optString("cityName");
                cityCode = obj.optString("cityCode");
                areaName = obj.optString("areaName");
                areaCode = obj.optString("areaCode");


                tv_order_address_name.setText(name);
                tv_order_address_phone.setText(phone);
                tv_order_address_address.setText(provinceName + cityName + areaName + address);

                // A new address means new freight, so the freight request runs again with the new
                // areaCode.
                getCalculateFreightFare();
                llt_order_address.setVisibility(View.VISIBLE);
            } catch (Exception e) {

            }
        }
    }

    /**
     * The goods total of all shops. The text stored here is parsed by setfinishPrice, so it must
     * be a plain number.
     */
    public void setTotlePrice(String goodsTotal) {
        this.str_totalPrice = goodsTotal;
        tv_order_settlement_llt_price.setText(goodsTotal);
    }

    /**
     * setTotlePrice must have run first, or parseDouble fails on the empty text. The total is
     * goods + freight - discount: "100.00" with 8.0 freight and 10.0 discount shows "98.0",
     * unformatted.
     */
    public void setfinishPrice(Double freight) {
        Double dTotalPrice = Double.parseDouble(str_totalPrice);
        tv_order_settlement_total_price.setText(String.valueOf(dTotalPrice + freight - totalDdiscountAmount));
    }

    /**
     * Fetches the member's saved addresses and uses the first one as the default receiver.
     */
    public void getAddressList() {

        PostRequest<String> request = OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/um/address/queryAddressBymerberCode.json");
        // Each request here is tagged with the activity, so OkGo can cancel them together by that
        // tag.
        request.tag(this);
        request.headers(BaseApplication.getInstance().getHeaders())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONArray array = new JSONArray(response.body().toString());
                            if (array.length() > 0) {
                                // Only the first entry is used, and it fills the same fields as a
                                // pick from the address list.
                                JSONObject obj = array.optJSONObject(0);
                                addrId = obj.optString("addressId");
                                name = obj.optString("addressMember");
                                phone = obj.optString("addressPhone");
                                address = obj.optString("addressDetail");
                                provinceName = obj.optString("provinceName");
                                provinceCode = obj.optString("provinceCode");
                                cityName = obj.optString("cityName");
                                cityCode = obj.optString("cityCode");
                                areaName = obj.optString("areaName");
                                areaCode = obj.optString("areaCode");

                                tv_order_address_name.setText(name);
                                tv_order_address_phone.setText(phone);
                                tv_order_address_address.setText(provinceName + cityName + areaName + address);

                                // Freight depends on areaCode, so it is requested only once an
                                // address is known, and its callbacks close the loading dialog.
                                getCalculateFreightFare();
                                llt_order_address.setVisibility(View.VISIBLE);
                            } else {
                                // With no saved address, only the prompt to pick one is shown, and
                                // no freight request follows to close the dialog.
                                tv_order_address.setVisibility(View.VISIBLE);
                                llt_order_address.setVisibility(View.GONE);
                                loadDialog.dismiss();
                            }
                        } catch (Exception e) {
                            // Unreadable JSON still closes the dialog but leaves no address set,
                            // so submit will ask for one.
                            loadDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The log carries only the method name, not the response body.
                        if (response.body() != null)
                            Log.e("OrderSettlementActivity", "getAddressList");
                        loadDialog.dismiss();
                    }
                });
    }

    /**
     * Asks the server for the freight of the collected goods to the chosen area, then shows the
     * freight, the discount and the final total.
     */
    public void getCalculateFreightFare() {
        Map<String, String> params = new HashMap<>();
        // Drops the trailing comma and wraps the list in brackets: "11,12," becomes "[11,12]".
        // With no IDs collected, substring gets an end index of -1 and throws here.
        params.put("shoppingGoodsIdStr", "[" + strShopGoodID.substring(0, strShopGoodID.length() - 1) + "]");
        params.put("areaCode", areaCode);

        PostRequest<String> request = OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/oc/contract/calculateFreightFare.json");
        request.tag(this);
        request.headers(BaseApplication.getInstance().getHeaders()).params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            // dataObj holds the freight as a number, and optDouble gives NaN if it
                            // is absent or not numeric.
                            Double dFreight = obj.optDouble("dataObj");
                            totalPrice = totalPrice - dFreight;
                            setfinishPrice(dFreight);

                            // The freight line is formatted to two decimals with a ¥ sign, e.g.
                            // 8.0 shows as "¥8.00", while the total line set just above is not
                            // formatted.
                            tv_order_settlement_llt_freight.setText("¥" + new DecimalFormat("0.00").format(dFreight));
                            tv_order_settlement_llt_discountAmount.setText("¥" + new DecimalFormat("0.00").format(totalDdiscountAmount));

                            loadDialog.dismiss();
                        } catch (Exception e) {

                        }
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (response.body() != null)
                            Log.e("OrderSettlementActivity", "getCalculateFreightFare");
                        loadDialog.dismiss();
                    }
                });
    }

    /**
     * Builds a one-element order array from the address and goods, posts it and, on success,
     * starts syncContractState.
     */
    public void saveContract() {
        // No order goes out without a receiver: the user picks an address first.
        if (addrId == null) {
            ToastUtil.showShortToast(this, "请选择收货地址");
            return;
        }
        try {
            JSONArray json = new JSONArray();
            JSONObject source = new JSONObject();
            // These constant fields are sent the same way with every order placed from this
            // screen.
            source.put("packageMode", "");
            source.put("contractPmode", "0");
            source.put("cdebug", "1");
            source.put("contractProperty", "0");
            source.put("contractPumode", "0");
            source.put("goodsSupplierCode", "");
            source.put("goodsSupplierName", "");
            source.put("contractTypepro", "0");
            source.put("contractBlance", "0");

            source.put("goodsReceiptMem", name);
            source.put("goodsReceiptPhone", phone);
            // The receiver address goes out as one string, with province, city, area and detail
            // joined without separators, as shown on screen.
            source.put("goodsReceiptArrdess", provinceName + cityName + areaName + address);
            source.put("areaCode", areaCode);

            JSONArray shoppingGoodsIdList = new JSONArray();
            // Uses the same comma handling as the freight request: "11,12," splits into "11" and
            // "12".
            String[] strIds = strShopGoodID.substring(0, strShopGoodID.length() - 1).split(",");
            for (int i = 0; i < strIds.length; i++) {
                shoppingGoodsIdList.put(strIds[i]);
            }
            source.put("shoppingGoodsIdList", shoppingGoodsIdList);
            source.put("giftSkuIdList", giftSkuIdList);

            json.put(source);

            PostRequest<String> request = OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/oc/contract/saveContract.json");
            request.tag(this);
            // Submit stays off until the answer comes, so a second tap places no second order.
            btn_order_settlement_submit.setEnabled(false);
            request.headers(BaseApplication.getInstance().getHeaders())
                    .params("orderDomainStr", json.toString())
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject obj = new JSONObject(response.body().toString());
                                // On "success", dataObj carries the new order number, which the
                                // next step syncs.
                                if (obj.optString("sysRecode").equals("success")) {
                                    JSONObject object = obj.optJSONObject("dataObj");
                                    contractBillcode = object.optString("contractBillcode");
                                    syncContractState();
                                } else {
                                    ToastUtil.showShortToast(OrderSettlementActivity.this, obj.optString("msg"));
                                }

                                loadDialog.dismiss();
                            } catch (Exception e) {

                            }
                            // The button is enabled again once this answer is handled, while the
                            // sync and sub-order requests started above may still be running.
                            loadDialog.dismiss();
                            btn_order_settlement_submit.setEnabled(true);
                        }

                        @Override
                        public void onError(Response<String> response) {
                            if (response.body() != null)
                                Log.e("OrderSettlementActivity", "saveContract");
                            loadDialog.dismiss();
                            btn_order_settlement_submit.setEnabled(true);
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Second step: sends the order number, reads the amount to pay from dataBmoney, then adds the
     * sub-order.
     */
    public void syncContractState() {

        PostRequest<String> request = OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/oc/contract/syncContractState.json");
        request.tag(this);
        request.headers(BaseApplication.getInstance().getHeaders())
                .params("contractBillcode", contractBillcode)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            if (obj.optString("sysRecode").equals("success")) {
                                JSONObject object = obj.optJSONObject("dataObj");
                                // optDouble yields NaN if dataBmoney is missing, and that value
                                // goes on to the sub-order and the shown price.
                                dataBmoney = object.optDouble("dataBmoney");

                                addContractSub();
                            } else {
                                ToastUtil.showShortToast(OrderSettlementActivity.this, obj.optString("msg"));
                            }

                            loadDialog.dismiss();
                        } catch (Exception e) {

                        }
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (response.body() != null)
                            Log.e("OrderSettlementActivity", "saveContract");
                        loadDialog.dismiss();
                    }
                });
    }

    /**
     * Last step: creates a sub-order for the synced amount and opens the pay type screen, whose
     * answer returns as request 111.
     */
    public void addContractSub() {

        PostRequest<String> request = OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/oc/contractSub/addContractSub.json");
        request.tag(this);
        request.headers(BaseApplication.getInstance().getHeaders())
                .params("contractBillcode", contractBillcode)
                .params("contractSubGmoney", dataBmoney)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject obj = new JSONObject(response.body().toString());
                            if (obj.optString("sysRecode").equals("success")) {
                                // Here dataObj is the sub-order code itself, read as text.
                                contractSubCode = obj.optString("dataObj");
                                // The price passed on is the amount to pay, freight and discount included.
                                ARouter.getInstance().build("/main/paytype")
                                        .withString("price", new DecimalFormat("0.00").format(dataBmoney))
                                        .withString("contractBillcode", contractBillcode)
                                        .withString("url", "/web/pte/pay/saveOrderSubToPay.json")
                                        .withString("contractSubCode", contractSubCode)
                                        .navigation(OrderSettlementActivity.this, 111);
                            } else {
                                ToastUtil.showShortToast(OrderSettlementActivity.this, obj.optString("msg"));
                            }

                            loadDialog.dismiss();
                        } catch (Exception e) {

                        }
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Unlike the other error handlers, this one logs whether or not a body
                        // came back.
                        Log.e("OrderSettlementActivity", "saveContract");
                        loadDialog.dismiss();
                    }
                });
    }

    //显示加载中
    public LoadingDailog loadDialog;

    /**
     * Builds the shared dialog. It is cancelable, so the user can close it with back or an outside
     * tap before a request ends.
     */
    private void setLoading() {
        loadDialog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true).create();
    }
}
