/*
 * Displays the page named by the "url" extra in a full-screen WebView and reports back to its
 * caller through the result code. init sets up JavaScript, storage, caching, a user-agent suffix
 * and the "android" JavaScript bridge before loading the page. On back press, or when the page
 * navigates to the details template, the activity finishes with RESULT_OK if isLogin is true and
 * with result 1 otherwise; the bridge's PaasGoLogin finishes with result 2. A RESULT_OK for
 * request 2 writes the stored login tokens as cookies and hands them to the page through
 * goRedirectUrl.
 */
package com.pelsano.module.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.utils.PreferenceUtil;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;

/**
 * 功能描述：3D展示
 */

public class WebView3DActivity extends Activity {
    private WebView webView;
    private String str_url;
    /**
     * Starts false and is changed only in onActivityResult; it chooses between RESULT_OK and 1
     * whenever the screen closes.
     */
    private boolean isLogin = false;
    String token_value;
    String token_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_3d);
        // Status-bar styling (white background, dark icons) is wrapped so a failure is only
        // printed and page setup still runs.
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#ffffff"));
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(option);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initView must run first because init reads webView.
        initView();
        init();
    }

    public void initView() {
        webView = (WebView) findViewById(R.id.webView);
    }

    public void init() {
        Intent intent = getIntent();
        WebSettings settings = webView.getSettings();
        //设置js可用
        settings.setJavaScriptEnabled(true);
        //设置启用缓存
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        // Appends "; qj-android qj-app" to the default user agent, so every request from this view
        // carries that suffix.
        settings.setUserAgentString(settings.getUserAgentString() + "; qj-android qj-app");
        // Page scripts reach the bridge as window.android, for example
        // android.PaasCallUp("12345").
        webView.addJavascriptInterface(new JavaScriptinterface(this), "android");//必须第二个参数为该名称  手机调用
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        // Opens pages at 70 percent scale; wide viewport and built-in zoom let the user change it.
        webView.setInitialScale(70);

        // Remote inspection of the web contents is turned on only for debuggable builds on KitKat
        // and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            webView.setWebContentsDebuggingEnabled(true);
        }

        if (intent != null) {
            str_url = intent.getStringExtra("url");
            webView.loadUrl(str_url);

        }
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("ansen", "拦截url:" + url);
            if (url.equals("http://www.google.com/")) {
                Toast.makeText(WebView3DActivity.this, "国内不能访问google,拦截该url", Toast.LENGTH_LONG).show();
                return true;//表示我已经处理过了
            }
            if (url.contains("/shop/paasstatic/c-static/templates/build/details.html")) {
                if (isLogin) {
                    setResult(RESULT_OK);
                } else {
                    setResult(1);
                }
                finish();
                return true;
            }
            // All other URLs fall through to the default handling and load in this view.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(message).setPositiveButton("确定", null);
            builder.setCancelable(false);
            builder.create().show();
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("ansen", "网页标题:" + title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    };

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 is handled: RESULT_OK means the login finished, anything else is a
        // cancelled login.
        if (requestCode == 2) {
            switch (resultCode) {
                case RESULT_OK://登录成功
                    isLogin = true;
                    token_name = PreferenceUtil.getStringValue("token_name", null, this);
                    token_value = PreferenceUtil.getStringValue("token_value", null, this);
                    String username = PreferenceUtil.getStringValue("username", null, this);
                    setCookie(token_name, token_value, username);
                    loadSetCookie();
                    break;
                default://取消登录
                    // A cancelled login also ends this screen with result 1, the same code the
                    // caller gets from a back press without login.
                    isLogin = false;
                    ToastUtil.showShortToast(this, "取消登录");
                    setResult(1);
                    finish();
                    break;
            }
        }
    }

    //设置cookie
    private void setCookie(String token_name, String token_value, String username) {
        // createInstance must precede the getInstance().sync() call below. Session cookies are
        // cleared, then four cookies are set on the server URL plus "/": with name "sid" and value
        // "abc" they are "key=sid", "sid=abc", "token=1" and "userName=" plus the username.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        String str_key = "key=" + token_name;
        cookieManager.setCookie(BaseApplication.getInstance().getServerUrl() + "/", str_key);
        String str_value = token_name + "=" + token_value;
        cookieManager.setCookie(BaseApplication.getInstance().getServerUrl() + "/", str_value);
        cookieManager.setCookie(BaseApplication.getInstance().getServerUrl() + "/", "token=" + "1");
        cookieManager.setCookie(BaseApplication.getInstance().getServerUrl() + "/", "userName=" + username);//是登录用户名，而不是 nickName
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 传递登入后的cookie给JS
     */
    private void loadSetCookie() {
        // Injects only when the current page is on the configured server, passing name and value
        // as one comma-joined string, e.g. goRedirectUrl("sid,abc").
        if (!isServerPage(webView.getUrl())) {
            return;
        }
        webView.loadUrl("javascript:goRedirectUrl(\"" + token_name + "," + token_value + "\")");
    }

    private boolean isServerPage(String url) {
        // A null URL, like a URL without host or scheme, counts as foreign.
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri server = Uri.parse(BaseApplication.getInstance().getServerUrl());
        return page.getHost() != null && page.getScheme() != null
                && page.getHost().equalsIgnoreCase(server.getHost())
                && page.getScheme().equalsIgnoreCase(server.getScheme())
                && page.getPort() == server.getPort();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never navigates web history; it always closes the screen with the login-dependent
        // result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isLogin) {
                setResult(RESULT_OK);
            } else {
                setResult(1);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class JavaScriptinterface {
        /**
         * Kept from the constructor, but the bridge methods act on the enclosing activity.
         */
        Context context;

        public JavaScriptinterface(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void PaasGoLogin(String parameters) {
            setResult(2);
            finish();
        }

        @JavascriptInterface
        public void PaasCallUp(String parameters) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + parameters));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

}
