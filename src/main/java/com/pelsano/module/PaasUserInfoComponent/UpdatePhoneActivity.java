/*
 * Lets a user prove they own the phone number stored in preferences, by SMS code, before moving on
 * to enter a new number. initView reads and masks the stored number, and the same value is sent by
 * all three requests. The code button runs checkMobile, which validates the number and asks the
 * server about registration; only a false success flag there leads to getCode, which starts a
 * button countdown and requests the SMS. The next button runs checkCode, which submits the entered
 * code and, on success, hands the old number to UpdateNewPhoneActivity and closes this screen.
 */
package com.pelsano.module.PaasUserInfoComponent;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.pelsano.module.PaasBaseComponent.utils.PreferenceUtil;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;

import org.json.JSONObject;

@Route(path = "/userinfo/updatephone")
public class UpdatePhoneActivity extends BaseActivity implements View.OnClickListener {
    private TextView btn_update_to_newphone;
    private TextView tv_update_phone_phone;
    private EditText et_update_phone_code;
    private TextView btn_update_phone_code;
    /**
     * Stored phone number, set once in initView and read unchanged by checkMobile, getCode and
     * checkCode.
     */
    private String str_phone;
    private String str_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor("#ffffff");
    }

    @Override
    protected void initBarView() {
        // This layout holds every view that initView looks up by id.
        setContentView(R.layout.activity_update_phone);
        LinearLayout llt_forget_title_left = findViewById(R.id.llt_forget_title_left);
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
        btn_update_to_newphone = findViewById(R.id.btn_update_to_newphone);
        btn_update_to_newphone.setOnClickListener(this);

        tv_update_phone_phone = findViewById(R.id.tv_update_phone_phone);
        et_update_phone_code = findViewById(R.id.et_update_phone_code);
        btn_update_phone_code = findViewById(R.id.btn_update_phone_code);
        btn_update_phone_code.setOnClickListener(this);

        // An empty default leaves the masked label unset and makes checkMobile stop at its empty
        // check.
        str_phone = PreferenceUtil.getStringValue("userphone", "", this);
        if (!TextUtils.isEmpty(str_phone)) {
            // Keeps the first three and last four digits of an 11-digit number, e.g. 13812345678
            // becomes 138****5678.
            tv_update_phone_phone.setText(str_phone.substring(0, 3) + "****" + str_phone.substring(7, 11));
        }
    }

    @Override
    public void onClick(View view) {
        // Views are matched by reference to the fields set in initView.
        if (view == btn_update_to_newphone) {
            checkCode();
        } else if (view == btn_update_phone_code) {
            checkMobile();
        }
    }

    public void checkMobile() {
        // The number comes from preferences, not from user input, so these checks test the stored
        // value.
        if (TextUtils.isEmpty(str_phone)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // matches needs the whole string to fit: a 1, a digit from 3 to 9, then nine digits, 11 in
        // total; 13812345678 passes, while 12812345678 and a 10-digit number fail.
        if (!str_phone.matches("[1][3456789]\\d{9}")) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/ml/muser/checkUserReg.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .params("userPhone", str_phone)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject json_check = new JSONObject(response.body());
                            // The flag is read inversely: true shows the not-registered toast, and
                            // only false goes on to request a code.
                            boolean success = json_check.getBoolean("success");
                            if (success) {
                                ToastUtil.showShortToast(UpdatePhoneActivity.this, "该用户还未注册!");
                            } else {
                                getCode();
                            }
                        } catch (Exception e) {
                            // Covers a non-JSON body and a missing success key, since getBoolean
                            // throws in that case.
                            ToastUtil.showShortToast(UpdatePhoneActivity.this, "解析异常!");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A null error body shows the login toast; any other failure is only
                        // logged, with no message to the user.
                        if (response.body() == null) {
                            ToastUtil.showShortToast(UpdatePhoneActivity.this, "请登录!");
                        } else {
                            Log.e("UpdatePhoneActivity", "checkMobile");
                        }
                    }
                });
    }

    public void getCode() {
        // The countdown starts before the SMS request is sent and runs whatever its result. Over
        // 60000 ms with 1000 ms ticks, the label shows whole seconds left, e.g. 59500 ms shows 59
        // by integer division.
        new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                // The button stays disabled on every tick, so it cannot start a second timer or
                // request until onFinish re-enables it.
                btn_update_phone_code.setEnabled(false);
                btn_update_phone_code.setText("已发送(" + millisUntilFinished / 1000 + ")");
            }

            public void onFinish() {
                btn_update_phone_code.setEnabled(true);
                btn_update_phone_code.setText("获取验证码");
            }
        }.start();
        OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/ml/muser/sendPhone.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .params("userPhone", str_phone)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject j_object = new JSONObject(response.body());
                            boolean success = j_object.getBoolean("success");
                            if (success) {
                                ToastUtil.showShortToast(UpdatePhoneActivity.this, "验证码已发送");
                            } else {
                                // Shows the server's msg text; if msg is absent, getString throws
                                // and the catch shows the parse-error toast instead.
                                ToastUtil.showShortToast(UpdatePhoneActivity.this, j_object.getString("msg"));
                            }
                        } catch (Exception e) {
                            ToastUtil.showShortToast(UpdatePhoneActivity.this, "解析异常!");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (response.body() == null) {
                            ToastUtil.showShortToast(UpdatePhoneActivity.this, "请登录!");
                        } else {
                            Log.e("UpdatePhoneActivity", "getCode");
                        }
                    }
                });
    }

    public void checkCode() {
        // The code is read fresh from the field on each tap, so edits made after a failed check
        // are used.
        str_code = et_update_phone_code.getText().toString();
        if (TextUtils.isEmpty(str_code)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        // The code is sent together with the stored number, so the server checks it against that
        // phone.
        OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/um/userservice/checkVerificationMa.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .params("userPhone", str_phone)
                .params("code", str_code)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject j_object = new JSONObject(response.body());
                            boolean success = j_object.getBoolean("success");
                            if (success) {
                                Intent intent = new Intent(UpdatePhoneActivity.this, UpdateNewPhoneActivity.class);
                                // The old number goes along as the oldPhone extra for the next
                                // screen.
                                intent.putExtra("oldPhone", str_phone);
                                startActivity(intent);
                                // Finishing removes this screen, so going back from the new-phone
                                // screen does not return here.
                                finish();
                            } else {
                                // On failure the user stays on this screen and can correct the
                                // code and tap again.
                                ToastUtil.showShortToast(UpdatePhoneActivity.this, j_object.getString("msg"));
                            }
                        } catch (Exception e) {
                            ToastUtil.showShortToast(UpdatePhoneActivity.this, "解析异常!");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Error handling matches the other two requests: login toast on a null
                        // body, otherwise a log entry tagged checkCode.
                        if (response.body() == null) {
                            ToastUtil.showShortToast(UpdatePhoneActivity.this, "请登录!");
                        } else {
                            Log.e("UpdatePhoneActivity", "checkCode");
                        }
                    }
                });
    }
}
