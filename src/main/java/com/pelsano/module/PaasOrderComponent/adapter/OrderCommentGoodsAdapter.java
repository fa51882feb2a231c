/*
 * Shows one comment-entry row per good in an order, with the good's name and picture, the template
 * title, a text field with a live character counter and a four-column grid of upload images. The
 * constructor builds one image list seeded with the "default" placeholder and one
 * OrderGoodsUploadPZAdapter over it. Every row binds that same child adapter, so all rows show and
 * edit one shared image list, which callers reach through getPzList and getAdapter. inputCount is
 * a single field shared by all rows.
 */
package com.pelsano.module.PaasOrderComponent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pelsano.module.PaasBaseComponent.glide.ImageUtils;
import com.pelsano.module.PaasOrderComponent.R;
import com.pelsano.module.PaasOrderComponent.model.OrderCommentModel;
import com.pelsano.module.PaasOrderComponent.model.OrderListGoodModel;

import java.util.ArrayList;
import java.util.List;

public class OrderCommentGoodsAdapter extends RecyclerView.Adapter<OrderCommentGoodsAdapter.MyViewHolder> {

    private Context context;
    private OrderCommentModel model;

    private List<OrderListGoodModel> goods;
    /**
     * The list starts with only the "default" entry, which the child adapter draws as the
     * add-image tile. Images added to this list appear once getAdapter() is notified.
     */
    private List<String> pzList;
    private int inputCount;
    private OrderGoodsUploadPZAdapter adapter;

    public List<String> getPzList() {
        return pzList;
    }

    public OrderGoodsUploadPZAdapter getAdapter() {
        return adapter;
    }


    public OrderCommentGoodsAdapter(Context context, OrderCommentModel model, List<OrderListGoodModel> goods) {
        this.context = context;
        this.model = model;
        this.goods = goods;
        this.pzList = new ArrayList<>();
        // The entry must be exactly "default", because OrderGoodsUploadPZAdapter.getItemViewType
        // matches it with equals to pick the add-image layout.
        pzList.add("default");
        // The 4 is only shown in the placeholder's label. The child adapter casts context to
        // UploadPZListener, so the context passed in must implement it or construction throws
        // ClassCastException.
        adapter = new OrderGoodsUploadPZAdapter(pzList, context, 4);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_order_comment_goods, viewGroup, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.goods_title.setText(goods.get(position).getGoodsName());
        // The title is trimmed before the colon is added, so " Quality " shows "Quality:". A null
        // template title throws NullPointerException here.
        holder.tv_title.setText(model.getTemplateTitle().trim() + ":");
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // A new grid manager is made on each bind, because a layout manager can be attached to
        // only one RecyclerView.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.recyclerView.setAdapter(adapter);
        // Updates the counter after each edit. For example, 37 characters shows "37/100" in gray,
        // and only a length of exactly 100 turns it red.
        holder.tv_context.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shared by all rows, so it holds the length of whichever row's text changed most
                // recently.
                inputCount = s.length();
                holder.tv_context_number.setText(inputCount + "/100");
                if (inputCount == 100) {
                    holder.tv_context_number.setTextColor(Color.RED);
                } else {
                    holder.tv_context_number.setTextColor(context.getResources().getColor(R.color.gray_88));
                }

            }
        });
        // The picture is loaded through ImageUtils into the row's image view.
        ImageUtils.loadImageView(goods.get(position).getDataPic(), holder.img);
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView goods_title;
        private TextView tv_context;
        private TextView tv_context_number;
        private TextView tv_title;
        private ImageView img;
        private RatingBar ratingBar;
        private RecyclerView recyclerView;


        public MyViewHolder(View itemView) {
            super(itemView);
            tv_context = (TextView) itemView.findViewById(R.id.center_text);
            tv_context_number = (TextView) itemView.findViewById(R.id.center_number);
            tv_title = (TextView) itemView.findViewById(R.id.top_title);
            img = (ImageView) itemView.findViewById(R.id.comment_img);
            ratingBar = (RatingBar) itemView.findViewById(R.id.top_rating);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            goods_title = (TextView) itemView.findViewById(R.id.goods_title);
        }
    }
}
