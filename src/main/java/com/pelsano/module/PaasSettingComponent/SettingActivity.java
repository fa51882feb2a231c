/*
 * Shows a settings screen, registered with ARouter at /setting/setting, that loads the current
 * user's profile and offers navigation and logout. init builds the loading dialog and then calls
 * getUserInfo. Its callbacks fill the views found in initView, save the profile to PreferenceUtil
 * and dismiss the dialog, so the views and the dialog must exist before a response arrives. Row
 * taps open other routes. The logout button calls loginOut, which on success clears the stored
 * login data and finishes the activity.
 */
package com.pelsano.module.PaasSettingComponent;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.tu.loadingdialog.LoadingDailog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.glide.ImageUtils;
import com.pelsano.module.PaasBaseComponent.ui.RoundImageView;
import com.pelsano.module.PaasBaseComponent.utils.PreferenceUtil;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;

import org.json.JSONObject;

@Route(path = "/setting/setting")
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    //布局控件
    private LinearLayout llt_setting_safe;
    private LinearLayout llt_setting_userinfo;
    private LinearLayout llt_setting_address;
    private TextView tv_setting_user_nick;
    private TextView tv_setting_user_name;
    private TextView btn_setting_login_out;
    private RoundImageView iv_setting_head;

    private LoadingDailog loadDialog;
    private String str_imger_url;
    private String str_user_id;
    private String str_name;
    private String str_nick;
    private String str_phone;
    private String str_birthday;
    private String str_sex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏颜色
        setWindowStatusBarColor("#ffffff");
    }

    @Override
    protected void initBarView() {
        // The layout is set here, so every findViewById call, including those in initView, depends
        // on this having run first.
        setContentView(R.layout.activity_setting);

        // The back row of this layout only finishes the activity.
        LinearLayout title_left = findViewById(R.id.llt_forget_title_left);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        llt_setting_safe = findViewById(R.id.llt_setting_safe);
        llt_setting_safe.setOnClickListener(this);
        llt_setting_userinfo = findViewById(R.id.llt_setting_userinfo);
        llt_setting_userinfo.setOnClickListener(this);
        llt_setting_address = findViewById(R.id.llt_setting_address);
        llt_setting_address.setOnClickListener(this);

        tv_setting_user_nick = findViewById(R.id.tv_setting_user_nick);
        tv_setting_user_name = findViewById(R.id.tv_setting_user_name);
        iv_setting_head = findViewById(R.id.iv_setting_head);

        btn_setting_login_out = findViewById(R.id.btn_setting_login_out);
        btn_setting_login_out.setOnClickListener(this);

    }

    @Override
    protected void init() {
        super.init();
        // The dialog has to be built before the request, because the success, parse-failure and
        // error paths of getUserInfo all call loadDialog.dismiss().
        setLoading();
        getUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {

        // Views are matched by reference against the fields set in initView; a click from any
        // other view matches no branch and does nothing.
        if (v == llt_setting_safe) {
            ARouter.getInstance().build("/userinfo/safe").navigation();
        } else if (v == llt_setting_userinfo) {
            ARouter.getInstance().build("/userinfo/userinfo").navigation();
        } else if (v == btn_setting_login_out) {
            loginOut();
        } else if (v == llt_setting_address) {
            ARouter.getInstance().build("/address/addresslist").navigation();
        }
    }


    /**
     *  获取当前用户信息
     */
    public void getUserInfo() {

        // Tagged with this activity so OkGo can cancel it by tag. With IF_NONE_CACHE_REQUEST,
        // cache key getUserInfo and a cacheTime of 180000 ms, a load within three minutes of the
        // last one reads the cached body instead of the network.
        OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/bi/bindex/index.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)//有缓存则读缓存，否则请求网络
                .cacheTime(180000)//设置缓存的时间
                .cacheKey("getUserInfo")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        try {

                            // Any failure in this block ends in the catch below, which shows a
                            // toast and still dismisses the dialog. That includes a missing
                            // userInfo object, where optJSONObject returns null and the next line
                            // throws.
                            JSONObject jObject = new JSONObject(response.body());

                            JSONObject userInfo = jObject.optJSONObject("userInfo");

                            // optString never returns null: a missing key gives an empty string
                            // and a JSON null gives the text "null", which is why the checks below
                            // compare against that literal.
                            str_user_id = userInfo.optString("userId");
                            str_name = userInfo.optString("userName");
                            str_nick = userInfo.optString("userNickname");
                            str_phone = userInfo.optString("userPhone");
                            str_birthday = userInfo.optString("userBirthday");
                            str_sex = userInfo.optString("userSex");
                            str_imger_url = userInfo.optString("userImgurl");
                            String user_code = userInfo.optString("userCode");

                            // The profile is saved under fixed keys; username is one of the keys
                            // that loginOut later blanks.
                            PreferenceUtil.setStringValue("username", str_name, SettingActivity.this);
                            PreferenceUtil.setStringValue("userphone", str_phone, SettingActivity.this);
                            PreferenceUtil.setStringValue("userid", str_user_id, SettingActivity.this);
                            PreferenceUtil.setStringValue("usernick", str_nick, SettingActivity.this);
                            PreferenceUtil.setStringValue("userimageurl", str_imger_url, SettingActivity.this);
                            PreferenceUtil.setStringValue("usercode", user_code, SettingActivity.this);

                            //显示用户昵称
                            if (str_nick.equals("null"))
                                tv_setting_user_nick.setText("");
                            else
                                tv_setting_user_nick.setText(str_nick);
                            //有头像地址时加载头像
                            if (!TextUtils.isEmpty(str_imger_url) && !str_imger_url.equals("null")) {
                                // The stored avatar value is treated as a path and appended
                                // directly to the server URL.
                                ImageUtils.loadImageView(BaseApplication.getInstance().getServerUrl() + str_imger_url, iv_setting_head);
                            }
                            tv_setting_user_name.setText(str_name);

                            loadDialog.dismiss();
                        } catch (Exception e) {
                            ToastUtil.showShortToast(SettingActivity.this, "解析异常!");
                            loadDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        // Cached bodies take the same path as network ones, so the views and
                        // preferences are updated the same way in both cases.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The dialog is dismissed first so it closes on every error. The log-in
                        // prompt appears only when the error carries no body.
                        loadDialog.dismiss();
                        if (response.body() == null) {
                            ToastUtil.showShortToast(SettingActivity.this, "请登录!");
                        } else {
                            Log.e("SettingActivity", "getUserInfo");
                        }
                    }
                });

    }

    public void loginOut() {

        // No cache mode is set here, unlike getUserInfo, so each logout request goes to the
        // server.
        OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/ml/mlogin/loginOut.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jObject = new JSONObject(response.body());
                            // getBoolean throws if success is missing or cannot be read as a
                            // boolean, and getString below throws if msg is missing; both cases
                            // reach the catch and show the parse-error toast.
                            boolean success = jObject.getBoolean("success");
                            if (success) {
                                // Clears the application's token, blanks each listed preference
                                // key, stores 3 under app_status and then closes the screen; when
                                // success is false the screen stays open and shows the server's
                                // msg.
                                BaseApplication.getInstance().clearToken();
                                PreferenceUtil.setStringValue("set_cookie", "", SettingActivity.this);

                                PreferenceUtil.setStringValue("token_name", "", SettingActivity.this);
                                PreferenceUtil.setStringValue("token_value", "", SettingActivity.this);

                                PreferenceUtil.setStringValue("username", "", SettingActivity.this);
                                PreferenceUtil.setStringValue("passwd", "", SettingActivity.this);

                                PreferenceUtil.setStringValue("domain", "", SettingActivity.this);
                                PreferenceUtil.setStringValue("path", "", SettingActivity.this);
                                PreferenceUtil.setStringValue("expires", "", SettingActivity.this);
                                PreferenceUtil.setIntValue("app_status", 3, SettingActivity.this);

                                finish();

                            } else {
                                ToastUtil.showShortToast(SettingActivity.this, jObject.getString("msg"));
                            }


                        } catch (Exception e) {
                            ToastUtil.showShortToast(SettingActivity.this, "解析异常!");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Only an error response with a body is logged; without a body nothing is
                        // shown, and this request has no dialog to dismiss.
                        if (!(response.body() == null)) {
                            Log.e("SettingActivity", "loginOut");
                        }
                    }
                });

    }


    private void setLoading() {
        // Both flags let the user close the dialog with back or an outside tap. Nothing here
        // cancels the running request, whose callbacks still call dismiss.
        loadDialog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
    }

}
