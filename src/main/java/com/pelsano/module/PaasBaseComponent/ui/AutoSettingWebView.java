/*
 * Configures a WebView for a hybrid app and bridges its pages to native screens. It turns on
 * JavaScript, DOM storage, the caches and geolocation, and it appends a marker to the user agent.
 * It also installs a WebViewClient, a WebChromeClient and a JavaScript bridge exposed as
 * "android". The client filters navigation: PDF links go to a bundled viewer, some exit routes
 * finish the Activity, and a "qjbx" segment opens the image selector. The chrome client runs
 * full-screen video through showCustomView and hideCustomView, which share customView,
 * fullscreenContainer and customViewCallback, and it sends file-chooser requests to the camera or
 * the image selector. Many paths cast the context to Activity, so the host context must be one,
 * and page events report progress through OnProgressChangeStatus.
 */
package com.pelsano.module.PaasBaseComponent.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v13.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lzy.okgo.utils.HttpUtils;
import com.pelsano.module.PaasBaseComponent.R;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.utils.Config;
import com.pelsano.module.PaasBaseComponent.utils.FileCacheUtil;
import com.pelsano.module.PaasBaseComponent.utils.PreferenceUtil;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;
import com.pelsano.module.PaasBaseComponent.utils.Utils;
import com.pelsano.module.PaasBaseComponent.utils.WebJSHelper;
import com.yuyh.library.imgsel.common.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

/**
 * The host attaches behaviour through four listener setters. It receives activity results under
 * the request codes TOLOGIN, TOPAYTYPE, 2001 and 222.
 */
public class AutoSettingWebView extends WebView {

    /**
     * Used only by the log line in createMediaFile.
     */
    private static final String TAG = "PelsaNo";
    /**
     * The constructor's Context. It is cast to Activity for dialogs, window flags, finish,
     * startActivityForResult and ARouter navigation.
     */
    private Context context;
    private String APP_STYLE_DIRNAME = "";
    /**
     * Appended to getFilesDir(). The resulting folder is passed to setDatabasePath in setting().
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";//缓存目录
    private static final String APP_DB_DIRNAME = "/databasecache";//数据库目录
    /**
     * Set to the URL on every finished page. It is reset to "" whenever shouldOverrideUrlLoading
     * runs, so it is empty while an overridden navigation is in flight.
     */
    public String curr_url = "";
    private LinearLayout fullscreenContainer;
    private View customView;

    /**
     * Limits postBigData to the first finish of the home page path. It then stays false unless the
     * host resets it, since the field is public.
     */
    public boolean isFirst = true;
    /**
     * Holds the last picked date, built in onDateSet and read back on the UI thread when the
     * result is sent to the page.
     */
    private String seleDate;
    private ImageLoader loader;
    private FrameLayout.LayoutParams customViewParams;
    public String uploadType = "";
    /**
     * Request code for the ARouter login navigation. It comes back in the host Activity's
     * onActivityResult.
     */
    private static final int TOLOGIN = 1;        //3.0系统跳入登录界面返回请求码
    /**
     * Request code for the ARouter pay-type navigation.
     */
    private static final int TOPAYTYPE = 2;           //3.0系统跳入支付类型界面返回请求码

    private OnProgressChangeStatus onProgressChangeStatus;
    private OnGoLogOutListener onGoLogOutListener;
    private OnCheckWebViewListener onCheckWebViewListener;
    private OnHideNevListener onHideNevListener;
    /**
     * Time in milliseconds of the last login navigation. PaasGoLogin compares against it to skip
     * repeated calls.
     */
    private long mLoginTime = 0;
    /**
     * When true, onPageFinished does not call the navigation show/hide listener.
     */
    public boolean isWebAct = false;
    private int uploadImageIndex = 0;
    private int uploadImageSize = 0;
    private ProgressBar progressBar;
    /**
     * Size cap in megabytes handed to openCamra by checkCamraPermission. 5 becomes 5 * 1024 * 1024
     * = 5,242,880 bytes.
     */
    private int uploadVideoSize = 5;
    /**
     * Callback saved from onShowFileChooser so the chosen file URIs can be delivered after the
     * chooser activity returns.
     */
    private ValueCallback<Uri[]> mValueCallback;
    private ValueCallback<Uri> mUploadMsg;
    /**
     * Target file for video capture. It is null when createMediaFile returns null, and it keeps
     * its previous value if createMediaFile throws.
     */
    private Uri fileUri;
    /**
     * True from showCustomView until hideCustomView. It mirrors whether fullscreenContainer is
     * attached to the decor view.
     */
    private boolean isFullScreen = false;
    /**
     * Saved in showCustomView and invoked in hideCustomView, so the WebView learns when the
     * full-screen view is gone.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Every constructor calls setting() after super. The client fields are instance initializers,
     * so they are already built when setting() installs them.
     */
    public AutoSettingWebView(Context context) {
        super(context);
        this.context = context;
        setting();
    }

