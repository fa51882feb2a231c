/*
 * Binds EvaluateModel items into RecyclerView rows, one row per model, each showing the goods name
 * and the evaluation text. It keeps the list it was given by reference, so the owner changes that
 * list and then calls notifyDataSetChanged.
 */
package com.pelsano.module.PaasEvaluateComponent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsano.module.PaasEvaluateComponent.R;
import com.pelsano.module.PaasEvaluateComponent.entity.EvaluateModel;

import java.util.List;

public class EvaluateListAdapter extends RecyclerView.Adapter<EvaluateListAdapter.MyViewHolder> {

    private List<EvaluateModel> evaluatelist;
    private Context context;

    /**
     * Only the reference is stored, so getItemCount and onBindViewHolder always read the owner's
     * current contents.
     */
    public EvaluateListAdapter(List<EvaluateModel> evaluatelist, Context context) {
        this.evaluatelist = evaluatelist;
        this.context = context;
    }

    @Override
    public EvaluateListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with the parent and false gives the row the parent's layout params without
        // attaching it; the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_evaluate_msg_item, parent, false);
        EvaluateListAdapter.MyViewHolder holder = new EvaluateListAdapter.MyViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(EvaluateListAdapter.MyViewHolder holder, int position) {
        holder.tv_evaluate_goods_name.setText(evaluatelist.get(position).getGoodsName());
        holder.tv_evaluate_content.setText(evaluatelist.get(position).getEvaluateGoodsContent());
    }

    @Override
    public int getItemCount() {

        return evaluatelist.size();
    }

    /**
     * Finds the two text views once per inflated row, so binding a recycled row needs no view
     * lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_evaluate_goods_name;
        private TextView tv_evaluate_content;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_evaluate_goods_name = itemView.findViewById(R.id.tv_evaluate_goods_name);
            tv_evaluate_content = itemView.findViewById(R.id.tv_evaluate_content);
        }
    }

}
