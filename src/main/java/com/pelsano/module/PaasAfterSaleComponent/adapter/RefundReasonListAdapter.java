/*
 * Shows options from a PayTypeModel list as rows with a title and a checked or unchecked icon
 * taken from each model's isCheck. Clicks reach an optional OnItemClickListener, which gets the
 * row view and its current position. The adapter never changes isCheck itself; the listener has to
 * update the models and refresh the list for the icon to change.
 */
package com.pelsano.module.PaasAfterSaleComponent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsano.module.PaasAfterSaleComponent.R;
import com.pelsano.module.PaasAfterSaleComponent.model.PayTypeModel;

import java.util.List;

public class RefundReasonListAdapter extends RecyclerView.Adapter<RefundReasonListAdapter.MyViewHolder> {

    private List<PayTypeModel> payTypeModelList;
    private Context context;
    //声明自定义的监听接口
    private RefundReasonListAdapter.OnItemClickListener mOnItemClickListener;

    public RefundReasonListAdapter(List<PayTypeModel> payTypeModelList, Context context) {
        this.payTypeModelList = payTypeModelList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return payTypeModelList.size();
    }

    @Override
    public RefundReasonListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RefundReasonListAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_refund_reason, parent, false));
    }

    @Override
    public void onBindViewHolder(final RefundReasonListAdapter.MyViewHolder myViewHolder, final int position) {
        myViewHolder.tv_refund_reason_title.setText(payTypeModelList.get(position).getFchannelName());
        // The icon only reflects isCheck at bind time, so a change to the model shows after the
        // row is bound again.
        if (!payTypeModelList.get(position).isCheck()) {
            myViewHolder.cb_refund_reason_check.setImageResource(R.mipmap.mian_image_pay_nor);
        } else {
            myViewHolder.cb_refund_reason_check.setImageResource(R.mipmap.mian_image_pay_sec);
        }
        // The click handler is attached only while a listener is set, so rows bound before
        // setOnItemClickListener get no handler until they are bound again; a holder that got one
        // earlier keeps it.
        if (mOnItemClickListener != null) {
            //这里利用回调来给RecyclerView设置点击事件
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获得position
                    int pos = myViewHolder.getLayoutPosition();
                    // The position is read from the holder when the click happens rather than
                    // captured at bind time, so it follows moves made after binding.
                    mOnItemClickListener.onItemClick(myViewHolder.itemView, pos);
                }

            });
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView cb_refund_reason_check;
        private TextView tv_refund_reason_title;

        public MyViewHolder(View itemView) {
            super(itemView);
            cb_refund_reason_check = itemView.findViewById(R.id.cb_refund_reason_check);
            tv_refund_reason_title = itemView.findViewById(R.id.tv_refund_reason_title);
        }
    }

    //创建一个回调接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Call this before the list is shown, so the first bind already attaches click handlers.
     */
    public void setOnItemClickListener(RefundReasonListAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
