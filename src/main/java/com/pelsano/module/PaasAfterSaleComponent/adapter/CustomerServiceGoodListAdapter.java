/*
 * Binds a list of refunded goods entries to rows that show each item's picture, name, price, SKU
 * name and quantity. The list is passed in once and used directly, with one row per entry. Each
 * holder finds its views once when it is created.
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
import com.pelsano.module.PaasAfterSaleComponent.model.CustomerServiceModel;
import com.pelsano.module.PaasBaseComponent.glide.ImageUtils;

import java.util.List;

public class CustomerServiceGoodListAdapter extends RecyclerView.Adapter<CustomerServiceGoodListAdapter.MyViewHolder> {

    private Context context;
    private List<CustomerServiceModel.ocRefundGoods> list;

    /**
     * The list is kept as given rather than copied, so changes the caller makes to it show up
     * after the next notify call.
     */
    public CustomerServiceGoodListAdapter(Context context, List<CustomerServiceModel.ocRefundGoods> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public CustomerServiceGoodListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomerServiceGoodListAdapter.MyViewHolder(
                LayoutInflater.from(context).inflate(R.layout.adapter_return_order_list_good_item,
                        parent, false));
    }

    @Override
    public void onBindViewHolder(CustomerServiceGoodListAdapter.MyViewHolder holder, int position) {
        CustomerServiceModel.ocRefundGoods ob = list.get(position);
        // The picture is loaded through the shared ImageUtils helper from the entry's picture
        // path.
        ImageUtils.loadImageView(ob.getDataPicpath(), holder.iv_order_list_good_item_img);
        holder.tv_order_list_good_item_title.setText(ob.getGoodsName());
        // The price and quantity are shown as plain text with a prefix: a price of "12.00" shows
        // as "¥12.00" and a quantity of 3 shows as "x3".
        holder.tv_order_list_good_item_price.setText("¥"+ob.getPricesetNprice());
        holder.tv_order_list_good_item_type.setText(ob.getSkuName());
        holder.tv_order_list_good_item_num.setText("x"+ob.getGoodsNum());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's views, found once so that rebinding a row does not search the layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_order_list_good_item_img;
        private TextView tv_order_list_good_item_title;
        private TextView tv_order_list_good_item_price;
        private TextView tv_order_list_good_item_type;
        private TextView tv_order_list_good_item_num;
        public MyViewHolder(View itemView) {
            super(itemView);
            iv_order_list_good_item_img = itemView.findViewById(R.id.iv_order_list_good_item_img);
            tv_order_list_good_item_title = itemView.findViewById(R.id.tv_order_list_good_item_title);
            tv_order_list_good_item_price = itemView.findViewById(R.id.tv_order_list_good_item_price);
            tv_order_list_good_item_type = itemView.findViewById(R.id.tv_order_list_good_item_type);
            tv_order_list_good_item_num = itemView.findViewById(R.id.tv_order_list_good_item_num);
        }
    }
}
