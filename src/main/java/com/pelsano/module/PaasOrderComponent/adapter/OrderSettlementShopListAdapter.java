/*
 * Renders one settlement row per shop, each row holding its own nested list of goods, and works
 * out money figures while binding. onBindViewHolder copies the shop's goods into the holder's list
 * and sums price times quantity for that shop. It then sets the promotion line from the shop's
 * discount amount and promotion type. Last, it sums every shop's goods again and hands that grand
 * total to the hosting activity. Each holder builds a nested adapter over its own goods list, and
 * that adapter is refreshed at the end of every bind.
 */
package com.pelsano.module.PaasOrderComponent.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsano.module.PaasOrderComponent.OrderSettlementActivity;
import com.pelsano.module.PaasOrderComponent.R;
import com.pelsano.module.PaasOrderComponent.model.OrderSettlementGoodModel;
import com.pelsano.module.PaasOrderComponent.model.OrderSettlementShopModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderSettlementShopListAdapter extends RecyclerView.Adapter<OrderSettlementShopListAdapter.MyViewHolder> {

    /**
     * The constructor keeps the caller's list reference, so changes the caller makes show up once
     * the adapter is notified.
     */
    private List<OrderSettlementShopModel> orderSettlementShopModelList;

    private Context context;

    public OrderSettlementShopListAdapter(List<OrderSettlementShopModel> orderSettlementShopModelList, Context context){

        this.orderSettlementShopModelList=orderSettlementShopModelList;

        this.context=context;


    }

    @Override
    public int getItemCount() {

        return orderSettlementShopModelList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_order_settlement_shop,parent,false));

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // This list object was handed to the nested adapter when the holder was built, so it is
        // refilled in place rather than replaced. Clearing first matters for recycled holders:
        // without it, the previously bound shop's goods would stay ahead of this shop's.
        holder.orderSettlementGoodModelList.clear();
        holder.orderSettlementGoodModelList.addAll(orderSettlementShopModelList.get(position).getOrderSettlementGoodModelList());

        double shopTotal=0;

        for (OrderSettlementGoodModel model:holder.orderSettlementGoodModelList){

            // Prices arrive as strings, and one that is not a number makes parseDouble throw and
            // the bind fail. Example: "12.5" × 2 plus "3" × 1 gives 28.0.
            shopTotal=shopTotal+Double.parseDouble(model.getPricesetNprice())*model.getGoodNum();

        }

        holder.tv_order_settlement_shop_name.setText(orderSettlementShopModelList.get(position).getMemberName());

        // The pattern requires no integer digit, so zero formats as ".00", which the checks below
        // turn into "0.00". 28.0 formats as "28.00".
        DecimalFormat decimalFormat=new DecimalFormat(".00");

        String shopTotalText=decimalFormat.format(shopTotal);

        if (shopTotalText.equals(".00")){

            shopTotalText="0.00";
        }

        // A discount amount of "-1" hides the promotion row without reading the promotion type.
        // Any other amount must parse as a float.
        if (orderSettlementShopModelList.get(position).getDiscountAmount().equals("-1")){

            holder.llt_order_settlement_promotion.setVisibility(View.GONE);
        }else {

            holder.llt_order_settlement_promotion.setVisibility(View.VISIBLE);

            String promotionAmount=decimalFormat.format(Float.parseFloat(orderSettlementShopModelList.get(position).getDiscountAmount()));

            if (promotionAmount.equals(".00")){

                promotionAmount="0.00";
            }

            // Type "0" hides the row even when there is a discount. "1" shows a gift notice
            // without the amount, and "2" shows the amount saved. Any other type shows the amount
            // saved plus a combined-offer note, so type "2" with amount "5" shows 省5.00元.
            if (orderSettlementShopModelList.get(position).getPromotionType().equals("0")){

                holder.llt_order_settlement_promotion.setVisibility(View.GONE);
            }else if (orderSettlementShopModelList.get(position).getPromotionType().equals("1")){

                holder.tv_order_settlement_promotion.setText("已获得赠品");
                holder.llt_order_settlement_promotion.setVisibility(View.VISIBLE);
            }else if (orderSettlementShopModelList.get(position).getPromotionType().equals("2")){

                holder.tv_order_settlement_promotion.setText("省"+promotionAmount+"元");
                holder.llt_order_settlement_promotion.setVisibility(View.VISIBLE);
            }else {
                holder.tv_order_settlement_promotion.setText("省"+promotionAmount+"元；组合优惠");
                holder.llt_order_settlement_promotion.setVisibility(View.VISIBLE);
            }
        }

        // The count comes from the shop's own good-number field, not from the size of its goods
        // list.
        holder.tv_order_settlement_good_number.setText("共"+orderSettlementShopModelList.get(position).getGoodNumber()+"件商品");

        // Every bind pushes the goods total of all shops to the activity. The context must be an
        // OrderSettlementActivity or the cast throws.
        holder.tv_order_settlement_good_totalAmount.setText(shopTotalText);

        // With the goods above, the total is 28.0, sent on as "28.00". The "0.00" pattern keeps
        // the leading zero, so an empty order gives "0.00". Every bind walks all shops.
        double mAllprice=0;
        for (OrderSettlementShopModel shop:orderSettlementShopModelList){
            for (OrderSettlementGoodModel model:shop.getOrderSettlementGoodModelList()){
                mAllprice=mAllprice+Double.parseDouble(model.getPricesetNprice())*model.getGoodNum();
            }
        }
        ((OrderSettlementActivity)context).setTotlePrice(new DecimalFormat("0.00").format(mAllprice));

        // This runs after the holder's list is refilled, so the nested list redraws with this
        // shop's goods.
        holder.orderSettlementGoodListAdapter.notifyDataSetChanged();

    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_order_settlement_shop_name;

        private RecyclerView rl_order_settlement_good_list;

        private LinearLayout llt_order_settlement_promotion;

        private TextView tv_order_settlement_promotion;
        private TextView tv_order_settlement_good_number;
        private TextView tv_order_settlement_good_totalAmount;

        private List<OrderSettlementGoodModel> orderSettlementGoodModelList;

        private OrderSettlementGoodListAdapter orderSettlementGoodListAdapter;

        public MyViewHolder(View itemView) {

            super(itemView);

            tv_order_settlement_shop_name=(TextView)itemView.findViewById(R.id.tv_order_settlement_shop_name);
            rl_order_settlement_good_list=(RecyclerView)itemView.findViewById(R.id.rl_order_settlement_good_list);
            llt_order_settlement_promotion=(LinearLayout)itemView.findViewById(R.id.llt_order_settlement_promotion);
            tv_order_settlement_promotion=(TextView)itemView.findViewById(R.id.tv_order_settlement_promotion);
            tv_order_settlement_good_number=(TextView)itemView.findViewById(R.id.tv_order_settlement_good_number);
            tv_order_settlement_good_totalAmount=(TextView)itemView.findViewById(R.id.tv_order_settlement_good_totalAmount);

            orderSettlementGoodModelList=new ArrayList<OrderSettlementGoodModel>();

            rl_order_settlement_good_list.setLayoutManager(new LinearLayoutManager(context));

            orderSettlementGoodListAdapter=new OrderSettlementGoodListAdapter(orderSettlementGoodModelList,context);

            rl_order_settlement_good_list.setAdapter(orderSettlementGoodListAdapter);

        }
    }
}
