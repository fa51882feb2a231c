/*
 * Changes the logged-in user's password. Submit runs updatePassD, which reads the old and new
 * passwords, rejects empty or short values and identical pairs locally, and only then posts both
 * to the server with the application's headers. On success the screen shows a confirmation and
 * closes; on failure it shows the server's message and stays open.
 */
package com.pelsano.module.PaasUserInfoComponent;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Route(path = "/userinfo/updatepassd")
public class UpdatePassDActivity extends BaseActivity implements View.OnClickListener {

   private EditText et_update_passd_new_passd;
   private EditText et_update_passd_old_passd;
   private TextView btn_update_pass_submit;
    /**
     * Both fields are refreshed from the inputs on each submit. They hold whatever was last read,
     * even when validation stopped early.
     */
    private String str_old_passd,str_new_passd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor("#ffffff");
    }

    @Override
    protected void initBarView() {
        setContentView(R.layout.activity_update_passd);
        LinearLayout llt_forget_title_left =  (LinearLayout) findViewById(R.id.llt_forget_title_left);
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
        et_update_passd_new_passd = (EditText) findViewById(R.id.et_update_passd_new_passd);
        et_update_passd_old_passd = (EditText) findViewById(R.id.et_update_passd_old_passd);
        btn_update_pass_submit = (TextView) findViewById(R.id.btn_update_pass_submit);
        btn_update_pass_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == btn_update_pass_submit){
            updatePassD();
        }

    }

    /**
     * Checks run in a fixed order: old password, then new password, then whether the two are
     * equal. Only the first failing rule produces a toast. For example, an old password "abc12" of
     * 5 characters stops the method before the new field is even read.
     */
    public void updatePassD(){

         str_old_passd = et_update_passd_old_passd.getText().toString();
        if(TextUtils.isEmpty(str_old_passd)){
            Toast.makeText(this,"请输入原密码",Toast.LENGTH_SHORT).show();
            return;
        }
        else if(str_old_passd.length()<6){
            Toast.makeText(this,"原密码最少6位",Toast.LENGTH_SHORT).show();
            return;
        }

         str_new_passd = et_update_passd_new_passd.getText().toString();
        if(TextUtils.isEmpty(str_new_passd)){
            Toast.makeText(this,"请输入新密码",Toast.LENGTH_SHORT).show();
            return;
        }
        else if(str_new_passd.length()<6){
            Toast.makeText(this,"新密码最少6位",Toast.LENGTH_SHORT).show();
            return;
        }

        // The equality test is exact and case-sensitive. "Secret1" and "secret1" count as
        // different and go on to the request.
        if(str_old_passd.equals(str_new_passd)){
            Toast.makeText(this,"两次密码不能相同",Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("oldPassword", str_old_passd);
        params.put("newPassword", str_new_passd);
        // Only the old and new passwords are sent, with no confirmation field. The user is
        // identified through the shared request headers.
        OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/um/userservice/updateUserpsw.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // Success closes the screen after the toast. A false "success" keeps
                            // the form so the user can correct it.
                            if (jsonObject.getBoolean("success")) {
                                ToastUtil.showShortToast(UpdatePassDActivity.this, "密码修改完成");
                                finish();
                            } else {
                                // A response without "msg" throws here and is reported through the
                                // parse-error toast.
                                ToastUtil.showShortToast(UpdatePassDActivity.this, jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            ToastUtil.showShortToast(UpdatePassDActivity.this, "解析异常!");
                        }


                    }

                    @Override
                    public void onError(Response<String> response) {
                        // As on the other screens, an error without a body is shown as a login
                        // prompt. Any other error is only logged, so the user sees no message.
                        if (response.body() == null) {
                            ToastUtil.showShortToast(UpdatePassDActivity.this, "请登录!");
                        } else {
                            Log.e("UpdatePassDActivity", "updatePhone");
                        }
                    }
                });


    }
}
