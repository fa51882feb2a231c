/*
 * Shows the shop's goods category page in a web view and, after each page finishes loading, runs a
 * script that hides the first element with the class footer. The URL is the server web address
 * from BaseApplication plus a fixed path. Every other callback in both clients only calls the
 * superclass, so alerts, titles, progress, link clicks and requests keep WebView's default
 * handling.
 */
package com.pelsano.module.main.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.base.BaseFragment;
import com.pelsano.module.PaasBaseComponent.ui.AutoSettingWebView;
import com.pelsano.module.main.R;

public class CategoryFragment extends BaseFragment {
    private AutoSettingWebView webView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_category,container,false);
        // The cast requires the webview id in fragment_category to be an AutoSettingWebView.
        webView = (AutoSettingWebView) view.findViewById(R.id.webview);
        webView.loadUrl(BaseApplication.getInstance().getServerWebUrl() + "/paas/shop/00000001/goodsclass/goodsclass/goodsclass.html");
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        return view;
    }

    /**
     * Both clients are fields created with the fragment, before onCreateView runs, so they exist
     * when the web view is handed them.
     */
    WebChromeClient webChromeClient = new WebChromeClient(){
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    };
    WebViewClient webViewClient = new WebViewClient(){
        // Runs on every finished page load, including pages reached by following links, so the
        // footer is hidden on each of them. The script result sent to onReceiveValue is ignored,
        // and evaluateJavascript needs API level 19 or later.
        @Override
        public void onPageFinished(WebView view, String url) {
            // hide the page footer once loaded
            webView.evaluateJavascript("javascript:(document.getElementsByClassName('footer')[0]).style.display='none'", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {

                }
            });
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        // Returning the superclass result lets the WebView itself open clicked links instead of
        // handing them to another app.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // The superclass returns null, which lets every request go to the network unchanged.
            return super.shouldInterceptRequest(view, request);
        }
    };
}
