/*
 * Renders a vertical timeline of logistics trace entries, one row per trace, showing its station
 * text and time. The row at index 0 is highlighted: its upper connector is hidden, the selected
 * marker is shown and both texts use the theme colour. The last row hides its lower connector, and
 * middle rows show both connectors. The holder looks up its six child views once, so binding only
 * sets text, visibility and colour.
 */
package com.pelsano.module.PaasOrderComponent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsano.module.PaasOrderComponent.R;
import com.pelsano.module.PaasOrderComponent.model.LogisticsModel;

import java.util.List;

public class LogisticsInformationListAdapter extends RecyclerView.Adapter<LogisticsInformationListAdapter.MyViewHolder> {

    /**
     * Kept by reference; getItemCount and binding read it directly, so a caller that changes this
     * list must notify the adapter afterwards.
     */
    private List<LogisticsModel.Trace> traceList;
    private Context context;

    public LogisticsInformationListAdapter(List<LogisticsModel.Trace> traceList, Context context) {
        this.traceList = traceList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return traceList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_logistics_list, viewGroup, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        holder.tv_logistics_item_info.setText(traceList.get(i).getAcceptStation());
        holder.tv_logistics_item_time.setText(traceList.get(i).getAcceptTime());

        // Branch order matters: with a single trace, index 0 is also the last index and this first
        // branch wins. That row shows the highlighted marker with the bottom connector still
        // visible.
        if (i == 0) {
            holder.view_logistics_item_top.setVisibility(View.INVISIBLE);
            holder.view_logistics_item_botton.setVisibility(View.VISIBLE);
            holder.iv_logistics_item_sele.setVisibility(View.VISIBLE);
            holder.iv_logistics_item_nor.setVisibility(View.GONE);
            holder.tv_logistics_item_info.setTextColor(context.getResources().getColor(R.color.main_theme));
            holder.tv_logistics_item_time.setTextColor(context.getResources().getColor(R.color.main_theme));

        } else if (i == traceList.size() - 1) {
            holder.view_logistics_item_top.setVisibility(View.VISIBLE);
            holder.view_logistics_item_botton.setVisibility(View.INVISIBLE);
            holder.iv_logistics_item_sele.setVisibility(View.GONE);
            holder.iv_logistics_item_nor.setVisibility(View.VISIBLE);
            holder.tv_logistics_item_info.setTextColor(context.getResources().getColor(R.color.black_1b));
            holder.tv_logistics_item_time.setTextColor(context.getResources().getColor(R.color.gray_6));

        } else {
            holder.view_logistics_item_top.setVisibility(View.VISIBLE);
            holder.view_logistics_item_botton.setVisibility(View.VISIBLE);
            holder.iv_logistics_item_sele.setVisibility(View.GONE);
            holder.iv_logistics_item_nor.setVisibility(View.VISIBLE);
            holder.tv_logistics_item_info.setTextColor(context.getResources().getColor(R.color.black_1b));
            holder.tv_logistics_item_time.setTextColor(context.getResources().getColor(R.color.gray_6));
        }


    }

    /**
     * Caches the row's child views, found once at inflation, so binding does no view lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private View view_logistics_item_top;
        private View view_logistics_item_botton;
        private ImageView iv_logistics_item_nor;
        private ImageView iv_logistics_item_sele;
        private TextView tv_logistics_item_info;
        private TextView tv_logistics_item_time;

        public MyViewHolder(View itemView) {
            super(itemView);
            view_logistics_item_top = (View) itemView.findViewById(R.id.view_logistics_item_top);
            view_logistics_item_botton = (View) itemView.findViewById(R.id.view_logistics_item_botton);
            iv_logistics_item_nor = (ImageView) itemView.findViewById(R.id.iv_logistics_item_nor);
            iv_logistics_item_sele = (ImageView) itemView.findViewById(R.id.iv_logistics_item_sele);
            tv_logistics_item_info = (TextView) itemView.findViewById(R.id.tv_logistics_item_info);
            tv_logistics_item_time = (TextView) itemView.findViewById(R.id.tv_logistics_item_time);


        }
    }


}
