/*
 * Hosts one WebViewFragment inside frame_layout and routes the activity's system events into that
 * fragment's web view. ViewSelected creates and adds the fragment only while currentFragment is
 * still null; onSaveInstanceState stores it and onCreate restores it after recreation. The back
 * key walks the web history or closes the screen. onActivityResult pushes login cookies or payment
 * results into the page and hands every other request, like permission results, to the shared
 * WebUpload helper. Almost every handler casts currentFragment to WebViewFragment, so they depend
 * on ViewSelected or the restore having set it.
 */
package com.pelsano.module.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelsano.module.PaasBaseComponent.base.BaseNewActivity;
import com.pelsano.module.PaasBaseComponent.utils.PreferenceUtil;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;
import com.pelsano.module.main.fragment.WebViewFragment;
import com.pelsano.module.main.util.WebUpload;

/**
 * 功能描述：虚拟框架页面
 */
@Route(path = "/main/webview")
public class WebView1Activity extends BaseNewActivity {

    public LinearLayout card_view;
    private FrameLayout frame_layout;

    private int GPS_REQUEST_CODE = 10;
    private static final String TAG = "Locition";
    private static final int LOCATION = 1;
    private static final int BAIDU_READ_PHONE_STATE = 100;
    private static final String ARG_SECTION_TITLE = "section_title";
    private static final String ARG_MENU_ROUTE = "menu_route";

    private static final String ARG_SAVED_CONTENT = "mContent";
    private static final int homeNum = 0;
    private static final int categoryNum = 1;
    private static final int shoppingcartNum = 2;
    private static final int mineNum = 3;
    /**
     * TOLOGIN and TOPAYTYPE are the request codes that onActivityResult checks; any other request
     * code goes to WebUpload.
     */
    private static final int TOLOGIN = 0x01;
    private static final int TOPAYTYPE = 0x02;
    private static final int REQUEST_PERMISSION_LOCATION = 255;
    /**
     * -1 is the value of Activity.RESULT_OK, so a login or payment screen that finishes with
     * RESULT_OK reaches the success branches.
     */
    private static final int SUCCESS = -1;
    /**
     * Holds the same value as TOPAYTYPE, but it is compared only against result codes, never
     * request codes.
     */
    private static final int Fail = 0x02;
    private static final int STATUS_NARMAL = 0;

    //回到登入页面，并开启登入状态
    private static final int STATUS_LOGIN = 1;
    //登入后未登入点击了取消登入按钮时的状态
    private static final int STATUS_LOGIN_CANCEL = 2;
    //不需要登入点击了登出按钮，弹出登入时点击取消按钮时的状态
    private static final int STATUS_LOGIN_LOGOUT = 3;
    //登入成功
    private static final int STATUS_LOGIN_SUCCESS = 4;
    //支付成功
    private static final int STATUS_PAY_SUCCESS = 5;
    //支付取消
    private static final int STATUS_PAY_CANCEL = 6;
    //支付失败
    private static final int STATUS_PAY_FAIL = 7;
    //返回支付审核状态
    private static final int STATUS_PAY_HUIDAIAO = 9;
    private static final int STATUS_CAR_HUIDAIAO = 10;
    /**
     * The single fragment this screen shows; it is saved and restored under ARG_SAVED_CONTENT so
     * recreation reuses it instead of adding a copy.
     */
    private Fragment currentFragment;
    String token_value;
    String token_name;

