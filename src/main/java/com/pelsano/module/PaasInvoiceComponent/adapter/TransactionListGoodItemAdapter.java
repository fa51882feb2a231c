/*
 * Binds the goods lines of one order inside the nested list of a TransactionListAdapter row. Each
 * line shows an image loaded through ImageUtils, the goods name and SKU name, a price prefixed
 * with "￥" and a quantity prefixed with "x". The list belongs to the outer view holder, which
 * clears and refills it for each order it shows.
 */
package com.pelsano.module.PaasInvoiceComponent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsano.module.PaasBaseComponent.glide.ImageUtils;
import com.pelsano.module.PaasInvoiceComponent.R;
import com.pelsano.module.PaasInvoiceComponent.model.InvoiceInfoModel;

import java.util.List;

public class TransactionListGoodItemAdapter extends RecyclerView.Adapter<TransactionListGoodItemAdapter.MyViewHolder> {
    private List<InvoiceInfoModel.GoodsList> goodsListList;
    private Context context;

    /**
     * The list is not copied, so the changes that TransactionListAdapter.MyViewHolder makes,
     * followed by its notify calls, are what this adapter displays.
     */
    public TransactionListGoodItemAdapter(List<InvoiceInfoModel.GoodsList> goodsListList, Context context) {
        this.goodsListList = goodsListList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return goodsListList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_order_list_good_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ImageUtils.loadImageView(goodsListList.get(position).getDataPic(), holder.iv_transaction_good_item_img);
        holder.tv_transaction_good_item_good_name.setText(goodsListList.get(position).getGoodsName());
        holder.tv_transaction_good_item_sku_name.setText(goodsListList.get(position).getSkuName());
        // The prefixes are joined as strings, so a price of 12.5 and a quantity of 3 show as
        // "￥12.5" and "x3".
        holder.tv_transaction_good_item_price.setText("￥" + goodsListList.get(position).getPricesetNprice());
        holder.tv_transaction_good_item_num.setText("x" + goodsListList.get(position).getGoodsNum());
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_transaction_good_item_img;
        private TextView tv_transaction_good_item_good_name;
        private TextView tv_transaction_good_item_sku_name;
        private TextView tv_transaction_good_item_price;
        private TextView tv_transaction_good_item_num;

        /**
         * The fields use transaction names but are bound to the order_list ids of the
         * adapter_order_list_good_item layout inflated above.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            iv_transaction_good_item_img = (ImageView) itemView.findViewById(R.id.iv_order_list_good_item_img);
            tv_transaction_good_item_good_name = (TextView) itemView.findViewById(R.id.tv_order_list_good_item_title);
            tv_transaction_good_item_sku_name = (TextView) itemView.findViewById(R.id.tv_order_list_good_item_type);
            tv_transaction_good_item_price = (TextView) itemView.findViewById(R.id.tv_order_list_good_item_price);
            tv_transaction_good_item_num = (TextView) itemView.findViewById(R.id.tv_order_list_good_item_num);

        }
    }
}
