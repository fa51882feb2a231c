/*
 * Shows a web page inside a fragment, built from the application's server web URL and a menu
 * action passed in the fragment arguments. On creation it finds its views, then checks
 * connectivity: with no connection it shows an error page and a toast. Otherwise it either sets
 * the stored login token as a cookie or clears preferences and cookies, then loads the page. The
 * error page's buttons reload the home page, the web view reloads whenever the fragment becomes
 * visible, and a camera-permission result starts a video or picture capture.
 */
package com.pelsano.module.main.fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.base.BaseFragment;
import com.pelsano.module.PaasBaseComponent.ui.AutoSettingWebView;
import com.pelsano.module.PaasBaseComponent.utils.ImageTools;
import com.pelsano.module.PaasBaseComponent.utils.PreferenceUtil;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;
import com.pelsano.module.main.R;

public class WebViewFragment extends BaseFragment {

    private static final String TAG = "PelsaNo";


    public AutoSettingWebView webview;

    private ProgressBar progressBar;

    private View view;
    private int uploadImageIndex = 0;                //上传图片
    private int uploadImageSize = 0;                //上传图片
    /**
     * Passed to webview.openCamra when camera permission is granted for a video upload.
     */
    private int uploadVideoSize = 5;
    private RelativeLayout mErrorPage;                //error
    private TextView error_back;
    String token_name;
    String token_value;
    String data_username;
    private String menuName = "";
    private String menuAction = "";

    public LinearLayout llt_main_upload;
    private static final int SUCCESS = -1;
    private static final int Fail = 2;
    private static final int TOLOGIN = 1;
    private static final int TOPAYTYPE = 2;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        view = inflater.inflate(R.layout.fragment_webview, container, false);
        // The caller must supply section_title and menuAction; menuAction is appended to every URL
        // loadMainWebPage builds.
        Bundle bundle = getArguments();
        menuName = bundle.getString("section_title");
        menuAction = bundle.getString("menuAction");

        // initView must run before init, because init may call showErrorPage and loadMainWebPage,
        // which use mErrorPage and webview assigned in initView.
        initView(view);
        init(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check skips reloads that arrive before onCreateView has run initView.
        if (isVisibleToUser && webview != null){
            webview.reload();
        }
    }

    public void initView(View v) {

        webview = (AutoSettingWebView) v.findViewById(R.id.webView);
        // The listener uses progressBar, which is assigned a few lines below; this works because
        // progress callbacks only come once a page loads, after initView has finished.
        webview.setOnProgressChangeStatusListener(new AutoSettingWebView.OnProgressChangeStatus() {
            @Override
            public void onProgressChangeStatus(int status, int newProgress) {
                // 1: show the bar, 2: update progress, 3: hide the bar
                if (status == 1){
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(0);
                }else if (status == 2){
                    progressBar.setProgress(newProgress);
                }else if (status == 3){
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        mErrorPage = (RelativeLayout) v.findViewById(R.id.error_page);

        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);

        llt_main_upload = (LinearLayout) v.findViewById(R.id.llt_main_upload);
        TextView reload = (TextView) v.findViewById(R.id.click_to_refresh);
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only returns to the home page when the web view has no back history; otherwise
                // the tap does nothing.
                if (!webview.canGoBack()) {
                    loadMainWebPage(getHomeUrl());
                    Log.i(TAG, "mReloadView load");
                }
            }
        });

        error_back = (TextView) v.findViewById(R.id.error_back);
        error_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the refresh link, this loads the home page regardless of back history.
                loadMainWebPage(getHomeUrl());
            }
        });
    }

    public void init(View v) {

        ConnectivityManager networkManager =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both show the error page; a network that
        // is present but not available only shows the toast, leaving the views unchanged.
        if (networkManager == null) {
            Log.i(TAG, "initData");
            showErrorPage();
            ToastUtil.showShortToast(getActivity(),getString(R.string.check_network));
        } else {
            final NetworkInfo networkInfo = networkManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                Log.i(TAG, "initData");
                showErrorPage();
                ToastUtil.showShortToast(getActivity(),getString(R.string.check_network));
            }else if (!networkInfo.isAvailable()) {
                ToastUtil.showShortToast(getActivity(),getString(R.string.check_network));
            } else {
                token_name = PreferenceUtil.getStringValue("token_name", "", getActivity());
                token_value = PreferenceUtil.getStringValue("token_value", "", getActivity());
                data_username = PreferenceUtil.getStringValue("username", "", getActivity());

                // The cookie is set only when both token name and value are non-empty; if either
                // is missing, all preferences and cookies are cleared so the page loads without a
                // login.
                if (!TextUtils.isEmpty(token_name) && !TextUtils.isEmpty(token_value)) {
                    webview.setCookie(token_name, token_value, data_username);
                } else {
                    PreferenceUtil.clearSharePref(getActivity());
                    webview.clearCookie(getActivity());
                }

                loadMainWebPage(getHomeUrl());
            }
        }
    }

    private void loadMainWebPage(String homeUrl) {
        String appPath = "";
        // For example, menuAction "orders" gives homeUrl + "/paas/shop-master/index.html#/orders",
        // while "/cart.html" gives homeUrl + "/paas/shop/cart.html".
        if (!menuAction.contains(".html")) {
            appPath = homeUrl + "/paas/shop-master/index.html#/";
        } else {
            appPath = homeUrl + "/paas/shop";
        }

        String url = appPath + menuAction;
        Log.e("12355", url);
        // The page replaces an error page shown while the network was down.
        mErrorPage.setVisibility(View.GONE);
        webview.setVisibility(View.VISIBLE);
        webview.loadUrl(url);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 222: {
                // Only the first grant result is checked, so the request is expected to ask for
                // the camera permission alone.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // A "video" upload opens the web view's camera with uploadVideoSize (5); any
                    // other uploadType takes a picture through ImageTools.
                    if (webview.uploadType.equals("video")) {
                        webview.openCamra(uploadVideoSize);
                    } else {
                        ImageTools.getPictureFromCamera(getActivity());
                    }

                } else {
                    // If the permission is denied or the result is empty, a short toast is shown
                    // and nothing is opened.
                    Toast.makeText(getActivity(), "很遗憾你把相机权限禁用了。请务必开启相机权限享受我们提供的服务吧。", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 回到主页
     */
    private String getHomeUrl() {
        // The home URL is the same server web URL used as the base for all page loads.
        String homeUrl = getApiUrlPath();
        return homeUrl;
    }

    private String getApiUrlPath() {
        String apiUrlPath = BaseApplication.getInstance().getServerWebUrl();
        return apiUrlPath;
    }

    private void showErrorPage() {
        Log.i(TAG, "showErrorPage");
        // The opposite of loadMainWebPage: the error page is shown and the web view hidden, until
        // a later page load reverses it.
        mErrorPage.setVisibility(View.VISIBLE);
        webview.setVisibility(View.GONE);
    }
}