    /**
     * Built while the activity is constructed and shared by the upload result and permission
     * callbacks, which both pass it the current web view.
     */
    private WebUpload upload = new WebUpload(this);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR takes effect from API 23; on API 21 and 22 only the
        // translucent flag changes the bar.
        if (Build.VERSION.SDK_INT >= 21) {//设置状态栏透明
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//激活状态栏透明
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);//状态栏图标设为深色
        }
        // After process or configuration recreation the fragment manager re-attaches the old
        // fragment; fetching it here keeps ViewSelected from adding a second one.
        if (savedInstanceState != null) {
            currentFragment = getSupportFragmentManager().getFragment(savedInstanceState, ARG_SAVED_CONTENT);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {//页面资源回收后重新加载Fragment处理
        super.onSaveInstanceState(outState);
        // putFragment needs a fragment held by the manager, so nothing is saved if ViewSelected
        // has not yet created one.
        if (currentFragment != null) {
            getSupportFragmentManager().putFragment(outState, ARG_SAVED_CONTENT, currentFragment);
        }
    }

    @Override
    protected void initBarView() {
        // This layout supplies the frame_layout and card_view views that initView looks up.
        setContentView(R.layout.activity_webview1);
        setTitleBarGone(true);
    }

    @Override
    protected void initView() {
        super.initView();
        frame_layout = (FrameLayout) findViewById(R.id.frame_layout);
        card_view = (LinearLayout) findViewById(R.id.card_view);
        ViewSelected();
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With history present, a current URL containing "?params=" closes the screen instead
            // of going back, so a page such as ".../index?params=x" acts as the root.
            if (((WebViewFragment) currentFragment).webview.canGoBack()) {
                if(((WebViewFragment) currentFragment).webview.getUrl().contains("?params=")){
                    this.finish();
                }else {
                    ((WebViewFragment) currentFragment).webview.goBack();//返回上一页面
                }
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login results refresh cookies; payment results call into the page; any other request
        // code belongs to the upload flow.
        if (requestCode == TOLOGIN) {
            switch (resultCode) {
                case SUCCESS://登入成功
                    // Token name, value and username come from preferences with null defaults and
                    // are given to the web view as cookies, then passed to the page.
                    token_name = PreferenceUtil.getStringValue("token_name", null, this);
                    token_value = PreferenceUtil.getStringValue("token_value", null, this);
                    String username = PreferenceUtil.getStringValue("username", null, this);
                    ((WebViewFragment) currentFragment).webview.setCookie(token_name, token_value, username);
                    ((WebViewFragment) currentFragment).webview.loadSetCookie(token_name, token_value);//动态传入cookice参数
                    break;
                // STATUS_LOGIN (1) is treated as a cancelled login; entry 0 of the back-forward
                // list, the first page loaded, is reloaded rather than stepping back one page.
                case STATUS_LOGIN://取消登入
                    if (((WebViewFragment) currentFragment).webview.canGoBack()) {//返回根目录
                        ((WebViewFragment) currentFragment).webview.loadUrl(((WebViewFragment) currentFragment).webview.copyBackForwardList().getItemAtIndex(0).getUrl());
                    }
                    ToastUtil.showShortToast(this, "取消登录");
                    break;
            }
        } else if (requestCode == TOPAYTYPE) {
            switch (resultCode) {
                case SUCCESS:
                    // The bill code defaults to "" and is placed inside double quotes, so code
                    // "A1" runs javascript:goPayResult("A1"); the script's return value is
                    // ignored.
                    String contractBillcode = PreferenceUtil.getStringValue("contractBillcode", "", this);
                    ((WebViewFragment) currentFragment).webview.evaluateJavascript("javascript:goPayResult(\"" + contractBillcode + "\")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            //不处理JS返回值
                        }
                    });
                    break;
                case Fail:
                    ToastUtil.showShortToast(this, "支付失败");
                    break;
                // Any other result code, including RESULT_CANCELED (0), is reported as a cancelled
                // payment.
                default:
                    ToastUtil.showShortToast(this, "取消支付");
                    break;
            }
        } else {
            // Passes the web view and its upload layout along so WebUpload can deliver the chosen
            // file back to the page.
            upload.onActivityResult(((WebViewFragment) currentFragment).webview, ((WebViewFragment) currentFragment).llt_main_upload, requestCode, resultCode, data);
        }
    }

    public void ViewSelected() {
        // Shows currentFragment, creating it with tag "webview" the first time; the transaction is
        // committed at once.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //如果为空则初始化
        if (currentFragment == null) {
            currentFragment = getWebFragment("webview");
            transaction.add(R.id.frame_layout, currentFragment, "webview");
        }
        transaction.show(currentFragment);
        // Marks the shown fragment as visible to the user.
        currentFragment.setUserVisibleHint(true);
        transaction.commit();
    }

    public Fragment getWebFragment(String strContext) {  //得到 列表节点对应的Fragment
        // The fragment receives the section title plus the launching intent's "menuAction" extra,
        // which is null when the intent has no such extra.
        Fragment fragment = new WebViewFragment();
        if (fragment != null) {
            Bundle args = new Bundle();
            args.putString(ARG_SECTION_TITLE, strContext);
            if (getIntent() != null) {
                String menuAction = getIntent().getStringExtra("menuAction");
                args.putString("menuAction", menuAction);
            }
            fragment.setArguments(args);
        }
        return fragment;
    }

    //处理分配的权限回调
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are forwarded with the web view so WebUpload can act on grants for
        // its own request codes.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        upload.onRequestPermissionsResult(((WebViewFragment) currentFragment).webview, requestCode, grantResults);
    }
}
