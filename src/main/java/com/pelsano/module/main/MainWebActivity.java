/*
 * Shows the whole shop as one web page: it sets the "menuAction" extra to the home action, lets
 * WebViewActivity build the page, and then replaces two of the web view's listeners. On log-out
 * the page reloads the shop home, and the cart request loads the cart page, so this activity is
 * not closed in either case.
 */
package com.pelsano.module.main;

import android.os.Bundle;

import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.ui.AutoSettingWebView;

/**
 * 功能描述：网页版首页框架，整个商城为一个网页；登录、支付和上传的返回与WebViewActivity相同
 */
public class MainWebActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is written into the launching intent before super.onCreate, so it is already
        // present when the superclass's creation runs; setting it afterwards would come too late
        // for that call.
        getIntent().putExtra("menuAction", getString(R.string.web_home_action));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        //退出登录或进入购物车时留在本页面，不关闭首页
        webview.setOnGoLogOutListener(new AutoSettingWebView.OnGoLogOutListener() {
            @Override
            public void onGoLoginOut() {
                // Clearing the history before loading the home page keeps the back key from
                // returning to pages seen before the log-out.
                webview.clearHistory();
                webview.loadUrl(BaseApplication.getInstance().getServerWebUrl() + "/paas/shop" + getString(R.string.web_home_action));
            }
        });
        webview.setOnCheckWebViewListener(new AutoSettingWebView.OnCheckWebViewListener() {
            @Override
            public void onCheckWebView(String isTab) {
                // The isTab argument is ignored: every request goes to the same cart route under
                // the server's web URL.
                webview.loadUrl(BaseApplication.getInstance().getServerWebUrl() + "/paas/shop-master/index.html#/car");
            }
        });
    }
}
