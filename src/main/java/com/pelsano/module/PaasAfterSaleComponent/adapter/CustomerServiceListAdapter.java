/*
 * Binds after-sale records to cards. Each card shows the member name, the contract total, the bill
 * code, the state and the goods count. It also holds a nested RecyclerView that lists the record's
 * refunded goods through CustomerServiceGoodListAdapter. On each bind the card gets a new child
 * adapter, a vertical layout manager and a one-time divider. Tapping the confirm button routes to
 * the return-goods details screen with the record's refund code.
 */
package com.pelsano.module.PaasAfterSaleComponent.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelsano.module.PaasAfterSaleComponent.R;
import com.pelsano.module.PaasAfterSaleComponent.model.CustomerServiceModel;
import com.pelsano.module.PaasBaseComponent.utils.MyItemDecoration;

import java.text.DecimalFormat;
import java.util.List;

public class CustomerServiceListAdapter extends RecyclerView.Adapter<CustomerServiceListAdapter.MyViewHolder> {

    private List<CustomerServiceModel> customerServiceModelList;
    private Context context;
    /**
     * Reassigned on every bind, so it only ever points at the child adapter of the card bound most
     * recently.
     */
    private CustomerServiceGoodListAdapter adapter;

    public CustomerServiceListAdapter(List<CustomerServiceModel> customerServiceModelList, Context context) {
        this.customerServiceModelList = customerServiceModelList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return customerServiceModelList.size();
    }

    @Override
    public CustomerServiceListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CustomerServiceListAdapter.MyViewHolder(
                LayoutInflater.from(context).inflate(R.layout.adapter_customer_service_list_shop,
                        parent, false));
    }

    @Override
    public void onBindViewHolder(CustomerServiceListAdapter.MyViewHolder holder, int position) {
        // A fresh child adapter is made for each bind, so a recycled card shows the goods list of
        // its new record.
        adapter = new CustomerServiceGoodListAdapter(context, customerServiceModelList.get(position).getOcRefundGoodsList());
        holder.tv_customer_service_list_shop_name.setText(customerServiceModelList.get(position).getMemberName());
        // The contract money string is parsed as a float and formatted with two decimals and no
        // minimum integer digit: "12.5" gives "12.50", while "0.5" gives ".50". A non-numeric
        // string makes parseFloat throw NumberFormatException.
        String price = new DecimalFormat(".00").format(
                Float.parseFloat(customerServiceModelList.get(position).getContractMoney()));
        holder.tv_customer_service_list_order_order_price.setText("¥" + price);//总价
        holder.tv_customer_service_list_order_sn.setText(customerServiceModelList.get(position).getContractBillcode());
        holder.tv_customer_service_list_order_status.setText(customerServiceModelList.get(position).getDataState());
        holder.tv_customer_service_list_order_order_good_num.setText(String.valueOf(customerServiceModelList.get(position).getGoodsNum()));
        // A new vertical LinearLayoutManager is set each time the card is bound, so the nested
        // list always stacks its items top to bottom.
        holder.customer_service_list_goods_list.setLayoutManager(new LinearLayoutManager(context));
        // The divider is added once; a rebound holder keeps the one it has.
        if (holder.customer_service_list_goods_list.getItemDecorationCount() == 0)
            holder.customer_service_list_goods_list.addItemDecoration(new MyItemDecoration(context, LinearLayoutManager.VERTICAL, ContextCompat.getDrawable(context, R.drawable.line_divider)));
        holder.customer_service_list_goods_list.setAdapter(adapter);

        holder.btn_customer_service_list_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the position at bind time and looks up the refund code
                // when tapped, then opens the details route with it under "dataObj".
                ARouter.getInstance().build("/aftersale/returngoodsdetails").withString("dataObj", customerServiceModelList.get(position).getRefundCode()).navigation();

            }
        });
    }

    /**
     * Holds all card views found at creation; only some of them are written in onBindViewHolder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_customer_service_list_shop_name;
        private RecyclerView customer_service_list_goods_list;
        private TextView tv_customer_service_list_order_sn;
        private TextView tv_customer_service_list_order_status;
        private TextView tv_customer_service_list_order_order_good_num;
        private TextView tv_customer_service_list_order_order_price;
        private LinearLayout btn_customer_service_list_btn;
        private TextView btn_customer_service_list_appraise;
        private TextView btn_customer_service_list_confirm;
        private TextView btn_customer_service_list_logistics;
        private TextView btn_customer_service_list_topay;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_customer_service_list_shop_name = itemView.findViewById(R.id.tv_customer_service_list_shop_name);
            customer_service_list_goods_list = itemView.findViewById(R.id.customer_service_list_goods_list);
            tv_customer_service_list_order_sn = itemView.findViewById(R.id.tv_customer_service_list_order_sn);
            tv_customer_service_list_order_status = itemView.findViewById(R.id.tv_customer_service_list_order_status);
            tv_customer_service_list_order_order_good_num = itemView.findViewById(R.id.tv_customer_service_list_order_order_good_num);
            tv_customer_service_list_order_order_price = itemView.findViewById(R.id.tv_customer_service_list_order_order_price);
            btn_customer_service_list_btn = itemView.findViewById(R.id.btn_customer_service_list_btn);
            btn_customer_service_list_appraise = itemView.findViewById(R.id.btn_customer_service_list_appraise);
            btn_customer_service_list_confirm = itemView.findViewById(R.id.btn_customer_service_list_confirm);
            btn_customer_service_list_logistics = itemView.findViewById(R.id.btn_customer_service_list_logistics);
            btn_customer_service_list_topay = itemView.findViewById(R.id.btn_customer_service_list_topay);
        }
    }
}
