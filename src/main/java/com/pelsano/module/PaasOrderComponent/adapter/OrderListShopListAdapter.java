/*
 * Shows one card per order in a RecyclerView. onBindViewHolder reads the OrderListShopModel at a
 * position and fills in the seller name, formatted price, bill code, status text and type label,
 * then picks which action buttons show from getDataState. Each holder owns a nested goods list and
 * OrderListGoodListAdapter, which the bind step empties and refills with that order's goods. A tap
 * on the card opens OrderDetailsActivity, the evaluate button opens OrderCommentActivity with the
 * order as JSON, and the confirm button, wired only for state 3, calls confirmGetGoods to post the
 * order's bill code to the server.
 */
package com.pelsano.module.PaasOrderComponent.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.http.callback.StringDialogCallBack;
import com.pelsano.module.PaasOrderComponent.OrderCommentActivity;
import com.pelsano.module.PaasOrderComponent.OrderDetailsActivity;
import com.pelsano.module.PaasOrderComponent.OrderListActivity;
import com.pelsano.module.PaasOrderComponent.R;
import com.pelsano.module.PaasOrderComponent.model.OrderListGoodModel;
import com.pelsano.module.PaasOrderComponent.model.OrderListShopModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderListShopListAdapter extends RecyclerView.Adapter<OrderListShopListAdapter.MyViewHolder> {
    /**
     * Held by reference and read at call time by getItemCount and every bind, so whoever changes
     * this list must notify the adapter for the cards to follow.
     */
    private List<OrderListShopModel> orderListShopModelList;
    /**
     * Used to inflate rows, build the nested layout managers and adapters, and start activities.
     * confirmGetGoods also uses it as the dialog host, so there it must be an OrderListActivity.
     */
    private Context context;

    public OrderListShopListAdapter(List<OrderListShopModel> orderListShopModelList, Context context) {
        this.orderListShopModelList = orderListShopModelList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return orderListShopModelList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType goes to the holder and on to the nested goods adapter. getItemViewType is not
        // overridden here, so with RecyclerView's default every row gets 0.
        return new OrderListShopListAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_order_list_shop, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(final OrderListShopListAdapter.MyViewHolder holder, final int position) {
        String st ;

        holder.tv_order_list_shop_name.setText(orderListShopModelList.get(position).getMemberName());
        // With no integer digit in the pattern, a contract money of "12.5" shows as ¥12.50 and
        // "0.5" shows as ¥.50.
        DecimalFormat decimalFormat = new DecimalFormat(".00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        // Float.parseFloat throws NumberFormatException for non-numeric text and
        // NullPointerException for null, so getContractMoney must hold a number string.
        float p = Float.parseFloat(orderListShopModelList.get(position).getContractMoney());
        String priceshow = decimalFormat.format(p);//format 返回的是字符串
        holder.tv_order_list_order_order_price.setText("¥"+priceshow);
        holder.tv_order_list_order_sn.setText(orderListShopModelList.get(position).getContractBillcode());
        // Status 1 shows the pay button, 2 shows no action, 3 shows confirm and logistics, 4 shows
        // evaluate and logistics, and any other value is shown as cancelled. Each branch sets all
        // five views, so a reused holder does not keep the previous order's buttons.
        if (orderListShopModelList.get(position).getDataState() == 1) {
            st = "去支付";
            holder.btn_order_list_btn.setVisibility(View.VISIBLE);
            holder.btn_order_list_topay.setVisibility(View.VISIBLE);
            holder.btn_order_list_appraise.setVisibility(View.GONE);
            holder.btn_order_list_confirm.setVisibility(View.GONE);
            holder.btn_order_list_logistics.setVisibility(View.GONE);
        } else if (orderListShopModelList.get(position).getDataState() == 2) {
            st = "等待卖家发货";
            holder.btn_order_list_btn.setVisibility(View.GONE);
            holder.btn_order_list_topay.setVisibility(View.GONE);
            holder.btn_order_list_appraise.setVisibility(View.GONE);
            holder.btn_order_list_confirm.setVisibility(View.GONE);
            holder.btn_order_list_logistics.setVisibility(View.GONE);
        } else if (orderListShopModelList.get(position).getDataState() == 3) {
            st = "卖家已发货，待确认收货";
            holder.btn_order_list_btn.setVisibility(View.VISIBLE);
            holder.btn_order_list_topay.setVisibility(View.GONE);
            holder.btn_order_list_appraise.setVisibility(View.GONE);
            holder.btn_order_list_confirm.setVisibility(View.VISIBLE);
            // The listener captures this bind's position, and confirmGetGoods reads the order at
            // that index when the button is tapped.
            holder.btn_order_list_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmGetGoods(position);
                }
            });
            holder.btn_order_list_logistics.setVisibility(View.VISIBLE);
        } else if (orderListShopModelList.get(position).getDataState() == 4) {
            st = "已确认收货，待评价";
            holder.btn_order_list_btn.setVisibility(View.VISIBLE);
            holder.btn_order_list_topay.setVisibility(View.GONE);
            holder.btn_order_list_appraise.setVisibility(View.VISIBLE);
            holder.btn_order_list_confirm.setVisibility(View.GONE);
            holder.btn_order_list_logistics.setVisibility(View.VISIBLE);
        } else {
            st = "已取消";
            holder.btn_order_list_btn.setVisibility(View.GONE);
            holder.btn_order_list_topay.setVisibility(View.GONE);
            holder.btn_order_list_appraise.setVisibility(View.GONE);
            holder.btn_order_list_confirm.setVisibility(View.GONE);
            holder.btn_order_list_logistics.setVisibility(View.GONE);
        }
        // Each listed type code maps to a fixed label. A code not in this chain leaves the label
        // as the holder last had it. getContractType must not be null, since equals is called on
        // it.
        if(orderListShopModelList.get(position).getContractType().equals("00")){
            //实物订单
            holder.tv_order_list_order_type.setText("实物订单");
        }else if(orderListShopModelList.get(position).getContractType().equals("04")){
            //项目订单
            holder.tv_order_list_order_type.setText("项目订单");
        }else if(orderListShopModelList.get(position).getContractType().equals("05")){
            //积分订单
            holder.tv_order_list_order_type.setText("积分订单");
        }else if(orderListShopModelList.get(position).getContractType().equals("07")){
            //虚拟订单
            holder.tv_order_list_order_type.setText("虚拟订单");
        }else if(orderListShopModelList.get(position).getContractType().equals("08")){
            //礼包兑换订单
            holder.tv_order_list_order_type.setText("礼包兑换订单");
        }else if(orderListShopModelList.get(position).getContractType().equals("09")){
            //权益订单
            holder.tv_order_list_order_type.setText("权益订单");
        }else if(orderListShopModelList.get(position).getContractType().equals("10")){
            //奖品兑换订单
            holder.tv_order_list_order_type.setText("奖品兑换订单");
        }else if(orderListShopModelList.get(position).getContractType().equals("11")){
            //服务订单
            holder.tv_order_list_order_type.setText("服务订单");
        }else if(orderListShopModelList.get(position).getContractType().equals("12")){
            //卡券订单
            holder.tv_order_list_order_type.setText("卡券订单");
        }
        holder.llt_order_list_order_order_good_data.setVisibility(View.VISIBLE);
        // This runs after the status branch, so the button row is visible in every state,
        // including 2 and cancelled, where the branch set it GONE. Only the individual buttons
        // differ by state.
        holder.btn_order_list_btn.setVisibility(View.VISIBLE);
        holder.tv_order_list_order_status.setText(st);
        // String.valueOf is needed because TextView.setText(int) would treat the count as a string
        // resource id.
        holder.tv_order_list_order_order_good_num.setText(String.valueOf(orderListShopModelList.get(position).getGoodsNum()));
        // 复用的 holder 可能还留有上一个订单的商品
        holder.orderListGoodModelList.clear();
        holder.orderListGoodModelList.addAll(orderListShopModelList.get(position).getGoodsList());
        // The holder's list is the same object the nested adapter was built with, so this redraws
        // the goods rows from the contents just copied in.
        holder.orderListGoodListAdapter.notifyDataSetChanged();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The details screen receives only the bill code, under the key
                // "contractBillcode".
                context.startActivity(new Intent(context, OrderDetailsActivity.class).putExtra("contractBillcode", orderListShopModelList.get(position).getContractBillcode()));
            }
        });
        holder.btn_order_list_appraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole order is serialized with Gson and passed as one string under
                // "orderListShopModel", so the receiving screen has to parse the same model shape.
                context.startActivity(new Intent(context, OrderCommentActivity.class).putExtra("orderListShopModel", new Gson().toJson(orderListShopModelList.get(position))));

            }
        });
    }

    /**
     * Looks up the card's views once and builds the nested goods list. orderListGoodModelList is
     * the very list handed to orderListGoodListAdapter, which is why refilling it in
     * onBindViewHolder changes the goods shown.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_order_list_shop_name, tv_order_list_order_type,tv_order_list_order_sn, tv_order_list_order_status, tv_order_list_order_order_good_num, tv_order_list_order_order_price;
        private RecyclerView order_list_goods_list;
        private LinearLayout llt_order_list_order_order_good_data, btn_order_list_btn;
        private TextView btn_order_list_topay, btn_order_list_confirm, btn_order_list_appraise, btn_order_list_logistics;
        private OrderListGoodListAdapter orderListGoodListAdapter;
        private List<OrderListGoodModel> orderListGoodModelList;

        public MyViewHolder(View view, int viewType) {
            super(view);
            tv_order_list_shop_name = view.findViewById(R.id.tv_order_list_shop_name);
            order_list_goods_list = view.findViewById(R.id.order_list_goods_list);
            tv_order_list_order_type = view.findViewById(R.id.tv_order_list_order_type);
            tv_order_list_order_sn = view.findViewById(R.id.tv_order_list_order_sn);
            tv_order_list_order_status = view.findViewById(R.id.tv_order_list_order_status);
            tv_order_list_order_order_good_num = view.findViewById(R.id.tv_order_list_order_order_good_num);
            tv_order_list_order_order_price = view.findViewById(R.id.tv_order_list_order_order_price);
            btn_order_list_btn = view.findViewById(R.id.btn_order_list_btn);
            btn_order_list_appraise = view.findViewById(R.id.btn_order_list_appraise);
            btn_order_list_confirm = view.findViewById(R.id.btn_order_list_confirm);
            btn_order_list_logistics = view.findViewById(R.id.btn_order_list_logistics);
            btn_order_list_topay = view.findViewById(R.id.btn_order_list_topay);
            llt_order_list_order_order_good_data = view.findViewById(R.id.llt_order_list_order_order_good_data);
            orderListGoodModelList = new ArrayList<>();
            order_list_goods_list.setLayoutManager(new LinearLayoutManager(context));
            orderListGoodListAdapter = new OrderListGoodListAdapter(orderListGoodModelList, context,viewType);
            order_list_goods_list.setAdapter(orderListGoodListAdapter);
        }
    }
    //确认收货
    public void confirmGetGoods(final int position) {
        // Builds the confirm-receipt endpoint from the application's server URL. The request
        // carries the shared headers and sends the order's bill code as the contractBillcode
        // field.
        String url_confirmReceive = BaseApplication.getInstance().getServerUrl() + "/web/oc/contract/confirmReceive.json";
        // tag(this) marks the request with this adapter so it can be cancelled by tag. The
        // callback casts context to OrderListActivity, which throws ClassCastException if the
        // adapter was built with any other context.
        OkGo.<String>post(url_confirmReceive)
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .params("contractBillcode",orderListShopModelList.get(position).getContractBillcode())
                .execute(new StringDialogCallBack((OrderListActivity) context) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body is parsed as JSON inside a try that catches every exception.
                        // Nothing here changes the list or the row, so the card keeps its state-3
                        // buttons until the list data changes and the adapter is notified.
                        try {
                            new JSONObject(response.body());
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Writes a fixed log line only when the error response has a body.
                        if (response.body() != null) {
                            Log.e("LogisticsInformation", "getLogisticsInformation");
                        }
                    }
                });

    }
}
