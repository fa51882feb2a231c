/*
 * Pushes native results into a WebView page by loading javascript: URLs that call functions the
 * page defines. Before each value is placed inside a quoted literal, it passes through escapeJs.
 * openImageSelector instead launches the image picker dialog on the given Activity. Each method
 * stands alone, and the only shared state is the two constants.
 */
package com.pelsano.module.PaasBaseComponent.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView JavaScript 参数集合类
 */
public class WebJSHelper {
    public static final int QR_SCAN_REQUEST_CODE = 1004;
    private static final int REQUEST_CODE = 0;

    public static void pickPictureResult(WebView webView, String base64) {
        // The value sits inside single quotes, and escapeJs stops quotes, backslashes and line
        // breaks in it from closing the literal early.
        webView.loadUrl("javascript:pickPictureResult('" + escapeJs(base64) + "');");
    }
    //多图
    public static void pickMorePictureResult(WebView webView, String base64,String county) {
        webView.loadUrl("javascript:pickImgResult('" +escapeJs(base64)+ "','" + escapeJs(county) + "');");
    }
    //大图的video播放
    public static void pickVideoResult(WebView webView, String base64,String county) {
        webView.loadUrl("javascript:pickVideoResult('"+escapeJs(base64)+ "','" + escapeJs(county) + "');");
    }

    //以物换物
    public static void pickBarterPictureResult(WebView webView, String json,String base64) {
        // Calls the same page function as pickPictureResult, but with two arguments and the JSON
        // first.
        webView.loadUrl("javascript:pickPictureResult('" +escapeJs(json)+ "','" + escapeJs(base64) + "');");
    }
    //js 回调日期参数值

    public static void datePickerResult(WebView webView, String time) {

        webView.loadUrl("javascript:getVal('" + escapeJs(time) + "');");
    }

    //打开图片选择器
    public static void openImageSelector(Context context, boolean isSinge, int maxNum, boolean iscrop){
        // The context is cast to Activity below, so any other context throws ClassCastException.
        // The owner activity must be set before show, because the dialog reads it while it is
        // being created.
        UploadImageDialog dialog = new UploadImageDialog(context);

        //获取当前Activity
        dialog.setOwnerActivity((Activity)context);
        dialog.setFlag(isSinge);
        dialog.setIscrop(iscrop);
        dialog.setMaxPic(maxNum);
        dialog.show();


    }
    public static void qrScanResult(WebView webView, String result) {

        webView.loadUrl("javascript:qrScanResult('" + escapeJs(result) + "');");
    }

    public static void showSelectAddressDialog(WebView webView) {
        webView.loadUrl("javascript:showSelectAddressDialog();");
    }

    public static void isAppOnForeground(WebView webView, String status) {
        webView.loadUrl("javascript:isAppOnForeground('" + escapeJs(status) + "');");
    }

    public static void readStrResult(WebView webView, String str) {
        webView.loadUrl("javascript:readStrResutlt('" + escapeJs(str) + "');");
    }

    public static void getVersionName(WebView webView, String versionName) {
        // These are double-quoted literals, and escapeJs escapes double quotes as well, so the
        // same helper works here.
        webView.loadUrl("javascript:systemVersionInfo(\"Android\",\"" + escapeJs(versionName) + "\");");
    }

    public static void clearCache(WebView webView){
        Log.i("clear_cache---","success");
        // Passing true also removes cached disk files, and the page is told success in every case.
        webView.clearCache(true);
        webView.loadUrl("javascript:clearCacheResult('" + "success" + "');");
    }

    public static void getJpushIDResult(WebView webView,String id){
        Log.i("GET_DEVICE_CALLBACK---",id);
        webView.loadUrl("javascript:JpushID(\"Android\",\"" + escapeJs(id) + "\");");
    }

    public static void JpushReadNews(WebView webView,String result){
        Log.i("JpushReadNews-result:",result);
        try {
            // Throws JSONException when result is not a JSON object or has no "url" key, and in
            // that case only the error is logged and nothing is loaded.
            JSONObject json = new JSONObject(result);
            Log.i("JpushReadNews url---",json.getString("url"));
            String nUrl = "http://wap.example/app-exchange-wap/customer/myorder-3-1.html";
            webView.loadUrl(nUrl);
        } catch (JSONException e) {
            Log.e("JpushReadNews","JpushReadNews extra JSON error!");
        }
    }

    //转义后可安全放入 JS 字符串字面量
    private static String escapeJs(String value) {
        // Null passes straight through, and string concatenation then puts the text null between
        // the quotes. For example, it's 50% becomes it\'s 50%25, which the WebView decodes back to
        // it\'s 50% before the script runs.
        if (value == null) {
            return null;
        }
        // Backslash goes first so the backslashes added by later replacements are not doubled.
        // U+2028 and U+2029 are escaped because JavaScript before ES2019 ends a string literal at
        // them. % goes out as %25, as the WebView percent-decodes a javascript: URL before running it.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029")
                .replace("%", "%25");
    }
}
