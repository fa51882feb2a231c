/*
 * Binds issued-invoice records to rows that show the creation date, an operation code, an
 * invoice-type label and three label/value pairs. The meaning of those pairs depends on
 * userinvSort. The list is held by reference, so the caller changes it and then notifies.
 */
package com.pelsano.module.PaasInvoiceComponent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsano.module.PaasBaseComponent.utils.Utils;
import com.pelsano.module.PaasInvoiceComponent.R;
import com.pelsano.module.PaasInvoiceComponent.model.InvoiceMainModel;

import java.util.List;

public class InvoiceItemAdapter extends RecyclerView.Adapter<InvoiceItemAdapter.MyViewHolder> {

    private List<InvoiceMainModel> list;
    private Context context;

    public InvoiceItemAdapter(Context context, List<InvoiceMainModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.list_invoice_item, parent, false));
    }

    /**
     * Row views are recycled, so every field this method can change is set on each bind, and the
     * button visibility is reset first.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        InvoiceMainModel model = list.get(position);
        holder.item_invoice_time.setText("开票信息 " + Utils.dateToSimpDateFormat(model.getGmtCreate(), "yyyy-MM-dd"));
        holder.item_invoice_orderId.setText(model.getInvlistOpcode());
        // Hidden first, so that only type "1" turns it back on and a recycled row from a type "1"
        // record does not keep the button.
        holder.item_invoice_btn.setVisibility(View.GONE);
        // "1" and "3" have their own labels, and any other value, such as "2", gets the last
        // label.
        if (model.getUserinvType().equals("1")) {
            holder.item_invoice_type.setText("电子普通发票");
           holder.item_invoice_btn.setVisibility(View.VISIBLE);
        } else if (model.getUserinvType().equals("3")) {
            holder.item_invoice_type.setText("增值税纸质普通发票");
        } else {
            holder.item_invoice_type.setText("增值税专用发票");
        }

        // For sort "1" the three pairs are name, amount and taxpayer number from the nested
        // getInvUserinvDomain object. Otherwise they are header, name and amount. The same
        // TextViews carry different fields in each case, so the title and the value are always set
        // together.
        if (model.getUserinvSort().equals("1")) {
            holder.item_invoice_header_title.setText("开票名称  ");
            holder.item_invoice_header.setText(model.getUserinvMember());
            holder.item_invoice_name_title.setText("订单金额  ");
            holder.item_invoice_name.setText(String.valueOf(model.getInvlistOpamt()));
            holder.item_invoice_orderPrice_title.setText("纳税人识别号  ");
            holder.item_invoice_orderPrice.setText(model.getInvUserinvDomain().getUserinvNo());
        } else {
            holder.item_invoice_header_title.setText("开票抬头  ");
            // This branch runs only when sort is not "1", so "2" shows "个人" and any other value
            // shows "单位".
            holder.item_invoice_header.setText(model.getUserinvSort().equals("2") ? "个人" : "单位");
            holder.item_invoice_name_title.setText("开票名称  ");
            holder.item_invoice_name.setText(model.getUserinvMember());
            holder.item_invoice_orderPrice_title.setText("订单金额  ");
            holder.item_invoice_orderPrice.setText(String.valueOf(model.getInvlistOpamt()));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds each view once per inflated row so that onBindViewHolder only sets text and
     * visibility.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView item_invoice_time;
        private TextView item_invoice_orderId;
        private TextView item_invoice_type;
        private TextView item_invoice_header;
        private TextView item_invoice_name;
        private TextView item_invoice_orderPrice;
        private TextView item_invoice_btn;

        private TextView item_invoice_header_title;
        private TextView item_invoice_name_title;
        private TextView item_invoice_orderPrice_title;

        public MyViewHolder(View itemView) {
            super(itemView);
            item_invoice_time = (TextView) itemView.findViewById(R.id.item_invoice_time);
            item_invoice_orderId = (TextView) itemView.findViewById(R.id.item_invoice_orderId);
            item_invoice_type = (TextView) itemView.findViewById(R.id.item_invoice_type);
            item_invoice_header = (TextView) itemView.findViewById(R.id.item_invoice_header);
            item_invoice_name = (TextView) itemView.findViewById(R.id.item_invoice_name);
            item_invoice_orderPrice = (TextView) itemView.findViewById(R.id.item_invoice_orderPrice);
            item_invoice_btn = (TextView) itemView.findViewById(R.id.item_invoice_btn);

            item_invoice_header_title = (TextView) itemView.findViewById(R.id.item_invoice_header_title);
            item_invoice_name_title = (TextView) itemView.findViewById(R.id.item_invoice_name_title);
            item_invoice_orderPrice_title = (TextView) itemView.findViewById(R.id.item_invoice_orderPrice_title);
        }
    }
}
