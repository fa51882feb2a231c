/*
 * Password-reset screen where the user gets a code for a phone number, then sends the code with a
 * new password typed twice. The code button runs checkMobile, which checks the phone and stores it
 * in str_phone. It then runs getCode, which locks the button behind a 60-second countdown and
 * posts that phone to sendPhone.json. The submit button runs submit, which checks the phone for
 * emptiness only, then the code and both passwords, and posts all three to
 * updateUserPwdByPhone.json. Both requests send the application's common headers and read a JSON
 * answer with success and msg.
 */
package com.almerel.beixin.PaasUMBuildStyleComponent;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.almerel.beixin.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.utils.PreferenceUtil;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;

import org.json.JSONObject;

/**
 * @Description: 忘记密码
 */
public class ForgetActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Looked up in init; onClick tells the two buttons apart by comparing the clicked view with
     * these fields.
     */
    private EditText et_forget_phone, et_forget_code, et_forget_password, et_forget_password_again;
    private TextView btn_forget_code, btn_forget_submit;
    /**
     * Filled by the checks just before each request; getCode and the submit success callback read
     * str_phone from here rather than from the field.
     */
    private String str_phone, str_code, str_password;

    @Override
    protected void initBarView() {
        // BaseActivity's setContentView also hides the shared title bar, and the lookups in init
        // need this layout in place.
        setContentView(R.layout.activity_forget);
        translucentStatus();
        LinearLayout llt_forget_title_left = (LinearLayout) findViewById(R.id.llt_forget_title_left);
        llt_forget_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void init() {
        super.init();
        et_forget_phone = (EditText) findViewById(R.id.et_forget_phone);
        et_forget_code = (EditText) findViewById(R.id.et_forget_code);
        et_forget_password = (EditText) findViewById(R.id.et_forget_password);
        et_forget_password_again = (EditText) findViewById(R.id.et_forget_password_again);
        btn_forget_code = (TextView) findViewById(R.id.btn_forget_code);
        btn_forget_code.setOnClickListener(this);
        btn_forget_submit = (TextView) findViewById(R.id.btn_forget_submit);
        btn_forget_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Identity comparison works because each button has this activity as its only listener.
        if (v == btn_forget_code) {//获取验证码
            checkMobile();
        } else if (v == btn_forget_submit) {//重置密码
            submit();
        }
    }

    /**
     * 检验手机号
     */
    public void checkMobile() {
        // Trimmed, so a number typed with spaces around it still passes.
        str_phone = et_forget_phone.getText().toString().trim();
        if (TextUtils.isEmpty(str_phone)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // matches() needs the whole string to fit: eleven digits, a 1 first and 3 to 9 second, so
        // 13812345678 passes and 12812345678 fails.
        if (!str_phone.matches("[1][3456789]\\d{9}")) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        getCode();
    }

    /**
     * 获取验证码
     */
    public void getCode() {
        // The countdown starts before the request and runs whatever the answer is. Integer
        // division makes 42500 ms show as 42, and onFinish enables the button again.
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btn_forget_code.setEnabled(false);
                btn_forget_code.setText("已发送(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                btn_forget_code.setEnabled(true);
                btn_forget_code.setText("获取验证码");
            }
        }.start();
        // Tagged with this activity; the phone comes from str_phone, which checkMobile set just
        // before.
        OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/ml/muser/sendPhone.json")
                .tag(this).headers(BaseApplication.getInstance().getHeaders())
                .params("userPhone", str_phone).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // A body that isn't JSON, or that lacks success or msg, throws here and ends
                    // in the parse-error toast.
                    JSONObject object = new JSONObject(response.body());
                    if (object.getBoolean("success")) {
                        ToastUtil.showShortToast(ForgetActivity.this, "验证码已发送");
                    } else {
                        ToastUtil.showShortToast(ForgetActivity.this, object.getString("msg"));
                    }
                } catch (Exception e) {
                    ToastUtil.showShortToast(ForgetActivity.this, "解析异常!");
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Reached on network or HTTP failure rather than on a JSON answer whose success is
                // false.
                ToastUtil.showShortToast(ForgetActivity.this, "error!");
            }
        });
    }

    /**
     * 重置密码
     */
    public void submit() {
        str_phone = et_forget_phone.getText().toString().trim();
        if (TextUtils.isEmpty(str_phone)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        str_code = et_forget_code.getText().toString().trim();
        if (TextUtils.isEmpty(str_code)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        str_password = et_forget_password.getText().toString().trim();
        // The whole password must be 6 to 12 ASCII letters or digits; 7 characters or any symbol
        // fails.
        if (!str_password.matches("^[a-zA-Z0-9]{6,12}")) {
            Toast.makeText(this, "请输入正确的密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The repeat is trimmed too, so it is compared with the password the same way it was read.
        if (!et_forget_password_again.getText().toString().trim().equals(str_password)) {
            Toast.makeText(this, "两次密码输出不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        // The new password goes in the userPwsswd parameter alongside the phone and code.
        OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/ml/muser/updateUserPwdByPhone.json")
                .tag(this).headers(BaseApplication.getInstance().getHeaders())
                .params("userPhone", str_phone).params("code", str_code).params("userPwsswd", str_password)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    if (object.getBoolean("success")) {
                        ToastUtil.showShortToast(ForgetActivity.this, "密码已重置，请登录");
                        // Stores the phone as the saved username before closing, so the login
                        // screen can show it.
                        PreferenceUtil.setStringValue("username", str_phone, ForgetActivity.this);
                        finish();
                    } else {
                        ToastUtil.showShortToast(ForgetActivity.this, object.getString("msg"));
                    }
                } catch (Exception e) {
                    ToastUtil.showShortToast(ForgetActivity.this, "解析异常!");
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showShortToast(ForgetActivity.this, "error!");
            }
        });
    }
}
