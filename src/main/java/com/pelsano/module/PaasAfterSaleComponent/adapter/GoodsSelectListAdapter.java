/*
 * Binds the goods of an order to selectable rows with picture, name, price, SKU name, quantity and
 * a shipping status label. A single state value given at construction picks the same label for
 * every row. Row taps go to the hosting context, which must implement OnItemClickCheckListener and
 * receives the position and the tapped view.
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

public class GoodsSelectListAdapter extends RecyclerView.Adapter<GoodsSelectListAdapter.MyViewHolder> {

    /**
     * @param context when create adapter,the context must implements the interface
     * @list data list ,in the serives,data is the ReturnOrderListGoodModel
     * the identification of the status
     */

    private Context context;
    private List<ReturnOrderListGoodModel> orderListGoodModelList;
    private OnItemClickCheckListener listener;
    /**
     * The state shared by all rows; 2, 3 and 4 each pick their own label, and any other value
     * picks a fallback label.
     */
    private int state;

    public GoodsSelectListAdapter(
            Context context, List<ReturnOrderListGoodModel> list, int state) {
        this.context = context;
        this.orderListGoodModelList = list;
        // The context is cast to the listener here, so building this adapter with a context that
        // does not implement OnItemClickCheckListener throws ClassCastException at once.
        this.listener = (OnItemClickCheckListener) context;
        this.state = state;
    }

    @Override
    public GoodsSelectListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsSelectListAdapter.MyViewHolder(
                LayoutInflater.from(context).inflate(R.layout.adapter_goods_select,
                        parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsSelectListAdapter.MyViewHolder holder, int position) {
        ReturnOrderListGoodModel model = orderListGoodModelList.get(position);
        holder.tv_title.setText(model.getGoodsName().trim());
        // The price string goes through Double and back to text, so "12.50" shows as "12.5" and
        // "10" as "10.0"; a non-numeric price throws NumberFormatException.
        holder.tv_price.setText(String.valueOf(Double.parseDouble(model.getPricesetNprice())).trim());
        ImageUtils.loadImageWithLoading(model.getDataPic(),
                holder.item_img,
                R.mipmap.dialog_loading_img,
                R.mipmap.return_img_error);
        holder.tv_number.setText(String.valueOf(model.getGoodsNum()));
        holder.tv_type.setText(model.getSkuName().trim());
        // The label depends only on the adapter's state and not on the row, so every row shows the
        // same status.
        switch (state) {
            case 2:
                holder.tv_status.setText("\u672a\u53d1\u8d27");
                break;
            case 3:
                holder.tv_status.setText("\u5df2\u53d1\u8d27");
                break;
            case 4:
                holder.tv_status.setText("\u5df2\u6536\u8d27");
                break;
            default:
                holder.tv_status.setText("\u6536\u8d27\u72b6\u6001\u51fa\u9519");
                break;
        }
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row layout as the view, so the listener can read or change its tag;
                // the position is the one captured when the row was bound.
                listener.onCheck(position, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderListGoodModelList.size();
    }

    @Override
    public long getItemId(int position) {
        // Returns the base value, which without stable ids is RecyclerView.NO_ID.
        return super.getItemId(position);
    }

    /**
     * for implements of activity or fragment
     */
    public interface OnItemClickCheckListener {
        /**
         * Called with the bound position and the row layout that was tapped.
         */
        void onCheck(int position, View view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView item_check;
        private ImageView item_img;
        private TextView tv_title;
        private TextView tv_price;
        private TextView tv_type;
        private TextView tv_number;
        private TextView tv_status;
        private LinearLayout layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            item_check = itemView.findViewById(R.id.goods_select_item_check);
            item_img = itemView.findViewById(R.id.goods_select_item_img);
            tv_title = itemView.findViewById(R.id.goods_select_item_title);
            tv_price = itemView.findViewById(R.id.goods_select_item_price);
            tv_type = itemView.findViewById(R.id.goods_select_item_type);
            tv_number = itemView.findViewById(R.id.goods_select_item_number);
            tv_status = itemView.findViewById(R.id.goods_select_item_status);
            layout = itemView.findViewById(R.id.layout);
            // Each row layout starts with the tag false, set once at creation; rebinding does not
            // reset it.
            layout.setTag(false);
        }
    }
}
