/*
 * Lets the user pick one of two after-sale service types for a return order, then hands off to
 * ReturnGoodsActivity. init reads the order as a JSON string and an integer list from the
 * launching intent. A tap on either row starts ReturnGoodsActivity with the order serialized back
 * to JSON, a copy of the list and a type of 1 or 2, then closes this screen.
 */
package com.pelsano.module.PaasAfterSaleComponent;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelsano.module.PaasAfterSaleComponent.model.ReturnOrderListShopModel;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;

import java.util.ArrayList;

@Route(path = "/aftersale/selectservicetype")
public class SelectServiceTypeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The two tappable rows; onClick tells them apart only by comparing the clicked view with
     * llReturn1.
     */
    private LinearLayout llReturn1, llReturn2;
    /**
     * Set from the intent in init and passed on in onClick; it stays null when the launching
     * intent has no matching extra.
     */
    ReturnOrderListShopModel orderListShopModel;
    ArrayList<Integer> selectItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor("#ffffff");
    }

    @Override
    protected void initBarView() {
        // The layout is attached here, so views can only be looked up after this call has run; the
        // back arrow in the title bar just closes the screen.
        setContentView(R.layout.activity_select_service_type);
        LinearLayout left = findViewById(R.id.llt_forget_title_left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        llReturn1 = $(R.id.return_good_type_1);
        llReturn2 = $(R.id.return_good_type_2);
        llReturn1.setOnClickListener(this);
        llReturn2.setOnClickListener(this);
    }

    @Override
    protected void init() {
        super.init();
        // The order arrives as JSON text and Gson parses it into a ReturnOrderListShopModel;
        // without the extra only a log line is written.
        if (getIntent().hasExtra("orderListShopModel")) {
            orderListShopModel = new Gson().fromJson(getIntent().
                            getStringExtra("orderListShopModel").toString(),
                    new TypeToken<ReturnOrderListShopModel>() {
                    }.getType());
        } else {
            Log.i("SelectServiceTypeA", "Intent---->null");
        }

        if (getIntent().hasExtra("selectItem")) {
            selectItem = getIntent().
                    getIntegerArrayListExtra("selectItem");
        } else {
            Log.i("SelectServiceTypeA", "Intent---->null");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Every click other than on llReturn1, which here means llReturn2, takes the second branch
        // and sends type 2. Both branches call finish(), so going back from ReturnGoodsActivity
        // skips this screen.
        if (v == llReturn1) {
            Intent intent = new Intent(this, ReturnGoodsActivity.class);
            intent.putExtra("orderListShopModel", new Gson().toJson(orderListShopModel));
            // A new ArrayList is built from selectItem, so the next screen receives its own list
            // and not the field itself.
            intent.putIntegerArrayListExtra("selectItem", new ArrayList<>(selectItem));
            intent.putExtra("type", 1);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, ReturnGoodsActivity.class);
            intent.putExtra("orderListShopModel", new Gson().toJson(orderListShopModel));
            intent.putIntegerArrayListExtra("selectItem", new ArrayList<>(selectItem));
            intent.putExtra("type", 2);
            startActivity(intent);
            finish();
        }
    }
}
