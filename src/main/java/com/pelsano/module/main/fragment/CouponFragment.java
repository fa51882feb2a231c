/*
 * Lists the user's coupons for one state, taken from the fragment's position argument, with
 * pull-to-refresh and paged load-more against the server. A refresh resets page to 1, and a
 * load-more advances it unless the shown list already reaches total. Both go through getDate,
 * whose callback replaces or extends the shared model list, shows the empty view when total is 0,
 * stops both refresh animations and posts the state with its total on EventBus. The inner adapter
 * renders each coupon's amount by its promotion code and its badge by its own state.
 */
package com.pelsano.module.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.base.BaseFragment;
import com.pelsano.module.PaasBaseComponent.http.callback.StringDialogCallBack;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;
import com.pelsano.module.main.R;
import com.pelsano.module.main.model.CouponModel;
import com.pelsano.module.main.model.EventMessage;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CouponFragment extends BaseFragment {
	private RecyclerView mRecyclerView;
	private CouponListAdapter adapter;
	private List<CouponModel> model;
	private RefreshLayout mRefreshLayout;
	/**
	 * page is 1-based and counts requests of rows coupons each; total is the server's count for
	 * this state and gates load-more.
	 */
	private int page = 1;
	private int rows = 10;
	private int total = 0;
	private int dataState;
	private LinearLayout ll_nodata;

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		// Requires arguments holding position; that value is sent to the server as dataState, so
		// the fragment's position doubles as the coupon state filter.
		dataState = getArguments().getInt("position");
		View view = inflater.inflate(R.layout.fragment_coupon, container, false);
		initView(view);
		init();
		return view;
	}

	private void initView(View view) {
		mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		mRefreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
		ll_nodata = (LinearLayout) view.findViewById(R.id.ll_nodata);
	}

	private void init() {
		model = new ArrayList<>();
		mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				refreshData();
			}
		});
		mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				loadMoreData();
			}
		});
		mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
		mRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
		LinearLayoutManager manager = new LinearLayoutManager(getActivity());
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(manager);
		adapter = new CouponListAdapter(model,getActivity());
		mRecyclerView.setAdapter(adapter);
		mRefreshLayout.setEnableRefresh(true);
		// Only state 0 loads on creation; other states stay empty until a refresh is triggered.
		if (dataState == 0) {
			mRefreshLayout.autoRefresh();
		}
	}

	private void refreshData() {
		page = 1;
		getDate();
	}

	private void loadMoreData() {
		// Once the rows shown reach the server's total, no request is made. finishLoadMore must
		// still be called, or the footer would keep spinning.
		if (model.size() >= total) {
			ToastUtil.showShortToast(getActivity(), getString(R.string.no_more));
			mRefreshLayout.finishLoadMore();
			return;
		}
		page += 1;
		getDate();
	}

	/**
	 * Posts state, page size and page number with the app's headers; tagging the request with this
	 * fragment lets it be cancelled by tag.
	 */
	private void getDate() {
		OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/pm/usercoupon/queryUsercouponPageForC.json")
				.params("dataState", dataState)
				.params("rows", rows)
				.params("page", page)
				.tag(this)
				.headers(BaseApplication.getInstance().getHeaders())
				.execute(new StringDialogCallBack(getActivity()) {
			@Override
			public void onSuccess(Response<String> response) {
				try {
					JSONObject jsonObject = new JSONObject(response.body().toString());
					// total is stored before the list is parsed, so a parse failure after this
					// line still leaves the new count for the empty-view check below.
					total = jsonObject.optInt("total");
					Gson gson = new Gson();
					List<CouponModel> list = gson.fromJson(jsonObject.optString("list"), new TypeToken<List<CouponModel>>() {
					}.getType());
					// Page 1 replaces the list and later pages append; for example, with rows 10,
					// page 3 adds coupons 21 to 30 after the 20 already shown.
					if (page == 1) {
						model.clear();
					}
					model.addAll(list);
					// addAll has already copied the references into model, so clearing the parsed
					// list leaves the shown rows intact.
					list.clear();
					adapter.notifyDataSetChanged();
					EventBus.getDefault().post(new EventMessage(dataState,total));
				} catch (Exception e) {
					ToastUtil.showShortToast(getActivity(), "解析异常!");
				} finally {
					// Runs after success or parse failure alike; the empty view depends on total,
					// not on how many rows are shown.
					if (total == 0) {
						ll_nodata.setVisibility(View.VISIBLE);
						mRecyclerView.setVisibility(View.GONE);
					} else {
						ll_nodata.setVisibility(View.GONE);
						mRecyclerView.setVisibility(View.VISIBLE);
					}
					// Both are finished because the same callback serves refresh and load-more,
					// and either may be running.
					mRefreshLayout.finishRefresh();
					mRefreshLayout.finishLoadMore();
				}
			}

			@Override
			public void onError(Response<String> response) {
				// super.onError runs first. With 25 coupons shown and rows 10, page becomes (25 +
				// 9) / 10 = 3, so the next load-more asks for page 4; with none shown it becomes
				// 0.
				super.onError(response);
				// The rows shown stay; page goes back to the last page they fill, so the next
				// load-more asks for the one after them.
				page = (model.size() + rows - 1) / rows;
				mRefreshLayout.finishRefresh();
				mRefreshLayout.finishLoadMore();
			}
		});
	}

	/**
	 * Reads from the same list object as model, so notifyDataSetChanged after editing model is
	 * enough to redraw.
	 */
	class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.MyViewHolder>{
		private List<CouponModel> list;
		private Context context;
		public CouponListAdapter(List<CouponModel> list, Context context){
			this.list = list;
			this.context = context;
		}
		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_coupon_item_new, parent, false));
		}

		@Override
		public void onBindViewHolder(MyViewHolder holder, int position) {
			CouponModel model = list.get(position);
			holder.tv_coupon_center_title.setText(model.getPromotionName());
			// Made visible first because case 0005 hides it and holders are recycled.
			holder.tv_coupon_type.setVisibility(View.VISIBLE);
			// Each case reads the first discount entry, so that list must be non-empty. 0003 shows
			// the amount after a currency sign, 0004 after the 减 label, and 0005 divides it by 10
			// and appends 折.
			switch (model.getPbCode()){
				case "0003":
					holder.tv_coupon_type.setText("￥");
					holder.tv_coupon_money.setText(model.getPmPromotion().getPmPromotionDiscountList().get(0).getDiscAmount()+"");
					break;
				case "0004":
					//满减
					holder.tv_coupon_type.setText("减");
					holder.tv_coupon_money.setText(model.getPmPromotion().getPmPromotionDiscountList().get(0).getDiscAmount()+"");
					break;
				case "0005":
					//满折
					holder.tv_coupon_type.setVisibility(View.GONE);
					holder.tv_coupon_money.setText(model.getPmPromotion().getPmPromotionDiscountList().get(0).getDiscAmount()/10+"折");
					break;
			}
			// Hidden by default and shown again only for usable 0004 coupons, which display the
			// first condition's constraint.
			holder.ll_item_coupon_bottom.setVisibility(View.GONE);
			// The coupon's own state picks the badge: 1 and 2 show different images, and 0 hides
			// it.
			switch (model.getDataState()){
				case 0:
					//可使用
					if ("0004".equals(model.getPbCode())){
						holder.ll_item_coupon_bottom.setVisibility(View.VISIBLE);
						holder.tv_coupon_bottom_1.setText("使用条件"+model.getPmPromotion().getPmPromotionConditionList().get(0).getCondConstraint());
					}
					holder.iv_coupon_center_img.setVisibility(View.GONE);
					break;
				case 1:
					//已使用
					holder.iv_coupon_center_img.setVisibility(View.VISIBLE);
					holder.iv_coupon_center_img.setImageResource(R.mipmap.coupon_bg_right_2);
					break;
				case 2:
					//已过期
					holder.iv_coupon_center_img.setVisibility(View.VISIBLE);
					holder.iv_coupon_center_img.setImageResource(R.mipmap.coupon_bg_right_3);
					break;
			}
		}

		@Override
		public int getItemCount() {
			return list.size();
		}

		class MyViewHolder extends RecyclerView.ViewHolder{
			private TextView tv_coupon_money_bottom,tv_coupon_type,tv_coupon_bottom_1,tv_coupon_money,tv_coupon_center_title,
					tv_coupon_center_time;
			private ImageView iv_coupon_center_img;
			private LinearLayout ll_item_coupon_bottom;
			public MyViewHolder(View view) {
				super(view);
				tv_coupon_type = (TextView) view.findViewById(R.id.tv_coupon_type);
				ll_item_coupon_bottom = (LinearLayout) view.findViewById(R.id.ll_item_coupon_bottom);
				tv_coupon_bottom_1 = (TextView) view.findViewById(R.id.tv_coupon_bottom_1);
				tv_coupon_money = (TextView) view.findViewById(R.id.tv_coupon_money);
				tv_coupon_money_bottom = (TextView) view.findViewById(R.id.tv_coupon_money_bottom);
				tv_coupon_center_title = (TextView) view.findViewById(R.id.tv_coupon_center_title);
				tv_coupon_center_time = (TextView) view.findViewById(R.id.tv_coupon_center_time);
				iv_coupon_center_img = (ImageView) view.findViewById(R.id.iv_coupon_center_img);
			}
		}
	}

	/**
	 * Expose the refresh layout and the last total to other code, for triggering or inspecting
	 * loading for this state.
	 */
	public RefreshLayout getmRefreshLayout(){
		return mRefreshLayout;
	}
	public int getTotal(){
		return total;
	}
}
