/*
 * Shows one read-only row per returned good in a RecyclerView: each row has an image, name,
 * quantity, price and SKU name taken from one ReturnOrderListGoodModel. The constructor stores the
 * caller's list, and every bind reads the entry at that position, so the list must not change
 * without notifying the adapter.
 */
package com.pelsano.module.PaasAfterSaleComponent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsano.module.PaasAfterSaleComponent.R;
import com.pelsano.module.PaasAfterSaleComponent.model.ReturnOrderListGoodModel;
import com.pelsano.module.PaasBaseComponent.glide.ImageUtils;

import java.util.List;

public class ReturnGoodsDetailsGoodsAdapter extends RecyclerView.Adapter<ReturnGoodsDetailsGoodsAdapter.MyViewHolder> {

    /**
     * The adapter keeps a reference to the caller's list rather than a copy, so getItemCount and
     * onBindViewHolder always reflect its current contents.
     */
    List<ReturnOrderListGoodModel> list;
    private Context context;

    public ReturnGoodsDetailsGoodsAdapter(List<ReturnOrderListGoodModel> list, Context context) {
        this.context=context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view to the parent itself.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_return_goods_details_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ReturnOrderListGoodModel model = list.get(position);
        ImageUtils.loadImageView(model.getDataPic(),holder.iv_main);
        holder.tv_title.setText(model.getGoodsName());
        holder.tv_number.setText(String.valueOf(model.getGoodsNum()));
        // The price string is parsed and printed again as a double, so "12.50" shows as "12.5". A
        // null or non-numeric price throws during binding.
        holder.tv_money.setText(String.valueOf(Double.parseDouble(model.getPricesetNprice())));
        holder.tv_type.setText(model.getSkuName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_main;
        private TextView tv_title,tv_money,tv_type,tv_number;

        public MyViewHolder(View view) {
            super(view);
            iv_main=view.findViewById(R.id.return_good_details_item_img);
            tv_title=view.findViewById(R.id.return_good_details_item_title);
            tv_money=view.findViewById(R.id.return_good_details_item_money);
            tv_type=view.findViewById(R.id.return_good_details_item_type);
            tv_number=view.findViewById(R.id.return_good_details_item_number);
        }
    }
}