    public AutoSettingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setting();
    }

    public AutoSettingWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setting();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AutoSettingWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        setting();
    }

    public AutoSettingWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        this.context = context;
        setting();
    }


    /**
     * Layout used to add the black holder to the decor view so it covers the whole window above
     * the WebView.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


    /**
     * Applies all WebView settings, clients and the JS bridge once per instance. The order matters
     * only for the background colour calls, where the last one, white, wins.
     */
    private void setting() {

        Log.i("----", "setting start");

        this.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        this.setBackgroundResource(R.color.black);

        // getDir creates the app-private "database" folder if needed. This path is later used for
        // the geolocation database.
        String databasePath = context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();

        String cachePath = context.getApplicationContext().getCacheDir().getAbsolutePath();

        File dirdb = new File(databasePath);
        if (!dirdb.exists()) {
            dirdb.mkdir();
        }

        // mkdir creates only one level, which is enough here because getFilesDir() already exists.
        String cacheDirPath = context.getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        File styleDirPath = new File(cacheDirPath);
        if (!styleDirPath.exists()) {
            styleDirPath.mkdir();
        }

        WebSettings webSettings = this.getSettings();

        // LOAD_DEFAULT uses cached responses according to their HTTP cache headers and otherwise
        // goes to the network.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setAppCacheEnabled(true);
        webSettings.setUseWideViewPort(true);

        webSettings.setAllowFileAccess(true);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        /* 设置缓存大小 */
        webSettings.setAppCacheMaxSize(1024 * 1024 * 32);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(cacheDirPath);

        webSettings.setAppCachePath(cachePath);

        //启用地理定位
        webSettings.setGeolocationEnabled(true);
        //设置定位的数据库路径
        webSettings.setGeolocationDatabasePath(databasePath);

        // Requests focus so that input fields in the page can receive the soft keyboard on touch.
        this.requestFocusFromTouch();
        // Overrides the transparent and black backgrounds set earlier, so the view starts white.
        this.setBackgroundColor(Color.WHITE);

        this.setVerticalScrollBarEnabled(false);
        // Pages reach the bridge as window.android. Only methods annotated @JavascriptInterface
        // are callable from JavaScript.
        this.addJavascriptInterface(new JavaScriptinterface(context), "android");

        this.setWebChromeClient(webChromeClient);

        this.setWebViewClient(webViewClient);
        //用于调试webView,大于4.4才有的功能
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }


        // The suffix becomes visible to pages in navigator.userAgent and in the User-Agent request
        // header.
        String useAgent = webSettings.getUserAgentString();
        webSettings.setUserAgentString(useAgent + "; " + "qj-android qj-app");

        Log.i("----", "setting finish");
    }

    // 保存后来选择的车之后刷新页面
    public void selCarList() {
        // evaluateJavascript needs API 19 and the UI thread. The page is reloaded once the
        // script's result comes back, whatever that value is.
        evaluateJavascript("javascript:selCarList()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                AutoSettingWebView.this.reload();
            }
        });
    }

    /**
     * Entry point for video capture with the uploadVideoSize limit. When a permission is missing
     * on API 23 and above, it only requests permissions with code 222 and does not open the camera
     * itself.
     */
    public void checkCamraPermission() {

        // 6.0权限
        if (Build.VERSION.SDK_INT >= 23) {
            String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,};
            // The request is made if either CAMERA or WRITE_EXTERNAL_STORAGE is missing, and both
            // are asked for together.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context, perms, 222);
            } else {
                openCamra(uploadVideoSize);
            }
        } else {
            // Below API 23, permissions are granted at install time, so the camera opens directly.
            openCamra(uploadVideoSize);
        }
    }


    /**
     * open camra
     */
    public void openCamra(int size) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        try {
            File mediaFile = createMediaFile();
            fileUri = mediaFile == null ? null : Uri.fromFile(mediaFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The camera app writes the video to fileUri. When it is null, the capture app chooses its
        // own location.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // A value of 1 requests high quality, and 0 would request low.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // A size of 0 means no limit. The long cast keeps large values from overflowing: 2048 MB
        // as an int product would overflow 2^31, but as a long it gives 2,147,483,648.
        if (size != 0) {
            long fileSize_maxSize = ((long) size) * 1024 * 1024;
            //最大文件大小
            intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, fileSize_maxSize);
        }

        // The result returns to the host Activity with request code 2001, where it can be paired
        // with mValueCallback.
        Intent pickIntent = Intent.createChooser(intent, "File Chooser");
        ((Activity) context).startActivityForResult(pickIntent, 2001);
    }


    /**
     * toggled fullscreen
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            // Only one full-screen view is allowed at a time. A second request is dismissed at
            // once through its own callback, and the first stays shown.
            callback.onCustomViewHidden();
            return;
        }

        // The decor view is the window's root, so anything added here draws above the whole
        // Activity layout.
        FrameLayout decor = (FrameLayout) ((Activity) context).getWindow().getDecorView();

        int mBottomKeyboardHeightCurr = 0;

        // On API 19 and above with a navigation bar, the video height comes from
        // getBottomKeyboardHeight. In every other case the video fills the holder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (checkDeviceHasNavigationBar()) {
                mBottomKeyboardHeightCurr = getBottomKeyboardHeight();
                customViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mBottomKeyboardHeightCurr);
            } else {
                customViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        } else {
            customViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // The holder is black and swallows touches, so taps do not reach the web page underneath.
        fullscreenContainer = new FullscreenHolder(context);
        fullscreenContainer.addView(view, customViewParams);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        // Hides the status bar by setting FLAG_FULLSCREEN. hideCustomView clears it again.
        setStatusBarVisibility(false);
        customViewCallback = callback;
        // The WebView stays attached but invisible while the custom view is shown.
        this.setVisibility(View.INVISIBLE);
        isFullScreen = true;
    }

    /**
     * Black container for the custom full-screen view, added to the decor view by showCustomView.
     */
    static class FullscreenHolder extends LinearLayout {


        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }


        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Returning true consumes every touch that reaches the holder itself, so nothing falls
            // through to views behind it in the decor.
            return true;
        }
    }

    /**
     * hide custom fullscreen view
     */
    private void hideCustomView() {
        // Nothing to do when no fullscreen view is shown.
        if (customView == null) {
            // Without a shown view there is nothing to remove, and the callback is not touched.
            return;
        }
        // Remove the custom view from its container.
        this.setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) ((Activity) context).getWindow().getDecorView();
        // Removes the holder together with the video view inside it, then clears both references
        // so showCustomView will accept the next request.
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // The WebView is told the custom view is hidden only after it has been removed from the
        // window.
        customViewCallback.onCustomViewHidden();
        this.setVisibility(View.VISIBLE);
        isFullScreen = false;
    }


    /**
     * 判断是否存在虚拟导航栏
     */
    public boolean checkDeviceHasNavigationBar() {
        // The framework boolean config_showNavigationBar gives the default, and getIdentifier
        // returns 0 when it is absent, leaving false. The qemu.hw.mainkeys system property, read
        // by reflection, then overrides it: "1" forces false, "0" forces true, and any other value
        // keeps the resource result.
        boolean hasNavigationBar = false;
        Resources rs = getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
        }
        return hasNavigationBar;

    }

    public int getBottomKeyboardHeight() {
        // The real screen height comes from getAccurateScreenDpi, and twice the
        // navigation_bar_height dimension is subtracted. For example, 2340 px with a 126 px bar
        // gives 2340 - 252 = 2088.
        int viewUsableHigh = getAccurateScreenDpi()[1];

        DisplayMetrics dm = new DisplayMetrics();
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);

        Resources resources = getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        //获取NavigationBar的高度
        int height = resources.getDimensionPixelSize(resourceId);


        return viewUsableHigh - height * 2;
    }

    /**
     * Returns {width, height} in pixels from Display.getRealMetrics, called through reflection.
     * That measure includes the system bars, and both values stay 0 if the call fails.
     */
    public int[] getAccurateScreenDpi() {
        int widthPixels = 0;
        int heightPixels = 0;
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        try {
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, outMetrics);
            widthPixels = outMetrics.widthPixels;
            heightPixels = outMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new int[]{widthPixels, heightPixels};
    }

    private void setStatusBarVisibility(boolean visible) {
        // setFlags with mask FLAG_FULLSCREEN changes only that bit. visible=true clears it, so the
        // status bar shows, and false sets it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        ((Activity) context).getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * Returns a File in Movies/CameraDemo named VID_ plus a timestamp to the second, with a .mp4
     * extension. Two calls within the same second return the same name. The file itself is not
     * created here.
     */
    private File createMediaFile() throws IOException {

        //判断SD卡是否可用
        if (Utils.checkSDCardAvaliable()) {

            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_MOVIES), "CameraDemo");
            // Returns null when the folder cannot be created, so openCamra passes a null output
            // Uri.
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    Log.d(TAG, "failed to create directory");
                    return null;
                }
            }

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String date = dateFormat.format(new Date());
            String videoFileName = "VID_" + date;
            File outFile = new File(mediaStorageDir + File.separator + videoFileName + ".mp4");
            return outFile;

        }
        // Also returns null when the storage utility reports no card.
        return null;

    }

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Status 3 marks a finished page, and the progress argument is unused there.
            onProgressChangeStatus.onProgressChangeStatus(3, 0);

            if (!isWebAct) {

                if (onHideNevListener != null) {
                    // checkUrl lists the tab pages: on those the host shows its navigation, and on
                    // any other page it hides it.
                    if (checkUrl(url)) {
                        onHideNevListener.onShow();
                    } else {
                        onHideNevListener.onHide();
                    }
                }
            }

            curr_url = url;
            // Each finish of this home path clears the back history, so going back cannot leave
            // the home page. Only the first finish also pushes the device data.
            if (url.contains("00000002/app/index/index/index")) {
                if (isFirst) {
                    postBigData();
                    isFirst = false;
                }
                AutoSettingWebView.this.clearHistory();
            }
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Status 1 marks a page start.
            onProgressChangeStatus.onProgressChangeStatus(1, 0);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("ansen", "拦截url:" + url);
            // Returning true below cancels the load in this WebView, while super's false lets it
            // proceed.
            curr_url = "";
            if (url.equals("http://www.google.com/")) {
                Toast.makeText(context, "国内不能访问google,拦截该url", Toast.LENGTH_LONG).show();
                return true;
            }
            if (url.contains("paas/shop/paasstatic/c-static/templates/build/3Dexhibition.html")) {
                //请勿跳转
                return true;
            }
            // Any URL containing ".pdf", including in its query, is reopened in the bundled pdf.js
            // viewer, with the original URL appended as the file parameter.
            if (url.contains(".pdf")) {

                AutoSettingWebView.this.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + url);
                return true;

            } else if (url.contains("/index1/index1/index1.html") || url.contains("index.html#/result?state=true")) {
                if (onGoLogOutListener == null) {
                    PreferenceUtil.setIntValue("app_status", 9, context);
                    ((Activity) context).finish();

                    return true;
                }

            } else if (url.contains("/index.html#/car")) {

                // Without a check listener, the cart URL finishes the Activity with app_status 10.
                // With one, the listener gets the fixed tab label and the page still loads.
                if (onCheckWebViewListener == null) {
                    PreferenceUtil.setIntValue("app_status", 10, context);
                    ((Activity) context).finish();
                    return true;
                } else {
                    onCheckWebViewListener.onCheckWebView("购物车");
                }
            }
            // For a URL ending in qjbx%7CavatarPickPicture, getRequest decodes and splits the text
            // into ["qjbx", "avatarPickPicture"]. result[1] then selects the avatar picker.
            String[] result = getRequest(url, "qjbx");
            if (result.length > 1) {
                String type = result[1];
                if (isAvatarPickPicture(type)) {
                    uploadType = "avatar";
                    WebJSHelper.openImageSelector(context, true, 1, true);
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @TargetApi(21)
        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Passes every resource request through unchanged.
            return super.shouldInterceptRequest(view, request);
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // The alert is shown as a native dialog, but it is confirmed immediately. The page's
            // script therefore continues without waiting for the user to press the button.
            new AlertDialog.Builder(context).setMessage(message)
                    .setPositiveButton("确定", null).setCancelable(false)
                    .create().show();
            result.confirm();
            return true;
        }


        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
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
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Location is granted only when the origin's host equals the host of the server web
            // URL. retain=false means the decision is not remembered, so the next request asks
            // again.
            callback.invoke(origin, Uri.parse(BaseApplication.getInstance().getServerWebUrl()).getHost().equals(Uri.parse(origin).getHost()), false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {


            super.onReceivedTitle(view, title);
            Log.i("ansen", "网页标题:" + title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // Status 2 carries the load progress from 0 to 100.
            onProgressChangeStatus.onProgressChangeStatus(2, newProgress);

        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            mValueCallback = filePathCallback;
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            if (acceptTypes[0].equals("video/mp4,video/ogg,video/flv,video/mkv") || acceptTypes[0].equals("video/ogg") || acceptTypes[0].equals("video/flv") || acceptTypes[0].equals("video/mkv") || acceptTypes[0].equals("video/mp4")) {
                uploadType = "video";
                // 开启摄像头
                checkCamraPermission();
            } else if (acceptTypes[0].equals("image/*")) {
                uploadType = "progress";
                // 开启3.0图片选择器
                WebJSHelper.openImageSelector(context, true, 1, true);
            }
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            showCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            hideCustomView();
        }

        @Nullable
        @Override
        public View getVideoLoadingProgressView() {


            return super.getVideoLoadingProgressView();
        }
    };


    /**
     * WebView calls these methods on a background bridge thread. Most of them therefore post their
     * UI work through HttpUtils.runOnUiThread.
     */
    public class JavaScriptinterface {
        /**
         * Receives the same Context the outer view was built with, and it shadows the outer field
         * inside this class.
         */
        Context context;

        public JavaScriptinterface(Context c) {
            context = c;
        }

        //登录
        @JavascriptInterface
        public void PaasGoLogin(String status) {
            // Clears the cache, form data, cookies and stored login values before routing to login
            // with TOLOGIN. The status argument is not read. The catch covers only failures to
            // post the task.
            try {
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        AutoSettingWebView.this.clearCache(true);
                        AutoSettingWebView.this.clearFormData();

                        AutoSettingWebView.this.clearCookie(context);
                        //防止连续弹出登录界面
                        long currentTime = System.currentTimeMillis();
                        // Calls closer than 1000 ms are dropped. For example, a second call 400 ms
                        // after the first clears data again but does not open login a second time.
                        if (currentTime - mLoginTime > 1000) {
                            mLoginTime = currentTime;
                            ARouter.getInstance().build("/um/login").navigation((Activity) context, TOLOGIN);
                        }
                    }
                });
            } catch (Exception e) {
                AutoSettingWebView.this.reload();
            }
        }

        //退出登录
        @JavascriptInterface
        public void PaasGoLogout(String status) {

            try {
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Stores app_status 3 and clears the token in every case. Only the
                        // listener branch also clears cookies before notifying the host.
                        PreferenceUtil.setIntValue("app_status", 3, context);
                        BaseApplication.getInstance().clearToken();
                        if (onGoLogOutListener == null) {
                            ((Activity) context).finish();
                        } else {
                            AutoSettingWebView.this.clearCookie(context);
                            onGoLogOutListener.onGoLoginOut();
                        }
                    }
                });
            } catch (Exception e) {
            }

        }

        //返回
        @JavascriptInterface
        public void PaasGoBack(String status) {
            try {
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Log.e("12355", "goback_" + getUrl());
                        if (canGoBack()) {
                            String url = getUrl();
                            // A URL carrying "?params=" closes the Activity even when history
                            // exists. Otherwise the page goes back one entry, and with no history
                            // the Activity finishes.
                            if (url.contains("?params=")) {
                                ((Activity) context).finish();
                            } else {
                                goBack();
                            }
                        } else {
                            ((Activity) context).finish();
                        }
                    }
                });

            } catch (Exception e) {
                AutoSettingWebView.this.reload();
            }
        }

        /**
         * @param parameter 支付信息所需参数
         *                  {"contractBillcode":"购物单生成的单号","contractBlance":"余额或订金（0,1代表余额，2代表订金，3代表预付款）","customPoint":"礼券金额","contractSubCode: "子订单编码"}
         */
        @JavascriptInterface
        public void PaasOrderPay(String parameter) {
            // contractBlance selects the endpoint. "2" uses the sub-order endpoint and adds
            // contractSubCode, while "0" or "1" use the order endpoint. optString returns "" for
            // missing keys, so a missing contractBlance, or a value such as "3", matches no branch
            // and nothing opens.
            try {
                JSONObject jsonObject = new JSONObject(parameter);
                String contractBillcode = jsonObject.optString("contractBillcode");//购物单生成的单号
                String contractBlance = jsonObject.optString("contractBlance");
                if (contractBlance.equals("2")) {
                    String contractSubCode = jsonObject.optString("contractSubCode");
                    //子订单接口
                    ARouter.getInstance().build("/main/paytype").withString("url", "/web/pte/pay/saveOrderSubToPay.json").
                            withString("contractBlance", contractBlance).
                            withString("contractBillcode", contractBillcode).
                            withString("contractSubCode", contractSubCode).
                            navigation((Activity) context, TOPAYTYPE);

                } else if (contractBlance.equals("1") || contractBlance.equals("0")) {
                    // has() decides whether customPoint is forwarded, so a key present with an
                    // empty value is still sent.
                    if (jsonObject.has("customPoint")) {
                        String customPoint = jsonObject.optString("customPoint");
                        ARouter.getInstance().build("/main/paytype").withString("url", "/web/pte/pay/saveOrderToPay.json").
                                withString("contractBlance", contractBlance).
                                withString("contractBillcode", contractBillcode).
                                withString("customPoint", customPoint).
                                navigation((Activity) context, TOPAYTYPE);
                    } else {
                        ARouter.getInstance().build("/main/paytype").withString("url", "/web/pte/pay/saveOrderToPay.json").
                                withString("contractBlance", contractBlance).
                                withString("contractBillcode", contractBillcode).
                                navigation((Activity) context, TOPAYTYPE);
                    }
                }
            } catch (Exception e) {
            }
        }


        //拨打客服电话
        @JavascriptInterface
        public void PaasCallUp(String phoneNumber) {
            // Empty or null numbers are ignored. ACTION_DIAL only prefills the dialer, so no call
            // permission is needed.
            if (TextUtils.isEmpty(phoneNumber)) return;
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        //保存后来选择的车之后刷新页面
        @JavascriptInterface
        public void selCarList(String parameter) {
            AutoSettingWebView.this.reload();
        }

        //线上客服
        @JavascriptInterface
        public void PaasCustomerService(String parameter) {
            // This method and CustomerService() open the same contact list route, and this one's
            // argument is not read.
            ARouter.getInstance().build("/contact/list").navigation();
        }

        @JavascriptInterface
        public void CustomerService() {
            ARouter.getInstance().build("/contact/list").navigation();
        }

        //清除缓存
        @JavascriptInterface
        public void PaasDeleteCache(String status) {
            // Clears the HTTP cache, form data and the WebView databases, then confirms the result
            // with a long toast.
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AutoSettingWebView.this.clearCache(true);
                    AutoSettingWebView.this.clearFormData();
                    FileCacheUtil.cleanWebViewDatabases(context);
                    ToastUtil.showLongToast(context, "已清除缓存");
                }
            });
        }

        //日期选择器
        @JavascriptInterface
        public void PaasDatePicker(final String min_date) {
            HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            // The picker opens on today's date.
            Calendar curr_date = Calendar.getInstance(); //得到日历的一个实例，也可以在构造函数中取得。
            int year = curr_date.get(Calendar.YEAR);
            int month = curr_date.get(Calendar.MONTH);
            int day = curr_date.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datepicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // The picker's month is 0-based, so 1 is added, and no zero padding is
                    // applied. Picking the fifth day of the first month therefore gives the year
                    // followed by -1-5.
                    seleDate = (year + "-" + (month + 1) + "-" + dayOfMonth);

                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Sends the picked date back to the page through WebJSHelper on the UI
                            // thread.
                            WebJSHelper.datePickerResult(AutoSettingWebView.this, seleDate);
                        }
                    });
                }
            }, year, month, day);
            DatePicker picker = datepicker.getDatePicker();

            // min_date must use the yyyy-MM-dd pattern. A null or unparsable value throws, and the
            // exception is swallowed, leaving no minimum date.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date d = format.parse(min_date);
                picker.setMinDate(d.getTime());
            } catch (Exception e) {
            }
            datepicker.show();
            }
            });
        }
    }

    private boolean isAvatarPickPicture(String type) {

        // TextUtils.equals accepts null without throwing and returns false for it.
        return TextUtils.equals(type, "avatarPickPicture");
    }

    /**
     * Takes the text from the first occurrence of functionKey, URL-decodes it, and splits it on
     * the literal '|'. It returns an empty array when the key is absent or decoding fails.
     * Trailing empty parts are dropped by split.
     */
    public String[] getRequest(String urlString, String functionKey) {
        String[] result = new String[0];
        try {
            Integer index = urlString.indexOf(functionKey);
            String request = "";
            if (index > -1) {
                request = urlString.substring(index);
                // The one-argument URLDecoder.decode uses the platform default charset.
                request = URLDecoder.decode(request);
                result = request.split("\\|");

            }

        } catch (Exception e) {

        }
        return result;
    }


    /**
     * Builds 16 pipe-separated fields: "Android" followed by 15 stored preferences in a fixed
     * order. Missing preferences become empty strings so positions never shift. The result is
     * passed to the page's bigData function as a single-quoted string literal.
     */
    public void postBigData() {
        String deviceValue = "";
        deviceValue += "Android" + "|";                                //0.系统
        deviceValue += PreferenceUtil.getStringValue("osInfo", "", context) + "|";                              //1.操作系统信息
        deviceValue += PreferenceUtil.getStringValue("osVersion", "", context) + "|";                              //2.操作系统版本号
        deviceValue += PreferenceUtil.getStringValue("phoneType", "", context) + "|";                              //3.手机型号
        deviceValue += PreferenceUtil.getStringValue("deviceid", "", context) + "|";                              //4.手机deviceid 可为自定义id
        deviceValue += PreferenceUtil.getStringValue("phoneVersion", "", context) + "|";                              //5.手机app版本号
        deviceValue += PreferenceUtil.getStringValue("softVersion", "", context) + "|";                              //6.基座版本号
        deviceValue += PreferenceUtil.getStringValue("webType", "", context) + "|";                              //7.WIFI 2G 3G WIFI Unknown
        deviceValue += PreferenceUtil.getStringValue("operatorName", "", context) + "|";                              //8.cmcc ctt cut
        deviceValue += PreferenceUtil.getStringValue("location_longitude", "", context) + "|";                              //9.定位经度
        deviceValue += PreferenceUtil.getStringValue("location_latitude", "", context) + "|";                              //10.定位纬度
        deviceValue += PreferenceUtil.getStringValue("location_country", "", context) + "|";                              //11.定位国家
        deviceValue += PreferenceUtil.getStringValue("location_province", "", context) + "|";                              //12.定位省份
        deviceValue += PreferenceUtil.getStringValue("location_city", "", context) + "|";                              //13.定位城市
        deviceValue += PreferenceUtil.getStringValue("location_district", "", context) + "|";                              //14.定位区县
        deviceValue += PreferenceUtil.getStringValue("location_addrstr", "", context);                               //15.定位地址

        this.loadUrl("javascript:bigData('" + deviceValue + "');");
        Log.e("772011129", deviceValue);
    }

    //清除cookie及本地保存的登录信息
    public void clearCookie(Context context) {
        // CookieSyncManager.createInstance must run before getInstance on older APIs. All cookies
        // are removed, and then the eight stored login preferences are blanked.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        clearPreferenceUtil();
    }

    //清除所有本地保存的登录信息
    public void clearPreferenceUtil() {
        // Uses the outer context field, not the parameter passed to clearCookie.
        PreferenceUtil.setStringValue("set_cookie", "", context);
        PreferenceUtil.setStringValue("token_name", "", context);
        PreferenceUtil.setStringValue("token_value", "", context);
        PreferenceUtil.setStringValue("username", "", context);
        PreferenceUtil.setStringValue("passwd", "", context);
        PreferenceUtil.setStringValue("domain", "", context);
        PreferenceUtil.setStringValue("path", "", context);
        PreferenceUtil.setStringValue("expires", "", context);
    }

    //设置cookie(loadUrl)
    public void setCookie(String token_name, String token_value, String username) {
        // Drops session cookies, then writes cookies to the server URL plus "/" in this order:
        // key=<token_name>, the stored saas-user-app string if it is not empty,
        // <token_name>=<token_value>, expires=<expires>, token=1, and userName=<username>.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        cookieManager.removeSessionCookie();

        String cookieStr1 = "key=" + token_name;
        String domain = PreferenceUtil.getStringValue("domain", "", context);
        String path = PreferenceUtil.getStringValue("path", "", context);
        String expires = PreferenceUtil.getStringValue("expires", "", context);
        // Every cookie gets the same Domain, Path and expires attributes, read from preferences.
        // When those are empty, the attributes are written with empty values.
        cookieStr1 += ("; Domain=" + domain + "; Path=" + path + ";expires=" + expires + ";");
        cookieManager.setCookie(BaseApplication.getInstance().getServerUrl() + "/", cookieStr1);

        // With token_name "sid" and token_value "abc", this becomes the cookie sid=abc.
        String cookieStr3 = token_name + "=" + token_value;
        String saas_user_app = PreferenceUtil.getStringValue("saas-user-app", "", context);

        if (!TextUtils.isEmpty(saas_user_app)) {
            cookieManager.setCookie(BaseApplication.getInstance().getServerUrl() + "/", saas_user_app + "; Domain=" + domain + "; Path=" + path + ";expires=" + expires + ";");
        }

        cookieManager.setCookie(BaseApplication.getInstance().getServerUrl() + "/", cookieStr3 + "; Domain=" + domain + "; Path=" + path + ";expires=" + expires + ";");
        String cookieString = "expires=" + expires;
        cookieManager.setCookie(BaseApplication.getInstance().getServerUrl() + "/", cookieString + "; Domain=" + domain + "; Path=" + path + ";expires=" + expires + ";");
        String token = "token=1";
        cookieManager.setCookie(BaseApplication.getInstance().getServerUrl() + "/", token + "; Domain=" + domain + "; Path=" + path + ";expires=" + expires + ";");
        String userName = "userName=" + username;
        cookieManager.setCookie(BaseApplication.getInstance().getServerUrl() + "/", userName + "; Domain=" + domain + "; Path=" + path + ";expires=" + expires + ";");

        // sync() flushes the cookie store to disk on older APIs.
        CookieSyncManager.getInstance().sync();
    }

    //WebView存值(evaluateJavascript)
    public void loadSetCookie(String token_name, String token_value) {
        //传输数据
        evaluateJavascript("javascript:goRedirectUrl(" + "\"" + token_name + "," + token_value + "\"" + ")", new ValueCallback<String>() {
            // The page's goRedirectUrl receives one quoted string "name,value". The page reloads
            // after the script returns.
            @Override
            public void onReceiveValue(String value) {
                AutoSettingWebView.this.reload();
            }
        });
    }

    //更新cookie方法
    public void syncCookie(Context context, String url, String token_name, String token_value, String username) {
        // Writes four bare cookies to the given URL: key=<token_name>, <token_name>=<token_value>,
        // token=1 and userName=<username>. Unlike setCookie, it adds no Domain, Path or expires
        // attributes and no saas-user-app value.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        //设置是否允许cookie 默认允许
        cookieManager.setAcceptCookie(true);

        //删除会话cookie
        cookieManager.removeSessionCookie();

        //更新对应的cookie值
        String cookieString1 = "key=" + token_name;
        cookieManager.setCookie(url, cookieString1);
        String cookieString2 = token_name + "=" + token_value;
        cookieManager.setCookie(url, cookieString2);
        String cookieString3 = "token=1";
        cookieManager.setCookie(url, cookieString3);
        String cookieString4 = "userName=" + username;
        cookieManager.setCookie(url, cookieString4);

        CookieSyncManager.getInstance().sync();
    }

    public boolean checkUrl(String url) {
        Log.i(Config.TAG, "checkUrl_" + url);
        // True when the URL contains any of five tab paths. onPageFinished then calls onShow, and
        // otherwise onHide.
        return (url.contains("index/index/index.html")
                || url.contains("goodsclass/goodsclass/goodsclass.html")
                || url.contains("index.html#/car")
                || url.contains("index.html#/user")
                || url.contains("index1/index1/index1.html"));
    }


    /**
     * The page callbacks call this listener without a null check, so it must be set before the
     * first load.
     */
    public void setOnProgressChangeStatusListener(OnProgressChangeStatus onProgressChangeStatus) {
        this.onProgressChangeStatus = onProgressChangeStatus;
    }

    /**
     * Status values are 1 for page started, 2 for progress with 0 to 100, and 3 for page finished
     * with progress 0.
     */
    public interface OnProgressChangeStatus {
        void onProgressChangeStatus(int status, int progress);
    }

    /**
     * Whether this is set changes behaviour: without it, exit URLs and logout finish the Activity,
     * and with it, logout clears cookies and notifies the listener.
     */
    public void setOnGoLogOutListener(OnGoLogOutListener onGoLogOutListener) {
        this.onGoLogOutListener = onGoLogOutListener;
    }

    public interface OnGoLogOutListener {
        void onGoLoginOut();
    }

    /**
     * When set, the cart URL notifies this listener instead of finishing the Activity.
     */
    public void setOnCheckWebViewListener(OnCheckWebViewListener onCheckWebViewListener) {
        this.onCheckWebViewListener = onCheckWebViewListener;
    }

    public interface OnCheckWebViewListener {
        void onCheckWebView(String isTab);
    }

    /**
     * Skipped entirely while isWebAct is true.
     */
    public void setOnHideNevListener(OnHideNevListener onHideNevListener) {
        this.onHideNevListener = onHideNevListener;

    }

    public interface OnHideNevListener {
        void onShow();

        void onHide();

    }

}
