/*
 * Shows one menu section's web page in an AutoSettingWebView, with its address built from the
 * fragment arguments and the server web URL held by BaseApplication. onCreateView reads the
 * section title and the menuAction inside a JSON route. initView wires the web view callbacks and
 * the error page buttons, then init checks the network, syncs or clears login cookies from
 * PreferenceUtil and loads the page. Later resumes and tab visibility changes refresh the page.
 * onActivityResult handles returns from the login and payment screens by pushing new cookies or
 * calling a page script.
 */
package com.pelsano.module.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.base.BaseFragment;
import com.pelsano.module.PaasBaseComponent.ui.AutoSettingWebView;
import com.pelsano.module.PaasBaseComponent.utils.PreferenceUtil;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;
import com.pelsano.module.main.MainActivity;
import com.pelsano.module.main.R;

import org.json.JSONObject;

public class HomeFragment extends BaseFragment {
    public AutoSettingWebView webview;

    /**
     * Filled from preferences in init and again after a successful login; empty strings in init
     * mean there is no session.
     */
    String data_username, token_name, token_value;
    private static final String TAG = "PelsaNo";
    public LinearLayout llt_main_upload;
    private TextView error_back;
    /**
     * Request codes checked in onActivityResult to tell a login result from a payment result.
     */
    private static final int TOLOGIN = 1;
    private static final int TOPAYTYPE = 0x02;
    // 显示当前的状态加载信息的页面
    private RelativeLayout mErrorPage;
    private ProgressBar progressBar;

    /**
     * Both start empty so loadMainWebPage can call contains and append menuAction without a null
     * check when the route is missing or cannot be parsed.
     */
    private String menuName = "";
    private String menuAction = "";

