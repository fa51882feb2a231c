package com.pelsano.module.PaasBaseComponent.base;

import android.app.Activity;
import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.tu.loadingdialog.LoadingDailog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.HttpHeaders;
import com.pelsano.module.PaasBaseComponent.R;
import com.pelsano.module.PaasBaseComponent.utils.DialogUtils;
import com.pelsano.module.PaasBaseComponent.utils.PreferenceUtil;

/**
 * The application: its settings (server and web addresses, environment, saas codes, WeChat id),
 * the common request headers with the session cookie, and the start of ARouter and OkGo.
 * The addresses and the environment come from resources; the system properties shop.server,
 * shop.web and shop.env override them.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    /** True while the login screen is open. */
    public boolean isLogin = false;

    public LoadingDailog appLoadDialog;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ARouter.init(this);
        OkGo.getInstance().init(this);
    }

    private String setting(String property, int res) {
        return System.getProperty(property, getString(res));
    }

    public String getServerUrl() {
        return setting("shop.server", R.string.server_url);
    }

    public String getServerWebUrl() {
        return System.getProperty("shop.web", setting("shop.server", R.string.server_web_url));
    }

    public String getAppEnvironment() {
        return setting("shop.env", R.string.app_environment);
    }

    public String getSaas_proappcode() {
        return getString(R.string.saas_proappcode);
    }

    public String getSaas_tenantcode() {
        return getString(R.string.saas_tenantcode);
    }

    public String getAppIdWx() {
        return getString(R.string.app_id_wx);
    }

    /** Common headers: the app's user agent, the saas codes and the session cookie when logged in. */
    public HttpHeaders getHeaders() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("User-Agent", "qj-app");
        if (!getSaas_proappcode().isEmpty()) {
            headers.put("saas-proappcode", getSaas_proappcode());
        }
        if (!getSaas_tenantcode().isEmpty()) {
            headers.put("saas-tenantcode", getSaas_tenantcode());
        }
        String name = PreferenceUtil.getStringValue("token_name", "", this);
        String value = PreferenceUtil.getStringValue("token_value", "", this);
        if (!name.isEmpty() && !value.isEmpty()) {
            headers.put("Cookie", name + "=" + value);
        }
        return headers;
    }

    /** Drops the session cookies and the cached answers that OkGo keeps. */
    public void clearToken() {
        OkGo.getInstance().getCookieJar().getCookieStore().removeAllCookie();
        CacheManager.getInstance().clear();
    }

    public void initLoading(Activity activity, String msg) {
        appLoadDialog = DialogUtils.createLoadingDialog(activity, msg);
    }
}
