/*
 * Changes the account's phone number in two steps. Tapping the code button runs checkMobile, which
 * validates the typed number and asks the server whether it is free; only then does getCode start
 * a 60-second button countdown and request an SMS code. Tapping submit runs updatePhone, which
 * posts the injected old number, the last number passed to checkMobile and the typed code. On
 * success it stores the new number in preferences and closes the screen. Every request is tagged
 * with this activity and sends the application's shared headers.
 */
package com.pelsano.module.PaasUserInfoComponent;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.utils.PreferenceUtil;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Route(path = "/userinfo/updatenewphoe")
public class UpdateNewPhoneActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_update_new_phone_phone;
    private EditText et_update_new_phone_code;
    private TextView btn_update_new_phone_code;
    private TextView btn_update_new_phone_submit;
    /**
     * str_new_phone is written only at the start of checkMobile, even when validation then rejects
     * it. updatePhone sends this stored value, not what the field currently holds. Editing the
     * field after requesting a code therefore does not change the submitted number until the code
     * button is tapped again.
     */
    String str_new_phone,str_code;

    /**
     * Filled by ARouter from the "oldPhone" route extra. It stays null if the caller did not
     * supply it.
     */
    @Autowired(name = "oldPhone") String str_old_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor("#ffffff");
    }

    @Override
    protected void initBarView() {
        setContentView(R.layout.activity_update_newphone);
        // Injection happens here, after the layout is set, so str_old_phone is populated before
        // any click can reach updatePhone.
        ARouter.getInstance().inject(this);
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
        et_update_new_phone_phone = (EditText) findViewById(R.id.et_update_new_phone_phone);
        et_update_new_phone_code = (EditText) findViewById(R.id.et_update_new_phone_code);
        btn_update_new_phone_code = (TextView) findViewById(R.id.btn_update_new_phone_code);
        btn_update_new_phone_code.setOnClickListener(this);
        btn_update_new_phone_submit = (TextView) findViewById(R.id.btn_update_new_phone_submit);
        btn_update_new_phone_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == btn_update_new_phone_code){
            checkMobile();
        }else if(v==btn_update_new_phone_submit){
            updatePhone();
        }
    }

    /**
     * Validates locally first, so no request is sent for an empty or malformed number. A
     * successful availability check then chains straight into getCode.
     */
    public void checkMobile(){
        str_new_phone = et_update_new_phone_phone.getText().toString().trim();
        if(TextUtils.isEmpty(str_new_phone)){
            Toast.makeText(this,"手机号不能为空",Toast.LENGTH_SHORT).show();
            return;
        }else if(str_new_phone.matches("[1][3456789]\\d{9}")){

        }else{
            Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
            return;
        }

        // the code is only requested when the number is not registered yet
        OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/ml/muser/checkUserPhone.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .params("userPhone", str_new_phone)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // A true "success" here means the number is not yet taken. False is
                            // always shown as "already registered", whatever the server's reason.
                            if (jsonObject.getBoolean("success")) {
                                getCode();
                            } else {
                                ToastUtil.showShortToast(UpdateNewPhoneActivity.this, "该用户已注册!");
                            }
                        } catch (Exception e) {
                            ToastUtil.showShortToast(UpdateNewPhoneActivity.this, "解析异常!");
                        }


                    }

                    @Override
                    public void onError(Response<String> response) {
                        // An error with no body is reported as needing to log in. An error with a
                        // body is only logged and shows the user nothing.
                        if (response.body() == null) {
                            ToastUtil.showShortToast(UpdateNewPhoneActivity.this, "请登录!");
                        } else {
                            Log.e("UpdateNewPhoneActivity", "checkMobile");
                        }
                    }
                });
    }


    /**
     * Called only from checkMobile's success path, so str_new_phone already holds a validated,
     * unregistered number.
     */
    public void getCode(){
        // The 60000 ms total and 1000 ms interval give one tick per second. A tick with 42500 ms
        // left shows 42, because integer division drops the fraction. The button stays disabled
        // until onFinish restores its label.
        CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btn_update_new_phone_code.setEnabled(false);
                btn_update_new_phone_code.setText("已发送"+"("+millisUntilFinished/1000+")");
            }

            @Override
            public void onFinish() {
                btn_update_new_phone_code.setEnabled(true);
                btn_update_new_phone_code.setText("获取验证码");
            }
        };
        // The countdown starts before the send request returns. The button is therefore locked for
        // the full minute even if sending fails.
        countDownTimer.start();
        OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/ml/muser/sendPhone.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .params("userPhone", str_new_phone)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getBoolean("success")) {
                                ToastUtil.showShortToast(UpdateNewPhoneActivity.this, "验证码已发送");
                            } else {
                                // On failure the server's "msg" text is shown as is. A missing
                                // "msg" throws and ends in the parse-error toast.
                                ToastUtil.showShortToast(UpdateNewPhoneActivity.this, jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            ToastUtil.showShortToast(UpdateNewPhoneActivity.this, "解析异常!");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (response.body() == null) {
                            ToastUtil.showShortToast(UpdateNewPhoneActivity.this, "请登录!");
                        } else {
                            Log.e("UpdateNewPhoneActivity", "getUserInfo");
                        }
                    }
                });

    }

    /**
     * The code field is read without trimming, unlike the phone number, so spaces are sent as part
     * of the code. If checkMobile never ran, str_new_phone is null and the first check stops the
     * request.
     */
    public void updatePhone(){
        if(TextUtils.isEmpty(str_new_phone)){
            Toast.makeText(this,"请输入手机号",Toast.LENGTH_SHORT).show();
            return;
        }
        str_code = et_update_new_phone_code.getText().toString();
        if(TextUtils.isEmpty(str_code)){
            Toast.makeText(this,"请输入验证码",Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("oldUserPhone", str_old_phone);
        params.put("newUserPhone", str_new_phone);
        params.put("code", str_code);
        OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/um/userservice/updateUserPhoneByUserPhone.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getBoolean("success")) {
                                // The new number is saved under the "userphone" preference key
                                // before the screen closes. On failure the screen stays open with
                                // the server message.
                                PreferenceUtil.setStringValue("userphone", str_new_phone, UpdateNewPhoneActivity.this);
                                finish();
                            } else {
                                ToastUtil.showShortToast(UpdateNewPhoneActivity.this, jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            ToastUtil.showShortToast(UpdateNewPhoneActivity.this, "解析异常!");
                        }


                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (response.body() == null) {
                            ToastUtil.showShortToast(UpdateNewPhoneActivity.this, "请登录!");
                        } else {
                            Log.e("UpdateNewPhoneActivity", "updatePhone");
                        }
                    }
                });
    }
}
