/*
 * Shows the result page of an order payment. The success panel is made visible when the "state"
 * extra equals "success", and the parent contract code is kept when the intent carries one. The
 * back area in the title bar finishes the activity.
 */
package com.pelsano.module.main;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;

@Route(path = "/main/ordercellback")
public class OrderCallBackActivity extends BaseActivity implements View.OnClickListener{

    //订单支付失败结果页
    private LinearLayout llt_order_back_error;

    //订单支付成功结果页
    private LinearLayout llt_order_back_success;

    private String contractBillcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置沉浸式状态栏
        setWindowStatusBarColor("#ffffff");
    }

    @Override
    protected void initBarView() {
        setContentView(R.layout.activity_order_callback);
        LinearLayout llt_title_left = (LinearLayout)findViewById(R.id.llt_forget_title_left);
        llt_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderCallBackActivity.this.finish();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        llt_order_back_error = (LinearLayout)findViewById(R.id.llt_order_back_error);
        llt_order_back_success = (LinearLayout)findViewById(R.id.llt_order_back_success);
    }

    @Override
    protected void init() {
        super.init();
        // The state extra must be present, since calling equals on the null returned for a missing
        // extra throws. Any value other than success leaves the panels as the layout sets them.
        if(getIntent().getStringExtra("state").equals("success")){
            llt_order_back_success.setVisibility(View.VISIBLE);
        }
        // Without this extra, contractBillcode stays null.
        if(getIntent().hasExtra("contractBillcode")){
            contractBillcode = getIntent().getStringExtra("contractBillcode");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {

    }
}
