/*
 * Lets the user set a payment password or change an existing one. init builds the loading dialog,
 * then checkPaywd asks the server whether a password exists. The answer is kept in hasPaywd and
 * shows or hides the old-password row. Tapping the button runs updateUserPaywd, which validates
 * the inputs locally, posts the old and new passwords, and finishes the activity when the server
 * reports success. Both requests use the server address and headers held by BaseApplication.
 */
package com.pelsano.module.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.utils.TextUtils;
import com.android.tu.loadingdialog.LoadingDailog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

@Route(path = "/main/payeditpassword")
public class PayEditPasswordActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout llt_payedit_password_old_password;
    private EditText et_payedit_password_old_password;
    private EditText et_payedit_password_new_password;
    private EditText et_payedit_password_new_password_again;
    private TextView btn_payedit_password;

    /**
     * Stays false until checkPaywd gets an answer. A submit before then, or after a failed check,
     * is handled as setting a first password.
     */
    private boolean hasPaywd = false; //判断是否设置过密码
    public LoadingDailog loadDialog; //loading加载框
    private String str_new_password =""; //获取新密码
    private String str_old_password =""; //获取旧密码
    private String str_new_password_again =""; //获取再次确认新密码

    @Override
    protected void initBarView() {
        setContentView(R.layout.activity_payedit_password);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置沉浸式状态栏
        setWindowStatusBarColor("#ffffff");
    }

    @Override
    protected void initView() {
        super.initView();
        LinearLayout llt_title_left = (LinearLayout)findViewById(R.id.llt_payedit_password_title_left);
        llt_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PayEditPasswordActivity.this.finish();
            }
        });

        llt_payedit_password_old_password = (LinearLayout)findViewById(R.id.llt_payedit_password_old_password);

        btn_payedit_password = (TextView)findViewById(R.id.btn_payedit_password);
        btn_payedit_password.setOnClickListener(PayEditPasswordActivity.this);

        et_payedit_password_old_password = (EditText)findViewById(R.id.et_payedit_password_old_password);
        et_payedit_password_new_password = (EditText)findViewById(R.id.et_payedit_password_new_password);
        et_payedit_password_new_password_again = (EditText)findViewById(R.id.et_payedit_password_new_password_again);
    }



    /**
     * setLoading has to come first, because checkPaywd shows loadDialog straight away.
     */
    @Override
    public void init() {
        //设置loading加载样式
        setLoading();

        //判断用户是否设置过支付密码
        checkPaywd();

    }


    @Override
    public void onClick(View view) {
        if(view == btn_payedit_password){
            //调整修改支付密码/设置支付密码
            updateUserPaywd();
        }

    }

    public void checkPaywd() {
        if (!loadDialog.isShowing()) {
            loadDialog.show();
        }
        // Tagging the request with this activity lets OkGo cancel it by that tag.
        PostRequest postRequest = OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/um/userservice/checkPaywd.json").tag(this);
        postRequest.headers(BaseApplication.getInstance().getHeaders());

        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // parseBoolean yields true only for the text true, in any letter case. Any
                    // other body, such as false or a JSON object, counts as no password and hides
                    // the row.
                    hasPaywd = Boolean.parseBoolean(response.body().toString());
                    if (hasPaywd) {
                        llt_payedit_password_old_password.setVisibility(View.VISIBLE);
                    } else {
                        llt_payedit_password_old_password.setVisibility(View.GONE);
                    }

                } catch (Exception e) {

                }

                // Dismissed outside the try, so the dialog closes even when handling the answer
                // throws.
                loadDialog.dismiss();
            }

            @Override
            public void onError(Response<String> response) {
                loadDialog.dismiss();
            }
        });
    }

    public void updateUserPaywd() {
        HashMap<String, String> map = new HashMap<>();
        // Checks run in order and stop at the first failure with a toast: old password when one
        // exists, new password present, at least 6 characters after trimming, confirmation
        // present, and both new entries equal. Example: "  12345 " trims to 5 characters and is
        // rejected.
        if (hasPaywd) {

            str_old_password = et_payedit_password_old_password.getText().toString().trim();
            if (TextUtils.isEmpty(str_old_password)) {
                ToastUtil.showShortToast(PayEditPasswordActivity.this, "请输入旧密码");
                return;
            }
            map.put("oldUserPaywd", str_old_password);

        } else {
            // With no password set yet, an empty old value is still sent.
            map.put("oldUserPaywd", "");
        }

        str_new_password = et_payedit_password_new_password.getText().toString().trim();
        if (TextUtils.isEmpty(str_new_password)) {
            ToastUtil.showShortToast(PayEditPasswordActivity.this, "请输入新秘密");
            return;
        }

        if (str_new_password.length() < 6) {
            ToastUtil.showShortToast(PayEditPasswordActivity.this, "密码不能少于6位");
            return;
        }

        str_new_password_again = et_payedit_password_new_password_again.getText().toString().trim();
        if (TextUtils.isEmpty(str_new_password_again)) {
            ToastUtil.showShortToast(PayEditPasswordActivity.this, "请再次输入新密码");
            return;
        }

        if (!str_new_password.equals(str_new_password_again)) {
            ToastUtil.showShortToast(PayEditPasswordActivity.this, "两次密码不一致");
            return;
        }

        map.put("userPaywd", str_new_password);

        if (!loadDialog.isShowing()) {
            loadDialog.show();
        }
        PostRequest postRequest = OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/um/userservice/updateUserPaywd.json").tag(this);
        postRequest.headers(BaseApplication.getInstance().getHeaders());
        postRequest.params(map);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // The body must be a JSON object. A missing success field reads as false and
                    // leaves the screen open with no toast, while a body that is not JSON shows
                    // the failure toast.
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    boolean success = jsonObject.optBoolean("success");
                    if (success) {
                        ToastUtil.showShortToast(PayEditPasswordActivity.this, "密码设置成功");
                        PayEditPasswordActivity.this.finish();
                    }
                } catch (Exception e) {
                    ToastUtil.showShortToast(PayEditPasswordActivity.this, "密码设置失败");
                }
                // Runs after finish too, so the dialog is closed before the activity goes away.
                loadDialog.dismiss();
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showShortToast(PayEditPasswordActivity.this, "密码设置失败");
                loadDialog.dismiss();
            }
        });
    }



    /**
     * Cancelable and closable by an outside tap, so the user can hide the dialog while a request
     * is still running.
     */
    private void setLoading(){
        //设置loading样式
        loadDialog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
    }

}
