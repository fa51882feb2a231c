/*
 * Hosts a shop web page inside an AutoSettingWebView, building its address from the server web URL
 * and the "menuAction" intent extra, and seeding login cookies from stored preferences. Results
 * from login, payment, camera, album and video screens return through onActivityResult. Picked
 * media is uploaded with post_file, and each server reply is passed back to the page through
 * WebJSHelper. The page's uploadType field decides which JS callback receives the reply, and the
 * uploadImageIndex/uploadImageSize counters decide when the upload overlay llt_main_upload is
 * hidden again.
 */
package com.pelsano.module.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.ui.AutoSettingWebView;
import com.pelsano.module.PaasBaseComponent.utils.FileCacheUtil;
import com.pelsano.module.PaasBaseComponent.utils.ImageTools;
import com.pelsano.module.PaasBaseComponent.utils.PreferenceUtil;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;
import com.pelsano.module.main.util.WebJSHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.json.JSONObject;

@Route(path = "/main/webview1")
public class WebViewActivity extends Activity{
    /**
     * TOLOGIN is both the request code for the login screen and a result code. SUCCESS (-1) has
     * the same value as Activity.RESULT_OK. Fail has the same value 2 that PaasGoLogin passes to
     * setResult.
     */
    private static final int TOLOGIN = 1; //请求登录页
    private static final int SUCCESS = -1;
    private static final int Fail = 2;
    public AutoSettingWebView webview;
    private boolean isLogin=false;
    private String str_url;
    /**
     * uploadVideoSize is a limit in megabytes: 5 * 1024 * 1024 = 5242880 bytes in the video size
     * check, and it is also passed to openCamra. The two counters track a multi-image batch across
     * separate upload callbacks.
     */
    private int uploadImageIndex=0,uploadImageSize=0,uploadVideoSize = 5;
    private LinearLayout llt_main_upload;
    private ProgressBar progressBar;
    /**
     * Intercepts two cases and lets every other URL load normally: the google URL is blocked with
     * a toast, and the details page ends this activity instead of opening.
     */
    private WebViewClient webviewClient = new WebViewClient(){
        /**
         * return true代表拦截\不跳转
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("ansen","拦截url:" + url);
            if(url.equals("http://www.google.com/")){
                Toast.makeText(WebViewActivity.this,"国内不能访问google,拦截该url",Toast.LENGTH_LONG).show();
                return true; //返回true代表拦截,不进行跳转
            }
            // Navigating to the details page closes the activity, reporting SUCCESS when isLogin
            // is true and TOLOGIN otherwise, so the caller decides what to do next.
            if(url.contains("/shop/paasstatic/c-static/templates/build/details.html")){
                if(isLogin){
                    setResult(SUCCESS);
                }else{
                    setResult(TOLOGIN);
                }
                finish();
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            //开始加载网页时要做的工作
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            //加载完成的时候要做的工作

        }

    };
    /**
     * Refilled from preferences only after a successful login result, then used to reset the page
     * cookies.
     */
    String token_name;
    String token_value;
    private WebChromeClient webChromeClient = new WebChromeClient(){
        //扩张支持alert事件
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Shows the JS alert as a native dialog. result.confirm() is called right away, so the
            // page's alert() returns without waiting for the user to press the button.
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(message).setPositiveButton("确定",null);
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("ansen","网页标题:"+title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }
    };

    /**
     * The order matters: the layout must be set before initView looks up views, and init uses
     * webview and progressBar, so it must run after them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBarView();
        initView();
        init();
    }

    protected void initBarView() {
        setContentView(R.layout.activity_webview);
    }

    protected void initView(){
        webview = (AutoSettingWebView) findViewById(R.id.webView);
        webview.requestFocus(View.FOCUS_DOWN);
        webview.requestFocusFromTouch();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        llt_main_upload = (LinearLayout)findViewById(R.id.llt_main_upload);
    }

    protected void init(){
        Intent intent = getIntent();
        // The preferences default to null; TextUtils.isEmpty treats null as empty, so cookies are
        // set only when both the token name and value exist.
        String tokenName = PreferenceUtil.getStringValue("token_name", null, WebViewActivity.this);
        String tokenValue = PreferenceUtil.getStringValue("token_value", null, WebViewActivity.this);
        String username = PreferenceUtil.getStringValue("username", null, WebViewActivity.this);
        if (!TextUtils.isEmpty(tokenName)&&!TextUtils.isEmpty(tokenValue)) {
            webview.setCookie(tokenName,tokenValue,username);
            webview.loadSetCookie(tokenName,tokenValue);
        }
        webview.setOnProgressChangeStatusListener(new AutoSettingWebView.OnProgressChangeStatus() {
            @Override
            public void onProgressChangeStatus(int status, int progress) {
                // 1: 开始加载, 2: 加载中, 3: 加载完成
                if(status==1){
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(0);
                }else if(status==2){
                    progressBar.setProgress(progress);
                }else if(status==3){
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        if(intent!=null) {
            str_url = intent.getStringExtra("menuAction");
            String http_url = BaseApplication.getInstance().getServerWebUrl();
            // Example: the extra "/a/b.html" becomes serverWebUrl + "/paas/shop/a/b.html", while
            // "order" becomes serverWebUrl + "/paas/shop-master/index.html#/order".
            if(str_url.contains(".html")){
                http_url += "/paas/shop";
            }else{
                http_url += "/paas/shop-master/index.html#/";
            }
            http_url +=str_url;
            webview.loadUrl(http_url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful login the stored token is reread and pushed into the page cookies. A
        // cancelled login sends the page back to the first entry of its history and shows a toast.
        if(requestCode==TOLOGIN){
            if(resultCode==SUCCESS){
                token_name = PreferenceUtil.getStringValue("token_name", null, WebViewActivity.this);
                token_value = PreferenceUtil.getStringValue("token_value", null, WebViewActivity.this);
                String username = PreferenceUtil.getStringValue("username", null, WebViewActivity.this);
                webview.setCookie(token_name,token_value,username);
                webview.loadSetCookie(token_name,token_value);
            }else if(resultCode==TOLOGIN){
                if(webview.canGoBack()){
                    // Item 0 of the back/forward list is the oldest page in history, so this
                    // returns to the start rather than going back one step.
                    webview.loadUrl(webview.copyBackForwardList().getItemAtIndex(0).getUrl());
                }
                ToastUtil.showShortToast(WebViewActivity.this,"取消登录");
            }
        }else if(requestCode==2){
            if(resultCode==RESULT_OK){
                String code = PreferenceUtil.getStringValue("contractBillcode", "", this);
                webview.evaluateJavascript("javascript:goPayResult("+"\"" + code + "\""+")", new ValueCallback<String>() {

                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            }else if(resultCode==Fail){
                ToastUtil.showShortToast(WebViewActivity.this,"支付失败");
            }else{
                ToastUtil.showShortToast(WebViewActivity.this,"取消支付");
            }
        }else if(requestCode==2222){
            switch (resultCode) {
                case  Activity.RESULT_OK:
                    // The captured bitmap is read from the "data" extra and saved and uploaded by
                    // saveImageToSDCard.
                    Bundle extras = data.getExtras();
                    saveImageToSDCard(extras,1);
                    break;
                case Activity.RESULT_CANCELED:
                    // Clearing uploadType on cancel means a later upload reply is not sent to a
                    // picker the page no longer waits for.
                    webview.uploadType="";
            }
        }else if(requestCode == ImageTools.REQUEST_ALBUM){
            /**
             * 上传图片多选
             */
            switch (resultCode) {
                case  Activity.RESULT_OK:
                    // Each chosen photo goes in its own request. uploadImageSize records the batch
                    // size so that post_file's "progress" branch hides the overlay when the
                    // success count reaches it. For example, three photos make three POSTs, and
                    // the overlay closes after the third reply.
                    List<String> photo_list = data.getStringArrayListExtra("result");
                    uploadImageSize = photo_list.size();
                    llt_main_upload.setVisibility(View.VISIBLE);
                    for(int i=0;i<photo_list.size();i++){
                        List<File> files = new ArrayList<>();
                        files.add(new File(photo_list.get(i)));
                        post_file(BaseApplication.getInstance().getServerUrl() + "/web/rs/goodsFile/uploadGoodsFile.json",null,files);
                    }
                    break;
                case Activity.RESULT_CANCELED:
                    webview.uploadType = "";
            }
        }else if(requestCode == ImageTools.REQUEST_CAMERA){
            /**
             * 单选图片
             */
            switch (resultCode) {
                case  Activity.RESULT_OK:
                    Bundle extras = data.getExtras();
                    saveImageToSDCard(extras,2);
                    break;
                case Activity.RESULT_CANCELED:
                    webview.uploadType="";
            }
        }else if(requestCode == 2001) {
            /**
             * 上传视频
             */
            if(resultCode==RESULT_OK) {
                // The video is read from the URI path and checked against the byte limit. Any
                // exception while reading its size or starting the upload is caught and ignored,
                // with no message to the user.
                Uri uri = data.getData();
                File tem = new File(uri.getPath());
                try {
                    Long filesize = FileCacheUtil.getFileSize(tem);
                    if(filesize > uploadVideoSize * 1024 * 1024){
                        ToastUtil.showLongToast(WebViewActivity.this,"上传视频不能大于5M");
                    }else{
                        List<File> files = new ArrayList<>();
                        files.add(tem);
                        llt_main_upload.setVisibility(View.VISIBLE);
                        post_file(BaseApplication.getInstance().getServerUrl() + "/web/rs/goodsFile/uploadGoodsFile.json",null,files);
                    }
                } catch (Exception e) {

                }
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 222: {
                // Request code 222 is the camera permission, and only the first grant result is
                // checked. When it is granted, a video upload opens the video recorder with the
                // size limit and any other upload opens the photo camera.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(webview.uploadType.equals("video")){
                        webview.openCamra(uploadVideoSize);
                    }else{
                        ImageTools.getPictureFromCamera(WebViewActivity.this);
                    }
                } else {
                    Toast.makeText(this, "很遗憾你把相机权限禁用了。请务必开启相机权限享受我们提供的服务吧。", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back normally moves back in the page history. A page whose URL contains "?params="
        // closes the activity instead, as does a page with no history.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (webview.canGoBack()) {
                final String url = webview.getUrl();
                if(url.contains("?params=")){
                    finish();
                }else{
                    webview.goBack();
                }
            } else {
                finish();
            }
            // The back key is handled here; every other key gets the default Activity handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 保存图片并上传
     * @param extras
     * @param index
     */
    private void saveImageToSDCard(Bundle extras,int index) {
        // Writes the bitmap as JPEG at quality 100 into ImageTools' current photo file, then
        // uploads that file. If compress fails the file is still uploaded. If there is no bitmap,
        // nothing is sent. The finally block closes the stream on every path, and a second close
        // after the one above does nothing.
        Bitmap photo = (Bitmap) extras.get("data");
        FileOutputStream b = null;
        try {
            File file = ImageTools.getmCurrentPhotoFile();
            b = new FileOutputStream(file);
            if (null != photo) {
                if (photo.compress(Bitmap.CompressFormat.JPEG, 100, b)) {
                    b.flush();
                    b.close();
                }
                List<File> files = new ArrayList<>();
                files.add(file);
                post_file(BaseApplication.getInstance().getServerUrl() + "/web/rs/goodsFile/uploadGoodsFile.json",null,files);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally{
            try {
                if (b != null) {
                    b.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上传文件
     */
    protected void post_file(String url, Map<String, Object> params, List<File> files)
    {
        // The request is tagged with this activity and sends the headers from getHeaders. The
        // files go as multipart parts named "file".
        OkGo.<String>post(url).tag(this)
                .headers(getHeaders())
                .isMultipart(true)
                .addFileParams("file",files)
                .execute(new StringCallback(){
                    @Override
                    public void onSuccess(Response<String> t) {
                        JSONObject object = null;
                        try {
                            // The reply is read as JSON with fileUrl, fileName and fileCtype. The
                            // display name is joined as fileName + "." + fileCtype, e.g. "a" and
                            // "jpg" give "a.jpg". An uploadType other than video, avatar or
                            // progress sends nothing to the page.
                            object = new JSONObject(t.body().toString());
                            String fileUrl = object.optString("fileUrl");
                            String fileName = object.optString("fileName");
                            String fileCtype = object.optString("fileCtype");
                            if(webview.uploadType.equals("video")){
                                llt_main_upload.setVisibility(View.GONE);
                                webview.uploadType="";
                                WebJSHelper.pickVideoResult(webview,fileUrl,fileName+"."+fileCtype);
                            }else if(webview.uploadType.equals("avatar")){
                                llt_main_upload.setVisibility(View.GONE);
                                webview.uploadType="";
                                WebJSHelper.pickPictureResult(webview,fileUrl);
                            }else if(webview.uploadType.equals("progress")){
                                // Only successful replies advance the counter. The overlay hides
                                // and the counters reset to zero when it equals the batch size,
                                // but the page gets each URL as it arrives.
                                uploadImageIndex++;
                                if(uploadImageIndex == uploadImageSize){
                                    llt_main_upload.setVisibility(View.GONE);
                                    webview.uploadType="";
                                    uploadImageIndex=0;
                                    uploadImageSize=0;
                                }
                                WebJSHelper.pickMorePictureResult(webview,fileUrl,fileName+"."+fileCtype);
                            }
                        } catch (Exception e) {
                            // A reply that cannot be parsed as JSON hides the overlay and shows a
                            // parse error toast.
                            llt_main_upload.setVisibility(View.GONE);
                            ToastUtil.showShortToast(WebViewActivity.this,"解析异常!");
                        }
                    }

                    /**
                     * 所有的异常会在这里,包括StringConvert异常
                     * @param response
                     */
                    @Override
                    public void onError(Response<String> response) {
                        // The overlay is hidden only when the error has no body. The read/write
                        // permission hint appears only when the exception text contains
                        // "Permission".
                        if(response.body()==null){
                            llt_main_upload.setVisibility(View.GONE);
                            if(response.getException().toString().contains("Permission")){
                                ToastUtil.showShortToast(WebViewActivity.this,"请在权限管理打开本地读写权限!");
                            }
                        }
                    }
                });
    }

    /**
     *
     * 即是登录接口返回的set-cookie,后面的请求在header头中必须带上这个,否则返回未登录
     * 在这里统一处理
     */
    private HttpHeaders tem_headers = new HttpHeaders();
    public HttpHeaders getHeaders()
    {
        tem_headers.put("User-Agent", "qj-app");
        tem_headers.put("Content-Type", "multipart/form-data");
        // The saas headers are added only when the application reports non-empty codes.
        if (!BaseApplication.getInstance().getSaas_proappcode().isEmpty()) {
            tem_headers.put("saas-proappcode", BaseApplication.getInstance().getSaas_proappcode());
        }
        if (!BaseApplication.getInstance().getSaas_tenantcode().isEmpty()) {
            tem_headers.put("saas-tenantcode", BaseApplication.getInstance().getSaas_tenantcode());
        }
        // These preferences default to "", so the cookie step runs only when both token parts are
        // stored.
        String tokenName =  PreferenceUtil.getStringValue("token_name", "", WebViewActivity.this);
        String tokenValue = PreferenceUtil.getStringValue("token_value", "", WebViewActivity.this);
        if(!tokenName.isEmpty()&&!tokenValue.isEmpty()){
            /**
             * 或者在这里设置cookie 在okgo源码里面的数据是自动保存的 所以用过一次后 后面就不用在这里设置也可以带着cookie,放在上面设置 数据还是存在本地
             */
            HttpUrl httpUrl = HttpUrl.parse(BaseApplication.getInstance().getServerUrl() + "/web/");
            // A cookie named "Set-Cookie", holding the stored set_cookie value, is scoped to the
            // server host and saved in OkGo's cookie store for the "/web/" URL. Later OkGo
            // requests to that host can then carry it.
            Cookie cookie = new Cookie.Builder().name("Set-Cookie")
                    .value(PreferenceUtil.getStringValue("set_cookie", "", WebViewActivity.this))
                    .domain(httpUrl.host())
                    .build();
            OkGo.getInstance().getCookieJar().getCookieStore().saveCookie(httpUrl, cookie);
        }

        return tem_headers;
    }

    //JS 调用开H5
    public class  JavaScriptinterface{
        /**
         * These methods are meant for page JavaScript. The Context is stored but the methods use
         * the enclosing activity.
         */
        Context context;
        public JavaScriptinterface(Context context){
            this.context = context;
        }
        @JavascriptInterface
        public void PaasGoLogin(String json){
            setResult(2);
            finish();
        }
        @JavascriptInterface
        public void PaasCallUp(String phone) {
            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call. FLAG_ACTIVITY_NEW_TASK starts it as a separate task.
            Intent intentUp = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
            intentUp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intentUp);
        }
    }
}
