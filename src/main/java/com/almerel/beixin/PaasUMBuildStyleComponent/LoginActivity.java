/*
 * Runs the sign-in screen, offering password login, SMS-code login, a WeChat authorization request
 * and a QQ callback path. Validated input goes to the server through OkGo calls that share the
 * app's server URL and headers. On a successful login the saas-token cookie attributes are saved
 * into preferences and the menu list is fetched; that fetch hands the result back to the caller
 * and closes the screen. A broadcast with action BROADCAST_ACTION can also close the screen with
 * RESULT_OK. Between onCreate and onDestroy, BaseApplication.isLogin stays true while the screen
 * exists.
 */
package com.almerel.beixin.PaasUMBuildStyleComponent;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.almerel.beixin.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.utils.Config;
import com.pelsano.module.PaasBaseComponent.utils.DialogUtils;
import com.pelsano.module.PaasBaseComponent.utils.PreferenceUtil;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;
import com.pelsano.module.main.ClauseWebViewActivity;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reached through the router path "/um/login" and returns its outcome through setResult: RESULT_OK
 * (-1) after a login, or the custom code 1 when the title-bar back button is pressed.
 */
@Route(path = "/um/login")
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llt_login_title_left;
    private LinearLayout llt_login_title_right;
    private ImageView iv_login_head_logo;

    private LinearLayout llt_login_phone;
    private EditText et_login_phone_phone;
    private EditText et_login_phone_code;
    private TextView btn_login_phone_code;
    private TextView tv_login_xieyi;
    private TextView btn_phone_login;

    private TextView btn_topass_login;
    private LinearLayout llt_login_pass;
    private EditText et_login_pass_username;
    private EditText et_login_pass_password;
    private TextView btn_pass_login;
    private TextView btn_toForget;
    private TextView btn_tophone_login;

    private TextView btn_login_open_liulanqi;

    private LinearLayout llt_login_other_qq;
    private LinearLayout llt_login_other_wechat;
    private LinearLayout llt_login_other_sine;

    /**
     * checkMobile, getCode and codeLogin share str_phone_phone; getCode only reads it, so it sends
     * whatever number the last checkMobile stored there.
     */
    private String str_phone_phone;
    private String str_phone_code;
    private String str_pass_username;
    private String str_pass_password;

    /**
     * Only the two TextWatcher fields below update these flags, and they start true because both
     * input fields start empty.
     */
    private boolean isUserEmpty = true;
    private boolean isPassEmpty = true;

    /**
     * Set to true on every WeChat button press, even when the client is not installed and no
     * request is sent.
     */
    private boolean isWxLogin = false;

    private IWXAPI wxapi;

    private Tencent mTencent;
    private UserInfo mInfo;
    private QQLoginListener mListener;

    /**
     * Created once in onCreate; passLogin shows it, and the login and menu callbacks dismiss it.
     */
    private Dialog dialog;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired,
     * because unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Action string that senders must use for MyBroadcastReceiver to receive their intent.
     */
    public static final String BROADCAST_ACTION="beixinLogin";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shared app flag that marks the login screen as alive; onDestroy resets it to false.
        BaseApplication.getInstance().isLogin = true;

        // initBarView must run first because it calls setContentView, and init's findViewById
        // lookups need that layout.
        initBarView();
        init();

        dialog = DialogUtils.createLoadingDialog(this, "加载中...");

        // The WeChat API object is created and registered with the same app id before any sendReq
        // from onClick.
        wxapi = WXAPIFactory.createWXAPI(this, BaseApplication.getInstance().getAppIdWx(), true);
        wxapi.registerApp(BaseApplication.getInstance().getAppIdWx());
        mListener = new QQLoginListener();
        if (mTencent == null) {
            mTencent = Tencent.createInstance(Config.APP_ID_QQ, LoginActivity.this);
        }

        mBroadcastReceiver = new MyBroadcastReceiver();
        //实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_ACTION);
        // Registered against the activity context, so only intents with action "beixinLogin" reach
        // MyBroadcastReceiver while this screen exists.
        LoginActivity.this.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    public void init() {
        // Looks up every view of both login panels and attaches this activity as the click
        // listener, so onClick can tell which button was pressed by comparing view references.
        btn_login_open_liulanqi = (TextView) findViewById(R.id.btn_login_open_liulanqi);
        btn_login_open_liulanqi.setOnClickListener(this);

        llt_login_phone = (LinearLayout) findViewById(R.id.llt_login_phone);

        et_login_phone_phone = (EditText) findViewById(R.id.et_login_phone_phone);
        et_login_phone_code = (EditText) findViewById(R.id.et_login_phone_code);
        btn_login_phone_code = (TextView) findViewById(R.id.btn_login_phone_code);
        btn_login_phone_code.setOnClickListener(this);
        tv_login_xieyi = (TextView) findViewById(R.id.tv_login_xieyi);
        btn_phone_login = (TextView) findViewById(R.id.btn_phone_login);
        btn_phone_login.setOnClickListener(this);

        btn_topass_login = (TextView) findViewById(R.id.btn_topass_login);
        btn_topass_login.setOnClickListener(this);

        llt_login_pass = (LinearLayout) findViewById(R.id.llt_login_pass);
        et_login_pass_username = (EditText) findViewById(R.id.et_login_pass_username);
        et_login_pass_password = (EditText) findViewById(R.id.et_login_pass_password);
        btn_pass_login = (TextView) findViewById(R.id.btn_pass_login);
        btn_pass_login.setOnClickListener(this);
        btn_toForget = (TextView) findViewById(R.id.btn_toForget);
        btn_toForget.setOnClickListener(this);
        btn_tophone_login = (TextView) findViewById(R.id.btn_tophone_login);
        btn_tophone_login.setOnClickListener(this);

        llt_login_other_qq = (LinearLayout) findViewById(R.id.llt_login_other_qq);
        llt_login_other_qq.setOnClickListener(this);
        llt_login_other_wechat = (LinearLayout) findViewById(R.id.llt_login_other_wechat);
        llt_login_other_wechat.setOnClickListener(this);
        llt_login_other_sine = (LinearLayout) findViewById(R.id.llt_login_other_sine);
        llt_login_other_sine.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //读取已经登陆过的用户名
        String userName = PreferenceUtil.getStringValue("username", "", LoginActivity.this);
        if (!TextUtils.isEmpty(userName)) {
            et_login_pass_username.setText(userName);
        }
    }

    @Override
    protected void initBarView() {
        setContentView(R.layout.activity_login);
        translucentStatus();

        llt_login_title_left = (LinearLayout) findViewById(R.id.llt_login_title_left);
        llt_login_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Result code 1 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so the caller
                // can tell an explicit back press apart from a login.
                setResult(1, intent);
                finish();
            }
        });

        llt_login_title_right = (LinearLayout) findViewById(R.id.llt_login_title_right);
        llt_login_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
        iv_login_head_logo = (ImageView) findViewById(R.id.iv_login_head_logo);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by comparing references with the fields set in init, which is why those
        // fields must be assigned before any click can arrive.
        if (v == btn_pass_login) {
            passLogin();
        } else if (v == btn_phone_login) {
            codeLogin();
        } else if (v == btn_toForget) {
            startActivity(new Intent(LoginActivity.this, ForgetActivity.class));
        } else if (v == btn_topass_login) {
            // Switching to the password panel also shows the register link in the title bar, and
            // switching back to the phone panel hides it again.
            llt_login_pass.setVisibility(View.VISIBLE);
            llt_login_phone.setVisibility(View.GONE);
            llt_login_title_right.setVisibility(View.VISIBLE);
        } else if (v == btn_tophone_login) {
            llt_login_pass.setVisibility(View.GONE);
            llt_login_phone.setVisibility(View.VISIBLE);
            llt_login_title_right.setVisibility(View.GONE);
        } else if (v == btn_login_phone_code) {
            //让EditText 可以获取焦点，并且能够输入
            et_login_phone_code.setFocusable(true);
            et_login_phone_code.setFocusableInTouchMode(true);
            et_login_phone_code.requestFocus();
            //打开软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(et_login_phone_code, 0);
            // The keyboard opens before validation, so it appears even when checkMobile rejects
            // the number and returns early.
            checkMobile();
        } else if (v == llt_login_other_qq) {
            ToastUtil.showLongToast(LoginActivity.this, "暂未开通此功能");
        } else if (v == llt_login_other_wechat) {
            isWxLogin = true;
            if (!wxapi.isWXAppInstalled()) {
                ToastUtil.showLongToast(LoginActivity.this, "请安装微信客户端");
            } else {
                // send oauth request
                SendAuth.Req req = new SendAuth.Req();
                // Asks for the user-info scope and sends a fixed state string that the
                // authorization response should echo back.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                wxapi.sendReq(req);
            }
        } else if (v == llt_login_other_sine) {
            ToastUtil.showLongToast(LoginActivity.this, "暂未开通此功能");
        } else if (v == btn_login_open_liulanqi) {
            // Opens the agreement page inside ClauseWebViewActivity, with a URL built from the
            // configured server URL.
            openLiulanqi(BaseApplication.getInstance().getServerUrl() + "/paas/shop-master/index.html#/regAgreement");
        }
    }

    /**
     * Drops the session cookies held by the WebView cookie store and leaves persistent cookies in
     * place; CookieSyncManager.createInstance must be called before CookieManager on older Android
     * releases.
     */
    public void clearCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
    }

    /*
     * checkMobile
     */
    public void checkMobile() {
        // Stores the trimmed number in the shared field that getCode will send later.
        str_phone_phone = et_login_phone_phone.getText().toString().trim();
        if (TextUtils.isEmpty(str_phone_phone)) {
            Toast.makeText(LoginActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Needs exactly 11 digits: a 1, then a digit from 3 to 9, then nine more digits. For
        // example 13 followed by nine digits passes, while 12 followed by nine digits fails, and
        // so does any 10-digit string.
        boolean isphone = str_phone_phone.matches("[1][3456789]\\d{9}");
        if (!isphone) {
            Toast.makeText(LoginActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        // Asks the server about the number; getCode runs only when the reply's success field is
        // false, and a true value just shows a toast.
        OkGo.<String>get(BaseApplication.getInstance().getServerUrl()+"/web/ml/muser/checkUserPhone.json")//
                .tag(this)//
                .headers(BaseApplication.getInstance().getHeaders())
                .params("userPhone", str_phone_phone)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject obj = new JSONObject(response.body());
                            // getBoolean throws when "success" is missing or not a boolean, and
                            // the catch turns that into the parse-error toast.
                            if (obj.getBoolean("success")) {
                                ToastUtil.showShortToast(LoginActivity.this, "该用户还未注册!");
                            } else {
                                getCode();
                            }
                        } catch (Exception e) {
                            ToastUtil.showShortToast(LoginActivity.this, "解析异常!");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtil.showShortToast(LoginActivity.this, "error!");
                    }
                });
    }

    public void getCode() {
        // Counts down 60000 ms in 1000 ms steps and keeps the button disabled until onFinish
        // enables it again.
        CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btn_login_phone_code.setEnabled(false);
                // Shows whole seconds left, since the division truncates: 59400 ms becomes 59, so
                // the label steps down from about 59 towards 1.
                btn_login_phone_code.setText("已发送(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                btn_login_phone_code.setEnabled(true);
                btn_login_phone_code.setText("获取验证码");
            }
        };
        // The countdown starts before the send request, so it runs the full minute whether or not
        // the SMS is sent.
        countDownTimer.start();

        OkGo.<String>post(BaseApplication.getInstance().getServerUrl()+"/web/ml/muser/sendPhone.json")//
                .tag(this)//
                .headers(BaseApplication.getInstance().getHeaders())
                .params("userPhone", str_phone_phone)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject obj = new JSONObject(response.body());
                            // When success is true the code-sent toast is shown; otherwise the
                            // server's "msg" text is shown, and a missing msg falls into the
                            // parse-error toast.
                            if (obj.getBoolean("success")) {
                                ToastUtil.showShortToast(LoginActivity.this, "验证码已发送");
                            } else {
                                ToastUtil.showShortToast(LoginActivity.this, obj.getString("msg"));
                            }
                        } catch (Exception e) {
                            ToastUtil.showShortToast(LoginActivity.this, "解析异常!");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtil.showShortToast(LoginActivity.this, "error!");
                    }
                });
    }

    /**
     * Validates both fields, adds the device and location data from getPhoneInfo, and posts the
     * login. On success it saves the token cookie and moves on to getTopPerMenuList, which
     * dismisses the dialog and finishes the screen.
     */
    public void passLogin() {
        str_pass_username = et_login_pass_username.getText().toString().trim();
        if (TextUtils.isEmpty(str_pass_username)) {
            Toast.makeText(LoginActivity.this, "用户名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        str_pass_password = et_login_pass_password.getText().toString().trim();
        if (TextUtils.isEmpty(str_pass_password)) {
            Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }

        // getPhoneInfo returns a new map on each call, so putting the credentials into it cannot
        // leak into a later request.
        HashMap<String, String> params = getPhoneInfo();
        params.put("loginName", str_pass_username);
        params.put("passwd", str_pass_password);
        params.put("paasLabel", "userLogin");
        // The dialog stays up on the success path until getTopPerMenuList's callback dismisses it;
        // only the failure branches dismiss it here.
        dialog.show();

        OkGo.<String>post(BaseApplication.getInstance().getServerUrl()+"/web/ml/mlogin/loginIn.json")//
                .tag(this)//
                .headers(BaseApplication.getInstance().getHeaders())
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Stored preferences are wiped before the success flag is checked, so
                            // even a failed login removes the saved username and token.
                            PreferenceUtil.clearSharePref(LoginActivity.this);
                            // Clears OkGo's cache so the cached-first menu request below cannot
                            // return a menu stored for an earlier session.
                            CacheManager.getInstance().clear();
                            //得到Cookie
                            List<String> cookies = response.headers().values("Set-Cookie");
                            for (int i = 0; i < cookies.size(); i++) {
                                String cookie = cookies.get(i);
                                // Headers that do not mention saas-token are skipped whole, so
                                // Domain, Path and Expires are saved only from the token's own
                                // header.
                                if (cookie.indexOf("saas-token") != -1) {
                                    String[] cookieValues = cookie.split(";");
                                    for (int j = 0; j < cookieValues.length; j++) {
                                        if (cookieValues[j].indexOf("saas-token") != -1) {
                                            PreferenceUtil.setStringValue("set_cookie", cookieValues[j], LoginActivity.this);
                                            // Splitting "saas-token=abc" gives token_name
                                            // "saas-token" and token_value "abc". A segment with
                                            // no '=' throws ArrayIndexOutOfBounds, which the catch
                                            // reports as a parse error.
                                            String[] nameValue = cookieValues[j].split("=");
                                            PreferenceUtil.setStringValue("token_name", nameValue[0].trim(), LoginActivity.this);
                                            PreferenceUtil.setStringValue("token_value", nameValue[1].trim(), LoginActivity.this);
                                            PreferenceUtil.setStringValue("username", str_pass_username, LoginActivity.this);
                                        } else if (cookieValues[j].indexOf("Domain") != -1) {
                                            String[] nameValue = cookieValues[j].split("=");
                                            PreferenceUtil.setStringValue("domain", nameValue[1].trim(), LoginActivity.this);
                                        } else if (cookieValues[j].indexOf("Path") != -1) {
                                            String[] nameValue = cookieValues[j].split("=");
                                            PreferenceUtil.setStringValue("path", nameValue[1].trim(), LoginActivity.this);
                                        } else if (cookieValues[j].indexOf("Expires") != -1) {
                                            String[] nameValue = cookieValues[j].split("=");
                                            PreferenceUtil.setStringValue("expires", nameValue[1].trim(), LoginActivity.this);
                                        }
                                    }
                                }
                            }
                            // The body is parsed only after the headers have been stored, so the
                            // token is saved even when the body reports failure.
                            JSONObject obj = new JSONObject(response.body());
                            if (obj.getBoolean("success")) {
                                getTopPerMenuList();
                            } else {
                                dialog.dismiss();
                                ToastUtil.showShortToast(LoginActivity.this, obj.getString("msg"));
                            }
                        } catch (Exception e) {
                            dialog.dismiss();
                            ToastUtil.showShortToast(LoginActivity.this, "解析异常!");
                        }
                        btn_pass_login.setEnabled(true);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        dialog.dismiss();
                        ToastUtil.showShortToast(LoginActivity.this, "error!");
                        btn_pass_login.setEnabled(true);
                    }
                });
    }

    /**
     * Phone-plus-code login. Unlike passLogin it sends no device or location data, and it does not
     * call checkMobile's format check on the number.
     */
    public void codeLogin() {
        str_phone_phone = et_login_phone_phone.getText().toString().trim();
        if (TextUtils.isEmpty(str_phone_phone)) {
            Toast.makeText(LoginActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        str_phone_code = et_login_phone_code.getText().toString().trim();
        if (TextUtils.isEmpty(str_phone_code)) {
            Toast.makeText(LoginActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        // "userinfoType" and the empty "userCode" are fixed values sent with each SMS login,
        // together with the same "paasLabel" the password login uses.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userPhone", str_phone_phone);
        params.put("code", str_phone_code);
        params.put("userinfoType", "1");
        params.put("userCode", "");
        params.put("paasLabel", "userLogin");

        OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/ml/muser/saveUmuserPhoneVCode.json")//
                .tag(this)//
                .headers(BaseApplication.getInstance().getHeaders())
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Same wipe-then-store order as passLogin. Only the saas-token segment
                            // is saved here, so domain, path and expires stay cleared after an SMS
                            // login.
                            PreferenceUtil.clearSharePref(LoginActivity.this);
                            CacheManager.getInstance().clear();
                            //得到Cookie
                            List<String> cookies = response.headers().values("Set-Cookie");
                            for (int i = 0; i < cookies.size(); i++) {
                                String cookie = cookies.get(i);
                                if (cookie.indexOf("saas-token") != -1) {
                                    String[] cookieValues = cookie.split(";");
                                    for (int j = 0; j < cookieValues.length; j++) {
                                        if (cookieValues[j].indexOf("saas-token") != -1) {
                                            PreferenceUtil.setStringValue("set_cookie", cookieValues[j], LoginActivity.this);
                                            String[] nameValue = cookieValues[j].split("=");
                                            PreferenceUtil.setStringValue("token_name", nameValue[0].trim(), LoginActivity.this);
                                            PreferenceUtil.setStringValue("token_value", nameValue[1].trim(), LoginActivity.this);
                                            // The phone number becomes the stored username, and
                                            // onResume later fills it into the password panel.
                                            PreferenceUtil.setStringValue("username", str_phone_phone, LoginActivity.this);
                                        }
                                    }
                                }
                            }
                            JSONObject obj = new JSONObject(response.body());
                            if (obj.getBoolean("success")) {
                                getTopPerMenuList();
                            } else {
                                // org.json's getString returns the text "null" for a JSON null, so
                                // a reply such as {"success":false,"msg":null} shows the generic
                                // failure toast instead of "null".
                                ToastUtil.showShortToast(LoginActivity.this, obj.getString("msg").equals("null") ? "登陆失败" : obj.getString("msg"));
                            }
                            // This dismiss runs right after getTopPerMenuList is started, before
                            // its response arrives, so the dialog is already closed while the menu
                            // loads.
                            dialog.dismiss();
                        } catch (Exception e) {
                            dialog.dismiss();
                            ToastUtil.showShortToast(LoginActivity.this, "解析异常!");
                        }
                        btn_phone_login.setEnabled(true);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        dialog.dismiss();
                        ToastUtil.showShortToast(LoginActivity.this, "error!");
                        btn_phone_login.setEnabled(true);
                    }
                });
    }

    /**
     * Last step of both login paths. A non-empty menu body is handed to the caller with RESULT_OK
     * and the screen finishes; an empty body shows a failure toast and the screen stays open.
     */
    public void getTopPerMenuList() {
        OkGo.<String>get(BaseApplication.getInstance().getServerUrl() + "/web/mi/mindex/getTopPerMenuList.json")//
                .tag(this)//
                .headers(BaseApplication.getInstance().getHeaders())
                .cacheMode(CacheMode.IF_NONE_CACHE_REQUEST)//
                .cacheTime(3 * 60 * 1000)
                .cacheKey("getTopPerMenuList")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // The body is checked for empty text only, not parsed. A null body
                            // would throw here, and the catch just closes the dialog.
                            if (!TextUtils.isEmpty(response.body().toString())) {
                                ToastUtil.showShortToast(LoginActivity.this, "登录成功");
                                Intent intent = new Intent();
                                // Every double quote gets a backslash in front, so a body of
                                // {"a":1} reaches the caller as {\"a\":1} in the "loginRouter"
                                // extra.
                                intent.putExtra("loginRouter", response.body().toString().replace("\"", "\\\""));
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            } else {
                                ToastUtil.showShortToast(LoginActivity.this, "登录失败");
                            }
                            dialog.dismiss();
                        } catch (Exception e) {
                            dialog.dismiss();
                        }
                        btn_phone_login.setEnabled(true);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        dialog.dismiss();
                        ToastUtil.showShortToast(LoginActivity.this, "error!");
                        btn_phone_login.setEnabled(true);
                    }

                    // A cache hit is passed on to onSuccess, so a cached menu finishes the login
                    // exactly as a network reply would.
                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }
                });
    }

    /**
     * Collects location and device fields that other parts of the app stored in preferences; any
     * missing key is sent as an empty string.
     */
    public HashMap<String, String> getPhoneInfo() {
        HashMap<String, String> params = new HashMap<String, String>();
        //位置信息
        params.put("latitude", PreferenceUtil.getStringValue("location_latitude", "", this));
        params.put("longitude", PreferenceUtil.getStringValue("location_longitude", "", this));
        params.put("country", PreferenceUtil.getStringValue("location_country", "", this));
        params.put("province", PreferenceUtil.getStringValue("location_province", "", this));
        params.put("city", PreferenceUtil.getStringValue("location_city", "", this));
        params.put("area", PreferenceUtil.getStringValue("location_district", "", this));
        params.put("address", PreferenceUtil.getStringValue("location_addrstr", "", this));
        //手机信息Android
        params.put("osInfo", "Android");
        params.put("osVersion", PreferenceUtil.getStringValue("osVersion", "", this));
        params.put("phoneType", PreferenceUtil.getStringValue("phoneType", "", this));
        params.put("phoneVersion", PreferenceUtil.getStringValue("phoneVersion", "", this));
        params.put("deviceid", PreferenceUtil.getStringValue("deviceid", "", this));
        params.put("softVersion", PreferenceUtil.getStringValue("softVersion", "", this));
        //登陆时间
        params.put("loginTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis())));
        return params;
    }

    /*
     * QQ登录
     */
    private class QQLoginListener implements IUiListener {

        @Override
        public void onCancel() {

        }

        @Override
        public void onComplete(Object value) {
            // initOpenIdAndToken must run first, because getUserInfo builds its UserInfo from the
            // token that call sets on mTencent.
            initOpenIdAndToken(value);
            getUserInfo();
        }

        @Override
        public void onError(UiError e) {

        }
    }

    //设置openid和token到sdk
    private void initOpenIdAndToken(Object object) {
        // The cast throws ClassCastException when the SDK passes anything other than a JSONObject,
        // and that exception is not caught here.
        JSONObject jsonObj = (JSONObject) object;
        try {
            String openId = jsonObj.getString("openid");
            String token = jsonObj.getString("access_token");
            String date = jsonObj.getString("expires_in");
            mTencent.setOpenId(openId);
            // expires_in is passed on as a string. A missing key stops the sequence at the
            // JSONException, so mTencent keeps no new token.
            mTencent.setAccessToken(token, date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //获取qq用户信息
    private void getUserInfo() {
        // Reads the QQToken that initOpenIdAndToken stored, so this method only has a usable token
        // after that call has succeeded.
        QQToken qqToken = mTencent.getQQToken();
        mInfo = new UserInfo(this, qqToken);
        //接口请求回调
        mInfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object response) {
                JSONObject jsonObj = (JSONObject) response;
            }

            @Override
            public void onError(UiError uiError) {

            }

            @Override
            public void onCancel() {

            }
        });
    }


    /*
     * 打开浏览器
     */
    public void openLiulanqi(String url) {
        // The URL travels in the "url" extra, the key ClauseWebViewActivity is expected to read.
        startActivity(new Intent(LoginActivity.this, ClauseWebViewActivity.class)
                .putExtra("url", url));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands every activity result to the QQ SDK together with mListener, so QQ login
        // completions reach QQLoginListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, mListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared flag set in onCreate, so the rest of the app no longer treats the
        // login screen as open.
        BaseApplication.getInstance().isLogin = false;
        //注销动态注册的广播接收器MyBroadcastReceiver
        unregisterReceiver(mBroadcastReceiver);
    }

    /*
    动态注册的广播接收器
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        public static final String TAG = "MyBroadcastReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.w(TAG, "intent:" + intent);
            // A missing "status" extra defaults to false and is ignored; only true closes the
            // screen with RESULT_OK and no data intent.
            boolean status = intent.getBooleanExtra("status", false);
            if (status) {
                LoginActivity.this.setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    /*
     * 用户名输入监听
     */
    TextWatcher userNameWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            Log.i("onTextChanged", s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            Log.i("beforeTextChanged", s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i("afterTextChanged", s.toString());
            // An empty field sets the flag to true and any other text sets it to false; no
            // trimming is done, so spaces count as input.
            if (s.toString().isEmpty()) {
                isUserEmpty = true;
            } else {
                isUserEmpty = false;
            }
            if (!isUserEmpty && !isPassEmpty) {
            }
        }
    };

    /*
     * 密码输入监听
     */
    TextWatcher passwordWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            Log.i("onTextChanged", s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            Log.i("beforeTextChanged", s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i("afterTextChanged", s.toString());
            // Same rule as the username watcher, applied to the password flag.
            if (s.toString().isEmpty()) {
                isPassEmpty = true;
            } else {
                isPassEmpty = false;
            }
            if (!isUserEmpty && !isPassEmpty) {
            }
        }
    };

}
