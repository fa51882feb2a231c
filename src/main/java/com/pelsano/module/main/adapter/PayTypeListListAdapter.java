/*
 * Lists payment channels in a RecyclerView, showing each channel's name, a check mark drawn from
 * its check flag and an icon picked by its channel code. Clicks on either the check box or the
 * whole row are forwarded to one OnItemClickListener with the row's current position. The adapter
 * itself never changes a check flag, so the listener's owner must update the models and notify the
 * adapter to move the mark.
 */
package com.pelsano.module.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsano.module.PaasBaseComponent.ui.IconFontCheckBox;
import com.pelsano.module.main.R;
import com.pelsano.module.main.model.PayTypeModel;

import java.util.List;

public class PayTypeListListAdapter extends RecyclerView.Adapter<PayTypeListListAdapter.MyViewHolder> {
	private List<PayTypeModel> payTypeModelList;
	private Context context;

	public PayTypeListListAdapter(List<PayTypeModel> payTypeModelList, Context context) {
		this.payTypeModelList = payTypeModelList;
		this.context = context;
	}

	@Override
	public int getItemCount() {
		return payTypeModelList.size();
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_pay_type, viewGroup, false));
	}

	@Override
	public void onBindViewHolder(final MyViewHolder myViewHolder, int position) {
		myViewHolder.tv_pay_type_title.setText(payTypeModelList.get(position).getFchannelName());
		Log.e("12333", String.valueOf(payTypeModelList.get(position).isCheck()));
		// Both branches are needed because holders are recycled: a row that showed as pressed
		// before must be put back to default.
		if (payTypeModelList.get(position).isCheck()) {
			myViewHolder.cb_pay_type_check.setPress();
		} else {
			myViewHolder.cb_pay_type_check.setDefault();
		}
		// Only alipayapp and wechatapp get their own icon; any other code falls back to the
		// launcher icon. The code must be non-null, since equals is called on it.
		if (payTypeModelList.get(position).getFchannelCode().equals("alipayapp")) {
			myViewHolder.iv_pay_type_image.setImageResource(R.mipmap.main_img_pay_alipay);
		} else if (payTypeModelList.get(position).getFchannelCode().equals("wechatapp")) {
			myViewHolder.iv_pay_type_image.setImageResource(R.mipmap.main_img_pay_wechat);
		} else {
			myViewHolder.iv_pay_type_image.setImageResource(R.mipmap.ic_launcher);
		}
		// Listeners are attached only while binding and only if one is already set, so
		// setOnItemClickListener must be called before rows are bound for it to reach them.
		if (mOnItemClickListener != null) {
			myViewHolder.cb_pay_type_check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The position is read at click time rather than captured at binding, so it
					// stays right if rows have moved since the holder was bound.
					int pos = myViewHolder.getLayoutPosition();
					mOnItemClickListener.onItemClick(myViewHolder.itemView, pos);
				}
			});
			myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int pos = myViewHolder.getLayoutPosition();
					mOnItemClickListener.onItemClick(myViewHolder.itemView, pos);
				}
			});
		}

	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	private OnItemClickListener mOnItemClickListener;

	/**
	 * 设置监听
	 *
	 * @param mOnItemClickListener 回调
	 */
	public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		private IconFontCheckBox cb_pay_type_check;
		private ImageView iv_pay_type_image,iv_pay_type_right;
		private TextView tv_pay_type_title;

		public MyViewHolder(View view) {
			super(view);
			cb_pay_type_check = (IconFontCheckBox) view.findViewById(R.id.cb_pay_type_check);
			iv_pay_type_image = (ImageView) view.findViewById(R.id.iv_pay_type_image);
			tv_pay_type_title = (TextView) view.findViewById(R.id.tv_pay_type_title);
			iv_pay_type_right = (ImageView) view.findViewById(R.id.iv_pay_type_right);
		}
	}
}
