/*
 * Binds the user's orders to rows that show price, an order-type label, a status label and a
 * nested list of goods. A per-row button opens InvoiceChoiceActivity for a result, passing the
 * order's bill code and amount. The order list is shared with TransactionListActivity, and each
 * row's goods go into an inner RecyclerView that is owned by the view holder.
 */
package com.pelsano.module.PaasInvoiceComponent.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsano.module.PaasInvoiceComponent.InvoiceChoiceActivity;
import com.pelsano.module.PaasInvoiceComponent.R;
import com.pelsano.module.PaasInvoiceComponent.TransactionListActivity;
import com.pelsano.module.PaasInvoiceComponent.model.InvoiceInfoModel;

import java.util.ArrayList;
import java.util.List;

public class TransactionListAdapter extends RecyclerView.Adapter<TransactionListAdapter.MyViewHolder> {
    private List<InvoiceInfoModel> transactionModelList;
    private Context context;

    /**
     * The list is the same object TransactionListActivity fills. The context must be that activity
     * because the invoice button casts it to call startActivityForResult.
     */
    public TransactionListAdapter(List<InvoiceInfoModel> transactionModelList, Context context) {
        this.transactionModelList = transactionModelList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return transactionModelList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_transaction_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TransactionListAdapter.MyViewHolder holder, final int position) {
        holder.tv_transaction_price.setText(transactionModelList.get(position).getGoodsPmoney());
        // The listener is replaced on every bind so that a recycled holder opens the choice screen
        // for its current order. 101 matches the check in
        // TransactionListActivity.onActivityResult.
        holder.btn_transaction_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TransactionListActivity) context).startActivityForResult(new Intent(context, InvoiceChoiceActivity.class)
                        .putExtra("contractBbillcode", transactionModelList.get(position).getContractBbillcode())
                        .putExtra("contractMoney", transactionModelList.get(position).getContractMoney()), 101);
            }
        });

        // contractType is a two-character code. The codes "00", "04", "05" and "07" through "12"
        // each map to a label, and any other code sets no text here.
        if (transactionModelList.get(position).getContractType().equals("00")) {
            holder.tv_order_list_order_type.setText("实物订单");
        } else if (transactionModelList.get(position).getContractType().equals("04")) {
            holder.tv_order_list_order_type.setText("项目订单");

        } else if (transactionModelList.get(position).getContractType().equals("05")) {
            holder.tv_order_list_order_type.setText("积分订单");

        } else if (transactionModelList.get(position).getContractType().equals("07")) {
            holder.tv_order_list_order_type.setText("虚拟订单");

        } else if (transactionModelList.get(position).getContractType().equals("08")) {
            holder.tv_order_list_order_type.setText("礼包兑换订单");

        } else if (transactionModelList.get(position).getContractType().equals("09")) {
            holder.tv_order_list_order_type.setText("权益订单");

        } else if (transactionModelList.get(position).getContractType().equals("10")) {
            holder.tv_order_list_order_type.setText("奖品兑换订单");

        } else if (transactionModelList.get(position).getContractType().equals("11")) {
            holder.tv_order_list_order_type.setText("服务订单");

        } else if (transactionModelList.get(position).getContractType().equals("12")) {
            holder.tv_order_list_order_type.setText("卡券订单");

        }

        // dataState 1 to 4 map to their own labels in order, and any other value, such as 0 or 5,
        // shows "已取消".
        String statusStr = transactionModelList.get(position).getDataState() == 1 ? "去支付" :
                (transactionModelList.get(position).getDataState() == 2 ? "待发货" :
                        (transactionModelList.get(position).getDataState() == 3 ? "待收货" :
                                (transactionModelList.get(position).getDataState() == 4 ? "待评价" : "已取消")));
        holder.tv_order_list_order_status.setText(statusStr);
        holder.tv_order_list_order_status.setTextColor(context.getResources().getColor(R.color.gray_3));


        // The holder's goods list is reused across rows, so it is emptied and then refilled with
        // this order's goods. addAll needs getGoodsList to return a non-null list.
        holder.goodsListList.clear();
        holder.transactionListGoodItemAdapter.notifyDataSetChanged();
        holder.goodsListList.addAll(transactionModelList.get(position).getGoodsList());
        holder.transactionListGoodItemAdapter.notifyDataSetChanged();
    }

    /**
     * Each holder builds its own nested layout manager, goods list and adapter once, and then only
     * refills the list on every bind. As an inner class it uses the outer adapter's context.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TransactionListGoodItemAdapter transactionListGoodItemAdapter;
        private TextView btn_transaction_invoice;
        private TextView tv_transaction_price;
        private TextView tv_order_list_order_status;
        private TextView tv_order_list_order_type;
        private RecyclerView rlv_transaction_good_list;
        /**
         * This is the backing list of transactionListGoodItemAdapter, passed by reference, so
         * changing it and then notifying updates the nested rows.
         */
        private List<InvoiceInfoModel.GoodsList> goodsListList;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_transaction_price = (TextView) itemView.findViewById(R.id.tv_transaction_price);
            tv_order_list_order_status = (TextView) itemView.findViewById(R.id.tv_order_list_order_status);
            btn_transaction_invoice = (TextView) itemView.findViewById(R.id.btn_transaction_invoice);
            rlv_transaction_good_list = (RecyclerView) itemView.findViewById(R.id.order_list_goods_list);
            tv_order_list_order_type = (TextView) itemView.findViewById(R.id.tv_order_list_order_type);

            goodsListList = new ArrayList<>();
            rlv_transaction_good_list.setLayoutManager(new LinearLayoutManager(context));
            transactionListGoodItemAdapter = new TransactionListGoodItemAdapter(goodsListList, context);
            rlv_transaction_good_list.setAdapter(transactionListGoodItemAdapter);

        }
    }
}
