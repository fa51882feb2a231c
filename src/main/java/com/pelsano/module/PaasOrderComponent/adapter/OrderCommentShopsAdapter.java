/*
 * Lists one row per OrderCommentModel, each showing the model's template title followed by a colon
 * above a rating bar. The holder finds both views once when it is inflated. Binding sets only the
 * title text.
 */
package com.pelsano.module.PaasOrderComponent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pelsano.module.PaasOrderComponent.R;
import com.pelsano.module.PaasOrderComponent.model.OrderCommentModel;

import java.util.List;

public class OrderCommentShopsAdapter extends RecyclerView.Adapter<OrderCommentShopsAdapter.MyViewHolder> {

    private Context context;
    /**
     * Held by reference and read directly by getItemCount and binding.
     */
    private List<OrderCommentModel> list;

    public OrderCommentShopsAdapter(Context context, List<OrderCommentModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_order_comment_shops, viewGroup, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        OrderCommentModel model = list.get(i);
        // Unlike OrderCommentGoodsAdapter, the title is not trimmed. Plain concatenation turns
        // "Service" into "Service:", and a null title into "null:".
        holder.tv_title.setText(model.getTemplateTitle() +":");

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the title view and the rating bar, found once at inflation.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title;
        private RatingBar bar;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView)itemView.findViewById(R.id.item_title);
            bar = (RatingBar)itemView.findViewById(R.id.bar);

        }
    }
}
