/*
 * Lists the goods of an order being settled in a RecyclerView. Each row shows a good's name, price
 * text, SKU name, count and picture, loaded through ImageUtils, plus a badge when isPromotionGood
 * is true. The adapter reads orderSettlementGoodModelList by reference and never changes it.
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
import com.pelsano.module.PaasOrderComponent.model.OrderSettlementGoodModel;

import java.util.List;

public class OrderSettlementGoodListAdapter extends RecyclerView.Adapter<OrderSettlementGoodListAdapter.MyViewHolder> {
    /**
     * getItemCount returns this list's current size, so callers that change it must notify the
     * adapter.
     */
    private List<OrderSettlementGoodModel> orderSettlementGoodModelList;
    private Context context;

    public OrderSettlementGoodListAdapter(List<OrderSettlementGoodModel> orderSettlementGoodModelList, Context context) {
        this.orderSettlementGoodModelList = orderSettlementGoodModelList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return orderSettlementGoodModelList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderSettlementGoodListAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_order_settlement_good, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderSettlementGoodListAdapter.MyViewHolder holder, int position) {
        // Every field comes from the model at this position. The count below goes through
        // String.valueOf because setText(int) would treat it as a string resource id.
        holder.tv_order_settlement_good_name.setText(orderSettlementGoodModelList.get(position).getGoodsName());
        // The price is shown exactly as the model's string, with no currency sign or number
        // formatting added here.
        holder.tv_order_settlement_good_price.setText(orderSettlementGoodModelList.get(position).getPricesetNprice());
        holder.tv_order_settlement_good_sku.setText(orderSettlementGoodModelList.get(position).getSkuName());
        //商品数量
        holder.tv_order_settlement_good_num.setText(String.valueOf(orderSettlementGoodModelList.get(position).getGoodNum()));
        ImageUtils.loadImageView(orderSettlementGoodModelList.get(position).getDataPic(), holder.iv_order_settlement_good_img);
        // Both branches set the badge's visibility, so a holder recycled from a promotion good
        // does not keep the badge for an ordinary one.
        if (orderSettlementGoodModelList.get(position).isPromotionGood()) {
            holder.iv_order_settlement_good_type.setVisibility(View.VISIBLE);
        } else {
            holder.iv_order_settlement_good_type.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the row's views once per inflated layout, so each bind only sets values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_order_settlement_good_name,tv_order_settlement_good_num, tv_order_settlement_good_price, tv_order_settlement_good_sku;
        private ImageView iv_order_settlement_good_img, iv_order_settlement_good_type;

        public MyViewHolder(View view) {
            super(view);
            iv_order_settlement_good_img = view.findViewById(R.id.iv_order_settlement_good_img);
            tv_order_settlement_good_name = view.findViewById(R.id.tv_order_settlement_good_name);
            tv_order_settlement_good_price = view.findViewById(R.id.tv_order_settlement_good_price);
            tv_order_settlement_good_sku = view.findViewById(R.id.tv_order_settlement_good_sku);
            //商品数量
            tv_order_settlement_good_num = view.findViewById(R.id.tv_order_settlement_good_num);
            iv_order_settlement_good_type = view.findViewById(R.id.iv_order_settlement_good_type);
        }
    }
}
