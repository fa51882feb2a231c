/*
 * Lists saved invoice profiles and lets the user pick one. Each row shows the member name, plus
 * the profile number for sort "1", and a personal-or-company label. A tap sets a result on the
 * hosting InvoiceListActivity and finishes it.
 */
package com.pelsano.module.PaasInvoiceComponent.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;
import com.pelsano.module.PaasInvoiceComponent.InvoiceListActivity;
import com.pelsano.module.PaasInvoiceComponent.R;
import com.pelsano.module.PaasInvoiceComponent.model.InvoiceInfoModel;

import java.util.List;

public class InvoiceListAdapter extends RecyclerView.Adapter<InvoiceListAdapter.MyViewHolder> {
    private List<InvoiceInfoModel> list;
    private Context context;

    /**
     * The click handler casts context to InvoiceListActivity, so the adapter must be created with
     * that activity as its context.
     */
    public InvoiceListAdapter(Context context, List<InvoiceInfoModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_invoice_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final InvoiceInfoModel model = list.get(position);
        // Inside this branch sort equals "1", so the ternary below always gives "单位". The number
        // view is made visible to undo a GONE that a recycled row may carry.
        if (model.getUserinvSort().equals("1")) {
            holder.tv_invoice_list_item_name.setText(model.getUserinvMember() + "  " + model.getUserinvNo());
            holder.tv_invoice_list_item_num.setVisibility(View.VISIBLE);
            holder.tv_invoice_list_item_type.setText(model.getUserinvSort().equals("2") ? "个人" : "单位");
        } else {
            // Other sorts hide the number view, and sort "2" is labelled "个人" while any other
            // value is labelled "单位".
            holder.tv_invoice_list_item_name.setText(model.getUserinvMember());
            holder.tv_invoice_list_item_num.setVisibility(View.GONE);
            holder.tv_invoice_list_item_type.setText(model.getUserinvSort().equals("2") ? "个人" : "单位");
        }


        // A profile with dataState -1 cannot be picked. Otherwise it is returned with result code
        // 1 under "invoiceInfoModel", which requires the model to be Serializable.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record returned is list.get(position) with the position captured at bind
                // time, so the list must not change between binding and the tap.
                if (model.getDataState() == -1) {
                    ToastUtil.showShortToast(context, "此发票已经被停用");
                } else {
                    ((InvoiceListActivity) context).setResult(1, new Intent()
                            .putExtra("invoiceInfoModel", list.get(position)));
                    ((InvoiceListActivity) context).finish();
                }

            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_invoice_list_item_name;
        private TextView tv_invoice_list_item_num;
        private TextView tv_invoice_list_item_type;
        private LinearLayout ll_main;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_main = (LinearLayout) itemView.findViewById(R.id.ll_main);
            tv_invoice_list_item_name = (TextView) itemView.findViewById(R.id.tv_invoice_list_item_name);
            tv_invoice_list_item_num = (TextView) itemView.findViewById(R.id.tv_invoice_list_item_num);
            tv_invoice_list_item_type = (TextView) itemView.findViewById(R.id.tv_invoice_list_item_type);
        }
    }
}
