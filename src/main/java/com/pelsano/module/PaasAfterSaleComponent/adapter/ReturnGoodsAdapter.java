/*
 * Binds the goods of a return order to rows with picture, name, SKU name and a quantity that has
 * plus and minus buttons. The adapter keeps no count of its own: each button passes the row
 * position and the quantity TextView to the hosting context. That context must implement
 * OnAdapterItemClickListener and set the new number itself.
 */
package com.pelsano.module.PaasAfterSaleComponent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsano.module.PaasAfterSaleComponent.R;
import com.pelsano.module.PaasAfterSaleComponent.model.ReturnOrderListGoodModel;
import com.pelsano.module.PaasBaseComponent.glide.ImageUtils;

import java.util.List;

public class ReturnGoodsAdapter extends RecyclerView.Adapter<ReturnGoodsAdapter.MyViewHolder> {

    Context context;
    OnAdapterItemClickListener listener;
    List<ReturnOrderListGoodModel> orderListGoodModels;

    public ReturnGoodsAdapter( List<ReturnOrderListGoodModel> orderListGoodModels,Context context){
        this.orderListGoodModels = orderListGoodModels;
        this.context = context;
        // The context is cast to the listener in the constructor, so a context that does not
        // implement OnAdapterItemClickListener throws ClassCastException as soon as the adapter is
        // built.
        this.listener = (OnAdapterItemClickListener) context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_return_good_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        ReturnOrderListGoodModel model = orderListGoodModels.get(position);
        holder.tv_goodTitle.setText(model.getGoodsName().trim());
        holder.tv_goodType.setText(model.getSkuName().trim());
        ImageUtils.loadImageWithLoading(model.getDataPic(),
                holder.iv_goodImg,
                R.mipmap.dialog_loading_img,
                R.mipmap.return_img_error);
        holder.tv_goodNum.setText(String.valueOf(model.getGoodsNum()));
        // The quantity from the model is stored as the tag of the quantity view too, so the
        // listener can read it from the tag along with the shown text.
        holder.tv_goodNum.setTag(model.getGoodsNum());
        // Both buttons hand the same quantity view to the listener, which is expected to update
        // it; the position passed is the one captured at bind time.
        holder.ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.addNumber(position,holder.tv_goodNum);
            }
        });
        holder.ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.deleteNumber(position,holder.tv_goodNum);
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderListGoodModels.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_goodImg;
        TextView tv_goodTitle, tv_goodType;
        TextView tv_goodNum;
        LinearLayout ll_delete, ll_add;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_goodImg = itemView.findViewById(R.id.iv_cart_item_good_img);
            tv_goodTitle = itemView.findViewById(R.id.tv_cart_item_good_name);
            tv_goodType = itemView.findViewById(R.id.tv_cart_item_good_size);
            tv_goodNum = itemView.findViewById(R.id.tv_cart_item_good_number);
            ll_delete = itemView.findViewById(R.id.llt_cart_item_good_number_minus);
            ll_add = itemView.findViewById(R.id.llt_cart_item_good_number_add);
        }
    }

    /**
     * Implemented by the hosting context; each method gets the row position and the row's quantity
     * TextView to change.
     */
    public interface OnAdapterItemClickListener{
        void addNumber(int position, TextView view);
        void deleteNumber(int position,TextView view);
    }
}
