/*
 * Lists the promotions for one cart good as rows with a checkbox and a name, and checks only the
 * row whose promotion id equals the id given at construction. A tap changes nothing here. It hands
 * the tapped index and the stored good position to the owning ShoppingCartFragment's
 * choicePromotion, which decides what happens next.
 */
package com.pelsano.module.PaasCartComponent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelsano.module.PaasCartComponent.R;
import com.pelsano.module.PaasCartComponent.fragment.ShoppingCartFragment;
import com.pelsano.module.PaasCartComponent.model.CartShopModel;

import java.util.List;

public class CartPromotionListAdapter extends RecyclerView.Adapter<CartPromotionListAdapter.MyViewHolder> {

    private List<CartShopModel.Promotion>  promotionList;
    private Context context;
    /**
     * Id of the promotion now applied. When it is null no row is checked, because equals(null)
     * returns false.
     */
    private String currPromoId;
    /**
     * Not used for display. It is forwarded unchanged with every tap, so the fragment receives
     * both the good and the promotion index.
     */
    private int goodPos;

    private ShoppingCartFragment shoppingCartFragment;



    public CartPromotionListAdapter(int goodPos, List<CartShopModel.Promotion> promotionList, Context context, String currPromoId, ShoppingCartFragment shoppingCartFragment) {
        this.promotionList = promotionList;
        this.context = context;
        this.currPromoId = currPromoId;
        this.goodPos = goodPos;
        this.shoppingCartFragment = shoppingCartFragment;
    }

    @Override
    public int getItemCount() {
        return promotionList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_prpmotion_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Each promotion's id must be non-null because equals is called on it. Both branches are
        // needed so that a recycled row doesn't keep a stale check.
        if (promotionList.get(position).getPromotionId().equals(currPromoId)) {
            holder.cb_promotion_item_choice.setChecked(true);
        } else {
            holder.cb_promotion_item_choice.setChecked(false);
        }

        holder.tv_promotion_item_name.setText(promotionList.get(position).getPromotionName());
        // The position is fixed at bind time. The checkbox isn't toggled here, so its state
        // changes only on a later rebind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //具体的选择设置
                    shoppingCartFragment.choicePromotion(position, goodPos);

            }
        });

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private CheckBox cb_promotion_item_choice;
        private TextView tv_promotion_item_name;


        public MyViewHolder(View itemView) {
            super(itemView);
            cb_promotion_item_choice = (CheckBox) itemView.findViewById(R.id.cb_promotion_item_choice);
            tv_promotion_item_name = (TextView) itemView.findViewById(R.id.tv_promotion_item_name);
        }
    }
}
