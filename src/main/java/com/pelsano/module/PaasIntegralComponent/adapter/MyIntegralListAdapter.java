/*
 * Feeds a RecyclerView with one row per IntegralModel: the trimmed rule name, the creation time
 * formatted by Utils, and the points cut to a whole number. The points carry a "+" sign unless
 * negative, and negative points are shown in red.
 */
package com.pelsano.module.PaasIntegralComponent.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsano.module.PaasBaseComponent.utils.Utils;
import com.pelsano.module.PaasIntegralComponent.R;
import com.pelsano.module.PaasIntegralComponent.model.IntegralModel;

import java.math.BigDecimal;
import java.util.List;

public class MyIntegralListAdapter extends RecyclerView.Adapter<MyIntegralListAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied, so the caller's later changes to this list appear only after
     * the adapter is notified.
     */
    private List<IntegralModel> list;
    private Context context;

    public MyIntegralListAdapter(List<IntegralModel> list, Context context) {
        this.list = list;
        this.context = context;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout parameters.
        View view = inflater.inflate(R.layout.adapter_integral_item_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // A null rule name throws NullPointerException here through trim().
        holder.tv_title.setText(list.get(position).getPointsRuleName().trim());
        holder.tv_time.setText(Utils.dateToSimpDateFormat(list.get(position).getGmtCreate()));


        // The points string must parse as a BigDecimal, so null or non-numeric text throws while
        // binding. ROUND_DOWN truncates toward zero: "-12.7" becomes -12 and shows red "-12",
        // "3.9" shows "+3", and "-0.4" becomes 0 and shows "+0" in the normal colour.
        BigDecimal decimal = new BigDecimal(list.get(position).getUpointsListNum());
        long points = decimal.setScale(0, BigDecimal.ROUND_DOWN).longValue();
        if (points < 0) {
            holder.tv_number.setTextColor(Color.parseColor("#EB3132"));
            holder.tv_number.setText(String.valueOf(points));
        } else {
            // restore the layout colour in case this holder was previously bound to a negative entry
            holder.tv_number.setTextColor(holder.numberColors);
            holder.tv_number.setText("+" + String.valueOf(points));
        }

    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_time;
        private TextView tv_number;
        private ColorStateList numberColors;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.item_title);
            tv_time = (TextView) itemView.findViewById(R.id.item_time);
            tv_number = (TextView) itemView.findViewById(R.id.item_number);
            // Read before any bind changes the colour, so it keeps the layout's own colours for
            // the restore in onBindViewHolder.
            numberColors = tv_number.getTextColors();
        }
    }
}
