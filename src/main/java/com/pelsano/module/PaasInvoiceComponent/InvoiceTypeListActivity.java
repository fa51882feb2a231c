/*
 * Lets the user pick one of three invoice types and returns the choice to the caller under the
 * "type" extra, with result code 1. Tapping the outer layout finishes without setting a result, so
 * the caller gets the default cancelled result.
 */
package com.pelsano.module.PaasInvoiceComponent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

/**
 * 发票类型列表界面
 */

public class InvoiceTypeListActivity extends Activity implements View.OnClickListener  {
    private TextView btn_invoic_type_list_invoic1;
    private TextView btn_invoic_type_list_invoic2;
    private TextView btn_invoic_type_list_invoic3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_invoice_type_list);

        btn_invoic_type_list_invoic1=findViewById(R.id.btn_invoic_type_list_invoic1);
        btn_invoic_type_list_invoic1.setOnClickListener(this);

        btn_invoic_type_list_invoic2=findViewById(R.id.btn_invoic_type_list_invoic2);
        btn_invoic_type_list_invoic2.setOnClickListener(this);

        btn_invoic_type_list_invoic3=findViewById(R.id.btn_invoic_type_list_invoic3);
        btn_invoic_type_list_invoic3.setOnClickListener(this);

        findViewById(R.id.llt_invoic_type_list_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvoiceTypeListActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent in=new Intent();
        // Only the three type views use this listener, so the else branch stands for the third
        // one.
        if(v==btn_invoic_type_list_invoic1){
            setResult(1,in.putExtra("type","电子普通发票"));
        }else if(v==btn_invoic_type_list_invoic2){
            setResult(1,in.putExtra("type","增值税纸质普通发票"));
        }else{
            setResult(1,in.putExtra("type","增值税专用发票"));
        }
        finish();
    }
}
