/*
 * Renders the goods of one order on the detail screen: image, name, price, SKU, quantity and
 * per-row action buttons. The buttons depend on the order's dataState and on how many units were
 * already refunded. The constructor casts the Context to OnItemButtonClickListener, so the hosting
 * context must implement it. Taps on the refund and customer-service buttons report button code 1
 * or 2 and the row position back to that context. Both buttons' visibility is set on every bind,
 * so recycled rows carry no stale buttons.
 */
package com.pelsano.module.PaasOrderComponent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsano.module.PaasBaseComponent.glide.ImageUtils;
import com.pelsano.module.PaasOrderComponent.R;
import com.pelsano.module.PaasOrderComponent.model.OrderListGoodModel;

import java.util.List;

public class OrderDetailsGoodListAdapter extends RecyclerView.Adapter<OrderDetailsGoodListAdapter.MyViewHolder> {

    private List<OrderListGoodModel> orderListGoodModelList;
    private Context context;
    private OnItemButtonClickListener listener;
    /**
     * Picks which action a row may offer: 2 or 3 allow the refund button, 4 allows the
     * customer-service button, and any other value shows neither.
     */
    private int dataState;

    public OrderDetailsGoodListAdapter(List<OrderListGoodModel> orderListGoodModelList, Context context,int dataState) {
        this.orderListGoodModelList = orderListGoodModelList;
        this.context = context;
        this.dataState = dataState;
        // Throws ClassCastException when the context does not implement OnItemButtonClickListener.
        listener = (OnItemButtonClickListener)context;

    }

    @Override
    public int getItemCount() {
        return orderListGoodModelList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_order_details_good_item, viewGroup, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.tv_order_list_good_item_title.setText(orderListGoodModelList.get(position).getGoodsName());
        ImageUtils.loadImageView(orderListGoodModelList.get(position).getDataPic(),holder.iv_order_list_good_item_img);
        // A null price becomes "0", is parsed to a double and printed through String.valueOf. So
        // "12.5" shows "¥12.5", "12" shows "¥12.0" and null shows "¥0.0". A non-numeric string
        // throws NumberFormatException.
        holder.tv_order_list_good_item_price.setText("¥" + String.valueOf(
                Double.parseDouble(
                        (orderListGoodModelList.get(position).getPricesetNprice() == null ? "0" :
                                orderListGoodModelList.get(position).getPricesetNprice()))));
        holder.tv_order_list_good_item_type.setText(orderListGoodModelList.get(position).getSkuName());
        holder.tv_order_list_good_item_num.setText("x" + String.valueOf(orderListGoodModelList.get(position).getGoodsNum()));

        // A button appears only while the refunded count differs from the goods count. For
        // example, dataState 3 with 1 of 2 units refunded shows refund, while 2 of 2 refunded
        // shows neither button.
        if (dataState >= 2&&dataState<=3&& orderListGoodModelList.get(position).getContractGoodsRefnum() != orderListGoodModelList.get(position).getGoodsNum()){
            holder.btn_order_list_good_item_refund.setVisibility(View.VISIBLE);
            holder.btn_order_list_good_item_customer_service.setVisibility(View.GONE);
        }else if (dataState ==4&&orderListGoodModelList.get(position).getContractGoodsRefnum() != orderListGoodModelList.get(position).getGoodsNum()){
            holder.btn_order_list_good_item_customer_service.setVisibility(View.VISIBLE);
            holder.btn_order_list_good_item_refund.setVisibility(View.GONE);
        }else{
            holder.btn_order_list_good_item_refund.setVisibility(View.GONE);
            holder.btn_order_list_good_item_customer_service.setVisibility(View.GONE);
        }
        // The listener receives the position captured when this row was bound, not a position read
        // at click time.
        holder.btn_order_list_good_item_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemButtonClick(1,position);
            }
        });
        holder.btn_order_list_good_item_customer_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemButtonClick(2,position);
            }
        });

    }

    public interface OnItemButtonClickListener {
        void onItemButtonClick(int button, int position);  //1申请退款  2查看客服
    }


    /**
     * Caches the row's views. The two action buttons are TextViews.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_order_list_good_item_img;
        private TextView tv_order_list_good_item_title;
        private TextView tv_order_list_good_item_price;
        private TextView tv_order_list_good_item_type;
        private TextView tv_order_list_good_item_num;
        private TextView btn_order_list_good_item_refund;
        private TextView btn_order_list_good_item_customer_service;

        public MyViewHolder(View itemView) {
            super(itemView);

            iv_order_list_good_item_img = itemView.findViewById(R.id.iv_order_list_good_item_img);
            tv_order_list_good_item_title = itemView.findViewById(R.id.tv_order_list_good_item_title);
            tv_order_list_good_item_price = itemView.findViewById(R.id.tv_order_list_good_item_price);
            tv_order_list_good_item_type = itemView.findViewById(R.id.tv_order_list_good_item_type);
            tv_order_list_good_item_num = itemView.findViewById(R.id.tv_order_list_good_item_num);
            btn_order_list_good_item_refund= itemView.findViewById(R.id.btn_order_list_good_item_refund);
            btn_order_list_good_item_customer_service= itemView.findViewById(R.id.btn_order_list_good_item_customer_service);

        }
    }
}
