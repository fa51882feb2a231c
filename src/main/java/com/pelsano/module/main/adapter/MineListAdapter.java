/*
 * Feeds a RecyclerView one row per MineItemModel in the list it is given, inflating
 * adapter_mine_list for each row and writing the item's menu name into it.
 */
package com.pelsano.module.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsano.module.main.R;
import com.pelsano.module.main.model.MineItemModel;

import java.util.List;

public class MineListAdapter extends RecyclerView.Adapter<MineListAdapter.MyViewHolder> {
	private List<MineItemModel> mineItemModelList;
	private Context context;

	/**
	 * Keeps the caller's list by reference, so the row count and text follow later changes to that
	 * list once the adapter is notified.
	 */
	public MineListAdapter(List<MineItemModel> mineItemData, Context activity) {
		this.mineItemModelList = mineItemData;
		this.context = activity;
	}

	@Override
	public int getItemCount() {
		return mineItemModelList.size();
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_mine_list, viewGroup, false));
	}

	@Override
	public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
		myViewHolder.tv_mine_item_name.setText(mineItemModelList.get(i).getMenuName());
	}

	/**
	 * Looks up the row's views once per inflated row, so rebinding a recycled row skips
	 * findViewById.
	 */
	class MyViewHolder extends RecyclerView.ViewHolder{
		private TextView tv_mine_item_name;
		private ImageView iv_mine_item_img;
		public MyViewHolder(View view) {
			super(view);
			iv_mine_item_img = (ImageView) view.findViewById(R.id.iv_mine_item_img);
			tv_mine_item_name = (TextView) view.findViewById(R.id.tv_mine_item_name);
		}
	}
}
