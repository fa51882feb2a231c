/*
 * Collects a six-character payment password and returns it to the calling activity as its result.
 * onCreate inflates the layout, then initView binds the views and the pay button's listener, and
 * init attaches listeners to the two layouts; every tap goes through onClick. Tapping the outer
 * layout finishes with RESULT_OK and no data. The pay button runs checkPassword, which either
 * shows a toast and stays open or finishes with result code 1 and a "password" extra.
 */
package com.pelsano.module.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelsano.module.PaasBaseComponent.ui.PasswordEditText;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;

@Route(path = "/main/paypassword")
public class PayPasswordActivity extends Activity implements View.OnClickListener {
    private LinearLayout rlt_main_layout,rlt_main_contact;
    private PasswordEditText pet_pay_password;
    private TextView btn_topay;

    private String str_password = "";
    private Dialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_password);

        // initView must run before init, because init sets listeners on the layout fields that
        // initView assigns.
        initView();
        init();
    }

    public void initView(){
        rlt_main_layout = (LinearLayout)findViewById(R.id.rlt_main_layout);
        rlt_main_contact = (LinearLayout)findViewById(R.id.rlt_main_contact);

        btn_topay = (TextView) findViewById(R.id.btn_topay);
        btn_topay.setOnClickListener(this);

        pet_pay_password = (PasswordEditText) findViewById(R.id.pet_pay_password);

    }

    public void init(){
        rlt_main_layout.setOnClickListener(this);
        rlt_main_contact.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        if(view == rlt_main_layout) {
            this.setResult(RESULT_OK);
            finish();
        }else if(view == rlt_main_contact) {

        }else if(view == btn_topay){
            checkPassword();
        }
    }

    /**
     * The input is trimmed before checking, so "12345 " counts as five characters and is rejected;
     * on a failed check the activity stays open and no result is set.
     */
    public void checkPassword() {
        str_password = pet_pay_password.getText().toString().trim();

        if (TextUtils.isEmpty(str_password) || str_password.length() != 6) {
            ToastUtil.showLongToast(PayPasswordActivity.this, "请正确填写支付密码");
            return;
        }

        Intent intent = new Intent().putExtra("password",str_password);
        // Result code 1 equals RESULT_FIRST_USER, which differs from the RESULT_OK used when the
        // outer layout is tapped, so the caller can tell a submitted password from a dismissal.
        this.setResult(1,intent);
        finish();
    }

    public void getPayType(){

    }

}
