/*
 * Shows the logistics screen layout with a back button that closes it, and its click handler and
 * initView add nothing beyond the base. loginOut posts to the logout endpoint with the
 * application's shared headers. A response with "success" true finishes the screen, and any other
 * value shows the server's "msg" as a toast. A body that fails to parse shows a fixed error toast.
 * A failed request only logs, and only when it carries a body.
 */
package com.pelsano.module.PaasAfterSaleComponent;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;

import org.json.JSONObject;

/**
 * ARouter opens this screen by the path string.
 */
@Route(path = "/aftersale/logisticsinformation")
public class ReturnLogisticsInfoActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor("#ffffff");
    }

    @Override
    protected void initBarView() {
        setContentView(R.layout.activity_return_logistics_info);

        //左上角返回按钮
        ((LinearLayout) findViewById(R.id.llt_forget_title_left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * The request is tagged with this activity and carries the same headers as the other calls in
     * this module.
     */
    public void loginOut() {
        OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/ml/mlogin/loginOut.json").tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Unlike optBoolean, getBoolean throws when "success" is missing,
                            // which sends that case to the parse-error toast.
                            if (jsonObject.getBoolean("success")) {
                                finish();
                            } else {
                                ToastUtil.showShortToast(ReturnLogisticsInfoActivity.this, jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            ToastUtil.showShortToast(ReturnLogisticsInfoActivity.this, "解析异常!");
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {

                        // A failure without a body produces no log and no toast.
                        if (response.body() != null) {
                            Log.e("SettingActivity", "loginOut");
                        }
                    }
                });
    }

}
