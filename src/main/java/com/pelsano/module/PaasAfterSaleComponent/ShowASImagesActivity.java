/*
 * Shows a list of image paths as swipeable pages and, when asked, returns one selection flag per
 * image. init reads the paths and the isSelect flag from the intent, sizes the select array to
 * match the pages and attaches the pager adapter. Each page is a ShowASImageFragment that gets its
 * position, path and isSelect as arguments. The OK button returns the select array to the caller.
 */
package com.pelsano.module.PaasAfterSaleComponent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsano.module.PaasAfterSaleComponent.fragment.ShowASImageFragment;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShowASImagesActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private List<String> list = new ArrayList<>();
    private LinearLayout ll_bottom;
    private TextView tv_ok;
    private boolean isSelect;
    /**
     * One flag per displayed image, all true at start. It is public, so code outside this class
     * can change entries before the OK tap returns the array.
     */
    public boolean select[];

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
        viewPager = $(R.id.viewPager);
        ll_bottom = $(R.id.ll_bottom_bar);
        tv_ok = $(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
    }

    @Override
    protected void init() {
        super.init();
        list.addAll(getIntent().getStringArrayListExtra("images"));
        // The last path from the extra is dropped before display, so an extra with four paths
        // gives three pages; the extra must hold at least one entry, or this index is -1.
        list.remove(list.size() - 1);
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        // Sized after the removal, so it has exactly one flag per page.
        select = new boolean[list.size()];
        Arrays.fill(select, true);
        // The bottom bar with the OK button is hidden unless the caller asked for selection.
        if (!isSelect) {
            ll_bottom.setVisibility(View.GONE);
        }
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(1);
    }

    /**
     * Builds a new fragment for each page and passes its index, its path and the shared isSelect
     * flag as arguments; getCount follows the size of list.
     */
    private FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            ShowASImageFragment fragment = new ShowASImageFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putString("img", list.get(position));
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
    public void onClick(View v) {
        if (v == tv_ok) {
            Intent intent = new Intent();
            intent.putExtra("change", select);
            // The result uses the code 2333 and puts the boolean array under "change", so the
            // caller must check for that code and that key.
            setResult(2333, intent);
            finish();
        }
    }
}
