/*
 * Pages through image paths in a ViewPager, one ShowImageFragment per path, and in select mode
 * returns a per-image flag array to the caller. The paths and the mode come from the launching
 * intent in init. init relies on the views found in initView, because it hides the bottom bar and
 * attaches the pager adapter.
 */
package com.pelsano.module.main.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;
import com.pelsano.module.main.R;
import com.pelsano.module.main.fragment.ShowImageFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/main/showImages")
public class ShowImagesActivity extends BaseActivity implements View.OnClickListener {
	private List<String> list = new ArrayList<>();
	private ViewPager viewPager;
	private LinearLayout ll_bottom;
	private TextView tv_ok;
	private boolean isSelect;
	public boolean[] select;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initBarView() {
		setContentView(R.layout.activity_show_images);
	}

	@Override
	protected void initView() {
		super.initView();
		viewPager = (ViewPager) $(R.id.viewPager);
		ll_bottom = (LinearLayout) $(R.id.ll_bottom_bar);
		tv_ok = (TextView) $(R.id.tv_ok);
		tv_ok.setOnClickListener(this);
	}

	@Override
	protected void init() {
		super.init();
		list.addAll(getIntent().getStringArrayListExtra("images"));
		// The final entry of the images extra is dropped, so that extra must hold at least one
		// path; an empty list makes remove(-1) throw.
		list.remove(list.size()-1);
		isSelect = getIntent().getBooleanExtra("isSelect",false);
		// One flag per remaining image, all starting true. They are returned as they stand when
		// tv_ok is tapped.
		select = new boolean[list.size()];
		Arrays.fill(select, true);
		if (!isSelect) {
			ll_bottom.setVisibility(View.GONE);
		}
		viewPager.setAdapter(adapter);
		viewPager.setOffscreenPageLimit(1);
	}

	private FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

		@Override
		public Fragment getItem(int i) {
			// Each page gets its index, its path and the select mode as arguments.
			ShowImageFragment fragment = new ShowImageFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("position", i);
			bundle.putString("img", list.get(i));
			bundle.putBoolean("isSelect",isSelect);
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public int getCount() {
			return list.size();
		}
	};

	@Override
	public void onClick(View view) {
		if(view == tv_ok) {
			Intent intent = new Intent();
			intent.putExtra("change",select);
			this.setResult(2333,intent);
			finish();
		}
	}
}
