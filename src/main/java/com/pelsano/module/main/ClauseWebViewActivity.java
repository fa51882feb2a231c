/*
 * Shows a web page whose address arrives in the "url" extra, inside a WebView with JavaScript, DOM
 * storage and wide viewport enabled. init configures the settings, installs the page clients and
 * registers JavaScriptinterface under the name "android". Through it the page can ask the activity
 * to finish with result code 2, open the dialer, or just finish. Page alerts are shown as native
 * dialogs, and the back key closes the activity instead of stepping back through page history.
 * onDestroy tears the WebView down.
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
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

public class ClauseWebViewActivity extends Activity{

    private WebView webView;
    private LinearLayout llt_webview_title_left;
    private ProgressBar progressbar;   //加载进度圈

    private String str_url; //跳转地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clause_webview);
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                // Paints the status bar white with dark icons; any failure here is only printed,
                // so the page still loads.
                Window window = getWindow();
                //需要设置这个才能设置状态栏颜色
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#ffffff"));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        initView();
        init();
    }


    public void initView(){
        webView = (WebView) findViewById(R.id.webView);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);

    }

    public void init(){
        Intent intent = getIntent();
        WebSettings webSettings = webView.getSettings();
        //让webView支持JavaScript的交互，如果这个页面有JavaScript交互的话
        webSettings.setJavaScriptEnabled(true);

        //支持缓存和存储DomStorage(防止白屏)
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);

        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true); // 关键点  打开html页面时显示不全

        // Appends a marker to the default user agent so the page can tell it runs inside this app.
        String ua = webSettings.getUserAgentString();
        webSettings.setUserAgentString(ua + "; qj-android qj-app");

        // The page reaches the methods below as window.android, for example
        // android.PaasGoBack(''); only methods marked @JavascriptInterface are visible to it.
        webView.addJavascriptInterface(new JavaScriptinterface(this), "android");

        //自定义WebViewClient
        webView.setWebViewClient(webViewClient);
        //setWebChromeClient：主要辅助WebView处理Javascript的对话框、网站图标、网站title、加载进度等
        //自定义WebChromClient
        webView.setWebChromeClient(webChromeClient);

        //设置初始缩放比例
        webView.setInitialScale(70);

        // Remote debugging of the page is switched on only when the app is built as debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        //载入url
        if(intent != null){
            str_url = intent.getStringExtra("url");
            webView.loadUrl(str_url);
        }

    }


    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        /**
         * 一个网页模块加载结束的时候，回调，可以关闭progressBar
         * @param view
         * @param url
         */
        @Override
        public void onPageFinished(WebView view, String url) {

        }

        /**
         * 拦截　你可以拦截url，判断它的合法性或其他处理。
         * @param view
         * @param url
         * @return
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("ansen", "拦截url:" + url);
            // Only this exact address is blocked: a toast is shown and returning true stops the
            // WebView from loading it. Every other address falls through to the default, which
            // lets the WebView load it itself.
            if (url.equals("http://www.google.com/")) {
                Toast.makeText(ClauseWebViewActivity.this, "国内不能访问google,拦截该url", Toast.LENGTH_LONG).show();
                return true;//表示我已经处理过了
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    };



    private WebChromeClient webChromeClient = new WebChromeClient() {
        /**
         * 在js中调用window.alert函数，此函数会被调用。
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(message).setPositiveButton("确定", null);
            builder.setCancelable(false);
            builder.create().show();

            // Confirms at once, so the page's script continues without waiting for the OK tap.
            // Returning true stops the WebView from showing its own dialog.
            result.confirm();
            return true;
        }

        /**
         * @param view
         * @param newProgress
         * 当前加载的进度，有0-100
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        /**
         * @param view
         * @param title webpage title
         * 获取Html 网页的标题<title></title>中间的内容
         */

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("ansen", "网页标题:" + title);
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes on back, so pages opened inside the WebView are not revisited one by one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Bridge object exposed to page script. WebView calls its annotated methods on a background
     * thread, not the main thread, which matters if UI work is added here.
     */
    public class JavaScriptinterface {

        Context context;

        /**
         * 构造函数
         * @param context:上下文
         */
        public JavaScriptinterface(Context context) {
            this.context = context;
        }

        /**
         * 与js交互时用到的方法，在js里直接调用的
         */
        @JavascriptInterface
        public void PaasGoLogin(String data){

            // Result code 2 tells an activity that started this one for a result that the page
            // asked for login.
            ClauseWebViewActivity.this.setResult(2);
            ClauseWebViewActivity.this.finish();
        }

        /**
         * 与js交互时用到的方法，在js里直接调用的
         */
        @JavascriptInterface
        public void PaasCallUp(String phone){

            // Opens the dialer with the given number filled in, without placing the call.
            Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        /**
         * 与js交互时用到的方法，在js里直接调用的
         */
        @JavascriptInterface
        public void PaasGoBack(String data){
            ClauseWebViewActivity.this.finish();
        }

    }


    /**
     * 钩子方法
     */
    @Override
    protected void onDestroy() {
        // Stops loading and disables script before clearing, so nothing runs in the page while it
        // is torn down. destroy comes last because the WebView cannot be used after it.
        if (webView != null){
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

}
