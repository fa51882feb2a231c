/*
 * Sends native results into the page shown in a WebView by loading javascript: URLs that call
 * named page functions, each string argument passed through escapeJs first so it stays a single
 * quoted literal. The other helpers open the image upload dialog on a MainWebActivity, clear the
 * WebView cache and report back, and open a url taken from push extras JSON. No state is kept, so
 * calls are independent, but each one drives a WebView and so belongs on that view's UI thread.
 */
package com.pelsano.module.main.util;

import android.util.Log;
import android.webkit.WebView;

import com.pelsano.module.PaasBaseComponent.utils.UploadImageDialog;
import com.pelsano.module.main.MainWebActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class WebJSHelper {
    public static final int QR_SCAN_REQUEST_CODE = 1004;
    private static final int REQUEST_CODE = 0;

    /**
     * 转义字符串，使其可安全放入JS单引号字符串中
     */
    private static String escapeJs(String value) {
        // A null value is returned as is, and concatenating it puts the text null between the
        // quotes.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so that the backslashes added by the later replacements
        // are not doubled again. For example, it's becomes it\'s, whereas escaping the quote first
        // would give it\\'s, which ends the literal after the backslash. Both quote kinds are
        // escaped, so the result fits single- or double-quoted JavaScript strings. U+2028 and
        // U+2029 count as line terminators in JavaScript source.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    /**
     * 获取图片
     */
    public static void pickPictureResult(WebView webView, String result) {
        webView.loadUrl("javascript:pickPictureResult('" + escapeJs(result) + "');");
    }

    /**
     * 获取多图片
     */
    public static void pickMorePictureResult(WebView webView, String max, String result) {
        webView.loadUrl("javascript:pickImgResult('" + escapeJs(max) + "','" + escapeJs(result) + "');");
    }

    /**
     * JS调用上传视频-回调方法
     */
    public static void pickVideoResult(WebView webView, String max, String result) {
        webView.loadUrl("javascript:pickVideoResult('" + escapeJs(max) + "','" + escapeJs(result) + "');");
    }

    /**
     * 获取多图片 以物易物
     */
    public static void pickBarterPictureResult(WebView webView, String max, String result) {
        // Calls the same page function as pickPictureResult, but passes the max value as an extra
        // first argument.
        webView.loadUrl("javascript:pickPictureResult('" + escapeJs(max) + "','" + escapeJs(result) + "');");
    }

    /**
     * 原生时间控件
     */
    public static void datePickerResult(WebView webView, String result) {
        webView.loadUrl("javascript:getVal('" + escapeJs(result) + "');");
    }

    /**
     * 图片选择器
     */
    public static void openImageSelector(MainWebActivity activity, boolean flag, int max, boolean isCrop) {
        UploadImageDialog dialog = new UploadImageDialog(activity);
        dialog.setOwnerActivity(activity);
        dialog.setFlag(flag);
        dialog.setIscrop(isCrop);
        dialog.setMaxPic(max);
        dialog.show();
    }

    /**
     * 二维码扫描
     */
    public static void qrScanResult(WebView webView, String result) {
        webView.loadUrl("javascript:qrScanResult('" + escapeJs(result) + "');");
    }

    /**
     * 调用地址选择控件
     */
    public static void showSelectAddressDialog(WebView webView) {
        webView.loadUrl("javascript:showSelectAddressDialog();");
    }


    /**
     * 向页面传递程序从后台返回前台的标志
     */
    public static void isAppOnForeground(WebView webView, String isForeground){
        webView.loadUrl("javascript:isAppOnForeground('" + escapeJs(isForeground) + "');");
    }

    /**
     * 读取剪切版的内容
     */
    public static void readStrResult(WebView webView, String result) {
        webView.loadUrl("javascript:readStrResutlt('" + escapeJs(result) + "');");
    }

    /**
     * 获取版本名称
     */
    public static void getVersionName(WebView webView, String VName) {
        // Wraps the arguments in double quotes, which escapeJs also escapes.
        webView.loadUrl("javascript:systemVersionInfo(\"Android\",\"" + escapeJs(VName) + "\");");
    }

    /**
     * 清除本地缓存
     */
    public static void clearCache(WebView webView){
        String result = "success";
        Log.i("clear_cache---",result);

        // Passing true also removes the disk cache files, not only the in-memory cache. Success is
        // reported whatever the call did.
        webView.clearCache(true);
        webView.loadUrl("javascript:clearCacheResult('" + result + "');");
    }

    /**
     * 获取Jpush ID
     */
    public static void getJpushIDResult(WebView webView, String JPushID) {
        Log.i("GET_DEVICE_CALLBACK---",JPushID);
        webView.loadUrl("javascript:JpushID(\"Android\",\"" + escapeJs(JPushID) + "\");");
    }

    /**
     * 处理Jpush消息并打开订单页
     */
    public static void JpushReadNews(WebView webView, String extrasParam) {
        Log.i("JpushReadNews-result:",extrasParam);

        try {
            JSONObject jsonObject = new JSONObject(extrasParam);
            // getString throws JSONException when url is missing or the text is not a JSON object,
            // so those cases only log. The url is loaded as a page, not run as script.
            String url = jsonObject.getString("url");
            Log.i("JpushReadNews url---",url);

            webView.loadUrl(url);
        } catch (JSONException e) {
            Log.e("JpushReadNews","JpushReadNews extra JSON error!");
        }
    }

}
