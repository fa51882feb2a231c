/*
 * Lets the user open the password-change or phone-change screen from a settings page. Each row's
 * tap is dispatched through the activity's single onClick, and the title-bar back area closes the
 * page.
 */
package com.pelsano.module.PaasUserInfoComponent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;

@Route(path = "/userinfo/safe")
public class SafeActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llt_safe_update_passd;
    private LinearLayout llt_safe_update_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor("#ffffff");
    }

    @Override
    protected void initBarView() {
        setContentView(R.layout.activity_safe);
        LinearLayout llt_forget_title_left =  (LinearLayout) findViewById(R.id.llt_forget_title_left);
        // The back area only finishes this activity and starts nothing.
        llt_forget_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        llt_safe_update_passd = (LinearLayout) findViewById(R.id.llt_safe_update_passd);
        llt_safe_update_passd.setOnClickListener(this);
        llt_safe_update_phone = (LinearLayout) findViewById(R.id.llt_safe_update_phone);
        llt_safe_update_phone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference, so this works only for the two rows registered in
        // initView; taps from any other view do nothing.
        if(v == llt_safe_update_passd){
            Intent intent = new Intent(this,UpdatePassDActivity.class);
            startActivity(intent);
        }else if (v == llt_safe_update_phone){
            Intent intent = new Intent(this,UpdatePhoneActivity.class);
            // The "last" extra set to "safe" tells the phone-change screen which page opened it.
            intent.putExtra("last","safe");
            startActivity(intent);

        }
    }
}
