/*
 * Renders the goods rows of one order inside an order list: image, name, price, SKU and quantity.
 * Each adapter holds lastPos, an int its creator passes in. A tap forwards lastPos, together with
 * the tapped row's layout position and view, to an OnItemClickListener. Click handling is attached
 * only when a listener is already set at bind time.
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

public class OrderListGoodListAdapter extends RecyclerView.Adapter<OrderListGoodListAdapter.MyViewHolder> {

    private List<OrderListGoodModel> orderListGoodModelList;
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Fixed at construction and passed to every click callback unchanged.
     */
    private int lastPos;

    public OrderListGoodListAdapter(List<OrderListGoodModel> orderListGoodModelList, Context context,int lastPos) {
        this.orderListGoodModelList = orderListGoodModelList;
        this.context = context;
        this.lastPos = lastPos;

    }

    @Override
    public int getItemCount() {
        return orderListGoodModelList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_order_list_good_item, viewGroup, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {

        myViewHolder.tv_order_list_good_item_title.setText(orderListGoodModelList.get(position).getGoodsName());
        ImageUtils.loadImageView(orderListGoodModelList.get(position).getDataPic(),myViewHolder.iv_order_list_good_item_img);
        // Same formatting as the detail adapter: null shows "¥0.0", "12" shows "¥12.0", and a
        // non-numeric price throws NumberFormatException.
        myViewHolder.tv_order_list_good_item_price.setText("¥" + String.valueOf(
                Double.parseDouble(
                        (orderListGoodModelList.get(position).getPricesetNprice() == null ? "0" :
                                orderListGoodModelList.get(position).getPricesetNprice()))));
        myViewHolder.tv_order_list_good_item_type.setText(orderListGoodModelList.get(position).getSkuName());
        myViewHolder.tv_order_list_good_item_num.setText("x" + String.valueOf(orderListGoodModelList.get(position).getGoodsNum()));

        // With no listener at bind time, the row gets no click handler. Rows bound before
        // setOnItemClickListener stay without one until they are rebound.
        if(mOnItemClickListener != null){
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so the position reflects the current layout even if rows
                    // moved after binding.
                    int pos = myViewHolder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(myViewHolder.itemView,pos,lastPos);
                }
            });

        }



    }

    public interface OnItemClickListener {
        void onItemClick(View view,int position,int lastPos);
    }


    /**
     * Should be called before rows are bound, since binding is the only place the listener is
     * attached.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener = mOnItemClickListener;
    }





    /**
     * Caches the row's five views, found once at inflation.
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
