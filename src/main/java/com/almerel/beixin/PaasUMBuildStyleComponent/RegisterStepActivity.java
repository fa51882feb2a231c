/*
 * Second step of phone registration: it takes the verification code and phone number passed in
 * through ARouter, checks the password, its confirmation and the nickname, then posts them with
 * the phone and code to the saveUmuserPhone endpoint. On a successful reply it remembers the phone
 * number and returns to the login screen. On any other outcome it only shows a toast, so the user
 * can correct the input and tap again.
 */
package com.almerel.beixin.PaasUMBuildStyleComponent;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.almerel.beixin.R;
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

/**
 * Opened through ARouter at this path; the caller passes the code and phone extras that inject
 * copies into the two Autowired fields.
 */
@Route(path = "/um/register_step")
public class RegisterStepActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sent unchanged as the code parameter of the save request; this screen never reads or checks
     * it.
     */
    @Autowired(name = "code")
    public String code;//验证码
    @Autowired(name = "phone")
    public String phone;//手机号
    private EditText et_register_password;
    private EditText et_register_password_again;
    private EditText et_register_nick;

    private TextView btn_register_step;

    private String str_password;
    private String str_password_again;
    private String str_nick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate; code and phone are read only inside register, which
        // needs a button click.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initBarView() {
        setContentView(R.layout.activity_register_step);
        translucentStatus();
        LinearLayout llt_register_step_title_left = (LinearLayout) findViewById(R.id.llt_register_step_title_left);
        // The title bar's left area simply closes this screen without saving anything.
        llt_register_step_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void init() {
        super.init();
        et_register_password = (EditText) findViewById(R.id.et_register_password);
        et_register_password_again = (EditText) findViewById(R.id.et_register_password_again);
        et_register_nick = (EditText) findViewById(R.id.et_register_nick);

        btn_register_step = (TextView) findViewById(R.id.btn_register_step);
        // The activity is the listener itself, so onClick tells its sources apart by view
        // identity.
        btn_register_step.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == btn_register_step) {
            register();
        }
    }

    /**
     * Each check reads its field trimmed, and the first failure shows a toast and returns before
     * any request is sent. For example, "abc12" stops at the six-character minimum, and "abc123"
     * confirmed as "abc124" stops at the mismatch check.
     */
    public void register()
    {
        str_password = et_register_password.getText().toString().trim();
        if (TextUtils.isEmpty(str_password)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (str_password.length() < 6) {
            Toast.makeText(this, "密码最少6位", Toast.LENGTH_SHORT).show();
            return;
        }
        str_password_again = et_register_password_again.getText().toString().trim();
        if (TextUtils.isEmpty(str_password_again)) {
            Toast.makeText(this, "请再次输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!str_password_again.equals(str_password)) {
            Toast.makeText(this, "两次密码输出不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        str_nick = et_register_nick.getText().toString().trim();
        if (TextUtils.isEmpty(str_nick)) {
            Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
            return;
        }

        //调用接口
        Map<String, String> map = new HashMap<String, String>();
        // userName goes out as an empty string and userinfoType is fixed at "1"; only phone,
        // password, nickname and code come from this screen.
        map.put("userName", "");
        map.put("userPhone", phone);
        map.put("userPwsswd", str_password);
        map.put("userNickname", str_nick);
        map.put("code", code);
        map.put("userinfoType", "1");



        // The request is tagged with this activity, so OkGo can find or cancel it by that tag.
        OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/ml/muser/saveUmuserPhone.json")//
                .tag(this)//
                .headers(BaseApplication.getInstance().getHeaders())
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {

                            JSONObject jsonObject = new JSONObject(response.body());
                            // A reply without a boolean success field makes getBoolean throw,
                            // which lands in the catch below and shows the parse-error toast.
                            if (jsonObject.getBoolean("success")) {
                                ToastUtil.showShortToast(RegisterStepActivity.this,"注册成功，请登录");
                                // This is the same username preference key that SaveNumberByOther
                                // writes after a successful bind.
                                PreferenceUtil.setStringValue("username",phone,RegisterStepActivity.this);
                                // CLEAR_TOP with SINGLE_TOP reuses a LoginActivity instance
                                // already in the task and removes the screens above it, instead of
                                // stacking a new one.
                                startActivity(new Intent(RegisterStepActivity.this,LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                                finish();
                            }
                            else
                            {
                                ToastUtil.showShortToast(RegisterStepActivity.this, jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            ToastUtil.showShortToast(RegisterStepActivity.this, "解析异常!");
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        // Transport or HTTP failures only show a toast; the entered values stay in
                        // place so the user can retry.
                        ToastUtil.showShortToast(RegisterStepActivity.this, "error!");
                    }
                });
    }
}
