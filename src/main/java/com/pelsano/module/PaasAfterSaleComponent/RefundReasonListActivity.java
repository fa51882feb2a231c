/*
 * Requests the refund causes when the screen is created. onCreate sets the content view and
 * creates the Gson before init runs and getRefundReason starts the request. The success handler
 * parses the response body as a JSON object.
 */
package com.pelsano.module.PaasAfterSaleComponent;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;

import org.json.JSONObject;

@Route(path = "/aftersale/refundreason")
public class RefundReasonListActivity extends Activity implements View.OnClickListener {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paylist);
        gson = new Gson();
        init();
        getRefundReason();
    }

    private int currPos;
    private Gson gson;
    /**
     * currPos starts at -1, a value no list index can equal.
     */
    public RefundReasonListActivity(){
        currPos = -1;
    }
    //初始化布局
    public void init(){

    }

    //初始化数据
    public void getRefundReason(){
        OkGo.<String>get(BaseApplication.getInstance().getServerUrl()+"/web/oc/refund/queryRefCause.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)
                .cacheTime(3*60*1000)
                .cacheKey("getRefundReason")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject json = new JSONObject(response.body().toString());
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                    }
                });
    }

    //自定义单击事件
    @Override
    public void onClick(View v) {

    }
}
