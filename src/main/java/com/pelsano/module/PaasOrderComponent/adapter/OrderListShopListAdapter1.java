/*
 * Fills the same order-card layout as OrderListShopListAdapter, but as a BaseAdapter for list
 * views. getView reuses or inflates a row, then sets the seller name, formatted price, bill code,
 * status text, button visibility, type label and goods count from the OrderListShopModel at that
 * position. Each row's holder owns a nested goods list and OrderListGoodListAdapter, which is
 * emptied and refilled on every call. No click listeners are set and no requests are sent, so the
 * rows only display data.
 */
package com.pelsano.module.PaasOrderComponent.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsano.module.PaasOrderComponent.R;
import com.pelsano.module.PaasOrderComponent.model.OrderListGoodModel;
import com.pelsano.module.PaasOrderComponent.model.OrderListShopModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderListShopListAdapter1 extends BaseAdapter {
    /**
     * Read by reference on every getCount, getItem and getView call. After changing it, the owner
     * must call notifyDataSetChanged for the list to redraw.
     */
    private List<OrderListShopModel> orderListShopModelList;
    private Context context;

    public OrderListShopListAdapter1(List<OrderListShopModel> orderListShopModelList, Context context) {
        this.orderListShopModelList = orderListShopModelList;
        this.context = context;
    }


    @Override
    public int getCount() {
        return orderListShopModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderListShopModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so an id follows the index rather than the order when
        // items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String st ;
        // A new view keeps its holder in its tag, so a convertView passed in is filled again for
        // this position through the same holder.
        if (convertView == null) {
            // Inflated with no parent, so the layout's top-level layout parameters are not
            // resolved against the list. The holder is built once per new view and kept in its
            // tag.
            convertView = View.inflate(context, R.layout.adapter_order_list_shop, null);
            convertView.setTag(new MyViewHolder(convertView));
        }
        // Every view reaching this line carries a MyViewHolder tag from the branch above. A
        // convertView built elsewhere without that tag would fail this cast.
        MyViewHolder holder = (MyViewHolder) convertView.getTag();
        holder.tv_order_list_shop_name.setText(orderListShopModelList.get(position).getMemberName());
        // Rounds and pads to two decimals, so "8" shows as ¥8.00 and "3.456" as ¥3.46.
        DecimalFormat decimalFormat = new DecimalFormat(".00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        // Throws NumberFormatException on non-numeric text and NullPointerException on null, so
        // getContractMoney must be a number string.
        float p = Float.parseFloat(orderListShopModelList.get(position).getContractMoney());
        String priceshow = decimalFormat.format(p);//format 返回的是字符串
        holder.tv_order_list_order_order_price.setText("¥"+priceshow);
        holder.tv_order_list_order_sn.setText(orderListShopModelList.get(position).getContractBillcode());
        //待付款1 待发货2 待收货3 待评价4 其他为已取消

        if (orderListShopModelList.get(position).getDataState() == 1) {
            // Every branch sets all five button views, so a recycled row never keeps a previous
            // order's buttons. Unlike the RecyclerView adapter, no listener is attached to the
            // confirm button.
            st = "去支付";
            holder.btn_order_list_btn.setVisibility(View.VISIBLE);
            holder.btn_order_list_topay.setVisibility(View.VISIBLE);
            holder.btn_order_list_appraise.setVisibility(View.GONE);
            holder.btn_order_list_confirm.setVisibility(View.GONE);
            holder.btn_order_list_logistics.setVisibility(View.GONE);
        } else if (orderListShopModelList.get(position).getDataState() == 2) {
            st = "等待卖家发货";
            holder.btn_order_list_btn.setVisibility(View.GONE);
            holder.btn_order_list_topay.setVisibility(View.GONE);
            holder.btn_order_list_appraise.setVisibility(View.GONE);
            holder.btn_order_list_confirm.setVisibility(View.GONE);
            holder.btn_order_list_logistics.setVisibility(View.GONE);
        } else if (orderListShopModelList.get(position).getDataState() == 3) {
            st = "卖家已发货，待确认收货";
            holder.btn_order_list_btn.setVisibility(View.VISIBLE);
            holder.btn_order_list_topay.setVisibility(View.GONE);
            holder.btn_order_list_appraise.setVisibility(View.GONE);
            holder.btn_order_list_confirm.setVisibility(View.VISIBLE);
            holder.btn_order_list_logistics.setVisibility(View.VISIBLE);
        } else if (orderListShopModelList.get(position).getDataState() == 4) {
            st = "已确认收货，待评价";
            holder.btn_order_list_btn.setVisibility(View.VISIBLE);
            holder.btn_order_list_topay.setVisibility(View.GONE);
            holder.btn_order_list_appraise.setVisibility(View.VISIBLE);
            holder.btn_order_list_confirm.setVisibility(View.GONE);
            holder.btn_order_list_logistics.setVisibility(View.VISIBLE);
        } else {
            st = "已取消";
            holder.btn_order_list_btn.setVisibility(View.GONE);
            holder.btn_order_list_topay.setVisibility(View.GONE);
            holder.btn_order_list_appraise.setVisibility(View.GONE);
            holder.btn_order_list_confirm.setVisibility(View.GONE);
            holder.btn_order_list_logistics.setVisibility(View.GONE);
        }
        // These two lines run after the status branch, so the goods block and the button row end
        // up visible for every status. Only the individual buttons vary. Type codes outside the
        // chain below leave the label as a reused row last showed it.
        holder.llt_order_list_order_order_good_data.setVisibility(View.VISIBLE);
        holder.btn_order_list_btn.setVisibility(View.VISIBLE);
        //00:实物订单；04:项目订单；05:积分订单；07:虚拟订单;08:礼包兑换订单;09:权益订单;10:奖品兑换订单,11:服务订单;12:卡券订单;
        if(orderListShopModelList.get(position).getContractType().equals("00")){
            //实物订单
            holder.tv_order_list_order_type.setText("实物订单");
        }else if(orderListShopModelList.get(position).getContractType().equals("04")){
            //项目订单
            holder.tv_order_list_order_type.setText("项目订单");
        }else if(orderListShopModelList.get(position).getContractType().equals("05")){
            //积分订单
            holder.tv_order_list_order_type.setText("积分订单");
        }else if(orderListShopModelList.get(position).getContractType().equals("07")){
            //虚拟订单
            holder.tv_order_list_order_type.setText("虚拟订单");
        }else if(orderListShopModelList.get(position).getContractType().equals("08")){
            //礼包兑换订单
            holder.tv_order_list_order_type.setText("礼包兑换订单");
        }else if(orderListShopModelList.get(position).getContractType().equals("09")){
            //权益订单
            holder.tv_order_list_order_type.setText("权益订单");
        }else if(orderListShopModelList.get(position).getContractType().equals("10")){
            //奖品兑换订单
            holder.tv_order_list_order_type.setText("奖品兑换订单");
        }else if(orderListShopModelList.get(position).getContractType().equals("11")){
            //服务订单
            holder.tv_order_list_order_type.setText("服务订单");
        }else if(orderListShopModelList.get(position).getContractType().equals("12")){
            //卡券订单
            holder.tv_order_list_order_type.setText("卡券订单");
        }
        holder.tv_order_list_order_status.setText(st);
        // String.valueOf stops setText(int) from reading the count as a string resource id.
        holder.tv_order_list_order_order_good_num.setText(String.valueOf(orderListShopModelList.get(position).getGoodsNum()));
        // Clearing first matters because convertView may still hold another order's goods. The
        // nested adapter was built over this same list object, so notifyDataSetChanged redraws
        // from its new contents.
        holder.orderListGoodModelList.clear();
        holder.orderListGoodModelList.addAll(orderListShopModelList.get(position).getGoodsList());
        holder.orderListGoodListAdapter.notifyDataSetChanged();
    return convertView;
    }
    /**
     * Extends RecyclerView.ViewHolder but serves here only to hold view references stored in the
     * row's tag. The BaseAdapter machinery never calls into it.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_order_list_shop_name,tv_order_list_order_sn, tv_order_list_order_type,tv_order_list_order_status, tv_order_list_order_order_good_num, tv_order_list_order_order_price;
        private RecyclerView order_list_goods_list;
        private LinearLayout llt_order_list_order_order_good_data, btn_order_list_btn;
        private TextView btn_order_list_topay, btn_order_list_confirm, btn_order_list_appraise, btn_order_list_logistics;
        private OrderListGoodListAdapter orderListGoodListAdapter;
        private List<OrderListGoodModel> orderListGoodModelList;

        public MyViewHolder(View view) {
            super(view);
            tv_order_list_shop_name = view.findViewById(R.id.tv_order_list_shop_name);
            order_list_goods_list = view.findViewById(R.id.order_list_goods_list);
            tv_order_list_order_sn = view.findViewById(R.id.tv_order_list_order_sn);
            tv_order_list_order_type = view.findViewById(R.id.tv_order_list_order_type);
            llt_order_list_order_order_good_data = view.findViewById(R.id.llt_order_list_order_order_good_data);
            tv_order_list_order_status = view.findViewById(R.id.tv_order_list_order_status);
            tv_order_list_order_order_good_num = view.findViewById(R.id.tv_order_list_order_order_good_num);
            tv_order_list_order_order_price = view.findViewById(R.id.tv_order_list_order_order_price);
            btn_order_list_btn = view.findViewById(R.id.btn_order_list_btn);
            btn_order_list_appraise = view.findViewById(R.id.btn_order_list_appraise);
            btn_order_list_confirm = view.findViewById(R.id.btn_order_list_confirm);
            btn_order_list_logistics = view.findViewById(R.id.btn_order_list_logistics);
            btn_order_list_topay = view.findViewById(R.id.btn_order_list_topay);
            orderListGoodModelList = new ArrayList<>();
            order_list_goods_list.setLayoutManager(new LinearLayoutManager(context));
            // The nested goods adapter always gets view type 1, where the RecyclerView version
            // passes on the row's viewType.
            orderListGoodListAdapter = new OrderListGoodListAdapter(orderListGoodModelList, context,1);
            order_list_goods_list.setAdapter(orderListGoodListAdapter);
        }
    }
}