    /**
     * SUCCESS equals Activity.RESULT_OK (-1), so a screen finishing with the standard OK result
     * matches it.
     */
    private static final int SUCCESS = -1;
    private static final int Fail = 2;

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_home, container, false);
        Bundle arguments = getArguments();
        String menu_route = arguments.getString("menu_route");
        menuName = arguments.getString("section_title");
        try {
            // menu_route is read as JSON such as {"menuAction":"cart"}; any parse error or missing
            // key is swallowed, leaving menuAction empty so the bare shop path loads.
            JSONObject jsonObject = new JSONObject(menu_route);
            menuAction = jsonObject.getString("menuAction");
        } catch (Exception e) {

        }

        // initView must run first because init reaches webview and mErrorPage through
        // showErrorPage and loadMainWebPage.
        initView(view);
        init(view);
        return view;
    }

    /**
     * Lets onResume skip the first resume, when init has only just started the load, and reload
     * only on later returns.
     */
    boolean isFirst = true;

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirst) {
            if (webview != null) {
                webview.reload();
            }
        }
        isFirst = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && webview != null) {
            // Unlike init, these reads default to null; a token is pushed only when token_name is
            // non-empty.
            String token_name = PreferenceUtil.getStringValue("token_name", null, getContext());
            String token_value = PreferenceUtil.getStringValue("token_value", null, getContext());
            String userName = PreferenceUtil.getStringValue("username", null, getContext());
            if (!TextUtils.isEmpty(token_name)) {
                //保存cooke
                webview.setCookie(token_name, token_value, userName);
                webview.loadSetCookie(token_name, token_value);
            }
            // The section titled 购物车 is refreshed through selCarList rather than a full page
            // reload.
            if (menuName.equals("购物车")) {
                webview.selCarList();
            } else {
                webview.reload();
            }
        }
    }

    public void initView(View view) {
        webview = (AutoSettingWebView) view.findViewById(R.id.webView);
        webview.setOnProgressChangeStatusListener(new AutoSettingWebView.OnProgressChangeStatus() {
            @Override
            public void onProgressChangeStatus(int onChangeStatus, int newProgress) {
                // Status 1 resets and shows the bar, 2 reports progress, and 3 hides the bar; any
                // other value is ignored.
                if (onChangeStatus == 1) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(0);
                } else if (onChangeStatus == 2) {
                    progressBar.setProgress(newProgress);
                } else if (onChangeStatus == 3) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        webview.setOnGoLogOutListener(new AutoSettingWebView.OnGoLogOutListener() {
            @Override
            public void onGoLoginOut() {
                ((MainActivity) getContext()).loginOut();
            }
        });
        webview.setOnCheckWebViewListener(new AutoSettingWebView.OnCheckWebViewListener() {
            @Override
            public void onCheckWebView(String url) {
                // History and cache are cleared before the home page reloads, so the back stack
                // starts fresh; the activity then receives the checked url.
                webview.clearHistory();
                webview.clearCache(true);
                loadMainWebPage(getHomeUrl());
                ((MainActivity) getContext()).checkWebView(url);
            }
        });
        // These casts require the fragment to be attached to MainActivity, whose card_view is
        // hidden or shown on request from the page.
        webview.setOnHideNevListener(new AutoSettingWebView.OnHideNevListener() {
            @Override
            public void onHide() {
                ((MainActivity) getContext()).card_view.setVisibility(View.GONE);
            }

            @Override
            public void onShow() {
                ((MainActivity) getContext()).card_view.setVisibility(View.VISIBLE);
            }
        });
        mErrorPage = (RelativeLayout) view.findViewById(R.id.error_page);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        llt_main_upload = (LinearLayout) view.findViewById(R.id.llt_main_upload);

        //刷新按钮
        TextView reloadView = (TextView) view.findViewById(R.id.click_to_refresh);
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refresh button reloads home only when there is no back history; otherwise a
                // click does nothing.
                if (!webview.canGoBack()) {
                    loadMainWebPage(getHomeUrl());
                    Log.i(TAG, "mReloadView load");
                }
            }
        });
        error_back = (TextView) view.findViewById(R.id.error_back);
        // Unlike the refresh button, the back button always reloads the home page.
        error_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMainWebPage(getHomeUrl());
            }
        });
    }

    public void init(View view) {
        // With no connectivity service or no active network, the error page and a toast appear and
        // nothing loads; with a network that is not available, only the toast shows.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            Log.i(TAG, "initData");
            showErrorPage();
            ToastUtil.showShortToast(getActivity(), getString(R.string.check_network));
            return;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            Log.i(TAG, "initData");
            showErrorPage();
            ToastUtil.showShortToast(getActivity(), getString(R.string.check_network));
        } else {
            boolean available = networkInfo.isAvailable();
            if (!available) {
                ToastUtil.showShortToast(getActivity(), getString(R.string.check_network));
            } else {
                token_name = PreferenceUtil.getStringValue("token_name", "", getActivity());
                token_value = PreferenceUtil.getStringValue("token_value", "", getActivity());
                data_username = PreferenceUtil.getStringValue("username", "", getActivity());
                // Both token parts must be non-empty to set the cookie; otherwise every saved
                // preference and the web cookies are cleared, logging the user out locally before
                // the page loads.
                if (!TextUtils.isEmpty(token_name) && !TextUtils.isEmpty(token_value)) {
                    webview.setCookie(token_name, token_value, data_username);
                } else {
                    PreferenceUtil.clearSharePref(getActivity());
                    //清除cookie
                    webview.clearCookie(getActivity());
                }
                loadMainWebPage(getHomeUrl());
            }
        }
    }

    //加载首页
    private void loadMainWebPage(String mainUrl) {
        // With base B, menuAction "/list.html" gives B/paas/shop/list.html, while "order" gives
        // B/paas/shop-master/index.html#/order, a hash route; an empty menuAction has no ".html"
        // and gives B/paas/shop-master/index.html#/.
        if (menuAction.contains(".html")) {
            mainUrl = mainUrl + "/paas/shop";
        } else {
            mainUrl = mainUrl + "/paas/shop-master/index.html#/";
        }
        String sUrl = mainUrl + menuAction;
        Log.e("12355", sUrl);
        // The page replaces an error page shown while the network was down.
        mErrorPage.setVisibility(View.GONE);
        webview.setVisibility(View.VISIBLE);
        webview.loadUrl(sUrl);
    }

    //获取webview主页地址
    private String getHomeUrl() {
        // The home URL is only the server web URL; loadMainWebPage adds the shop path and
        // menuAction.
        String apiUrlPath = getApiUrlPath();
        return apiUrlPath;
    }

    private String getApiUrlPath() {
        String apiUrlPath = BaseApplication.getInstance().getServerWebUrl();
        return apiUrlPath;
    }

    private void showErrorPage() {
        Log.i(TAG, "showErrorPage");
        // The reverse of the visibility switch in loadMainWebPage.
        mErrorPage.setVisibility(View.VISIBLE);
        webview.setVisibility(View.GONE);
    }

    @Override   //登录、支付页面返回
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TOLOGIN) {
            // After login the new token is read back and pushed into the web view as cookies.
            if (resultCode == SUCCESS) {
                token_name = PreferenceUtil.getStringValue("token_name", null, getActivity());
                token_value = PreferenceUtil.getStringValue("token_value", null, getActivity());
                String userName = PreferenceUtil.getStringValue("username", null, getActivity());
                webview.setCookie(token_name, token_value, userName);
                webview.loadSetCookie(token_name, token_value);
            } else if (resultCode == 1) {
                if (webview.canGoBack()) {
                    WebBackForwardList webBackForwardList = webview.copyBackForwardList();
                    webview.loadUrl(webBackForwardList.getItemAtIndex(0).getUrl());
                }
                ToastUtil.showShortToast(getActivity(), "取消登录");
            }
        } else if (requestCode == TOPAYTYPE) {
            if (resultCode == SUCCESS) {
                String contractBillcode = PreferenceUtil.getStringValue("contractBillcode", "", getActivity());
                // 转义后作为JS字符串参数传入
                String script = "javascript:goPayResult(" + JSONObject.quote(contractBillcode) + ")";
                webview.evaluateJavascript(script, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            } else if (resultCode == Fail) {
                ToastUtil.showShortToast(getActivity(), "支付失败");
            } else {
                ToastUtil.showShortToast(getActivity(), "取消支付");
            }
        }
    }
}
