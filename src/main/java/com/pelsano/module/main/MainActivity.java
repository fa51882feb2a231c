/*
 * Hosts the app's tab screens: a row of bottom buttons in card_view, one for each entry of a menu
 * JSON array, each showing its fragment in frame_layout. init first applies the menu cached in
 * preferences under topPerMenuList, then fetches a fresh copy, and setMenu rebuilds only when the
 * text differs. buttons, menus and fragments line up by tab index, and a tab's fragment is created
 * when it is first selected. onResume reacts to an app_status preference, the back key walks web
 * history first, and activity and permission results go to the current fragment or the web upload
 * helper.
 */
package com.pelsano.module.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.base.BaseFragment;
import com.pelsano.module.PaasBaseComponent.base.BaseNewActivity;
import com.pelsano.module.PaasBaseComponent.utils.PreferenceUtil;
import com.pelsano.module.PaasCartComponent.fragment.ShoppingCartFragment;
import com.pelsano.module.main.fragment.CategoryFragment;
import com.pelsano.module.main.fragment.HomeFragment;
import com.pelsano.module.main.fragment.MineFragment;
import com.pelsano.module.main.util.BottomMenuButton;
import com.pelsano.module.main.util.WebUpload;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：原生底部菜单框架页面，菜单来自服务器的顶部菜单
 */
public class MainActivity extends BaseNewActivity {

    /**
     * Holds the bottom buttons; setMenu clears and refills it.
     */
    public LinearLayout card_view;

    /**
     * Request codes whose results onActivityResult forwards to the current fragment; a TOLOGIN
     * result may also carry a new menu.
     */
    private static final int TOLOGIN = 0x01;
    private static final int TOPAYTYPE = 0x02;
    //返回支付审核状态
    private static final int STATUS_PAY_HUIDAIAO = 9;
    /**
     * These two values are compared with the app_status preference in onResume.
     */
    private static final int STATUS_CAR_HUIDAIAO = 10;

    private Fragment currentFragment;
    /**
     * The last menu text applied; setMenu compares against it to skip rebuilding an unchanged
     * menu.
     */
    private String menuList = "";
    private final List<BottomMenuButton> buttons = new ArrayList<>();
    private final List<JSONObject> menus = new ArrayList<>();
    /**
     * One slot per tab, null until that tab is selected; replaced by a new array whenever the menu
     * is rebuilt.
     */
    private Fragment[] fragments = new Fragment[0];
    private final WebUpload upload = new WebUpload(this);

    @Override
    protected void initBarView() {
        setContentView(R.layout.activity_main);
        setTitleBarGone(true);
    }

    @Override
    protected void initView() {
        super.initView();
        card_view = (LinearLayout) findViewById(R.id.card_view);
    }

    @Override
    protected void init() {
        super.init();
        // The cached menu goes first, so tabs can appear before the request returns; the fetched
        // copy then rebuilds them only if its text differs.
        setMenu(PreferenceUtil.getStringValue("topPerMenuList", "", this));
        getMenu();
    }

    @Override
    protected void onResume() {
        super.onResume();
        int status = PreferenceUtil.getIntValue("app_status", 0, this);
        // The flag is reset to 0 before acting, so each stored status causes exactly one jump.
        if (status == STATUS_CAR_HUIDAIAO) {
            PreferenceUtil.setIntValue("app_status", 0, this);
            checkWebView("购物车");
        } else if (status == STATUS_PAY_HUIDAIAO) {
            PreferenceUtil.setIntValue("app_status", 0, this);
            selectTab(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the home tab's and the category tab's web views are checked; any other tab gives
        // null, and back then falls to the default handling.
        WebView webview = currentFragment instanceof HomeFragment ? ((HomeFragment) currentFragment).webview
                : currentFragment instanceof CategoryFragment ? (WebView) currentFragment.getView().findViewById(R.id.webview) : null;
        // A back press is consumed only when that web view has history to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview != null && webview.canGoBack()) {
            webview.goBack();//返回上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** 获取顶部菜单 */
    private void getMenu() {
        OkGo.<String>get(BaseApplication.getInstance().getServerUrl() + "/web/mi/mindex/getTopPerMenuList.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        setMenu(response.body());
                    }
                });
    }

    /** 保存菜单并生成底部按钮；菜单未变时不重建 */
    private void setMenu(String body) {
        try {
            // The text is parsed before it is cached, so invalid text throws here and the cache
            // keeps the last valid menu.
            JSONArray array = new JSONArray(body);
            // Saved even when unchanged.
            PreferenceUtil.setStringValue("topPerMenuList", body, this);
            if (body.equals(menuList)) {
                return;
            }
            menuList = body;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    transaction.remove(fragment);
                }
            }
            // commitNow runs the removal at once, so the old tab fragments are gone before
            // selectTab adds new ones under the same "tab" + index tags.
            transaction.commitNowAllowingStateLoss();
            card_view.removeAllViews();
            buttons.clear();
            menus.clear();
            // Cleared so selectTab(0) does not try to hide a fragment that was just removed.
            currentFragment = null;
            fragments = new Fragment[array.length()];
            for (int i = 0; i < array.length(); i++) {
                JSONObject menu = array.getJSONObject(i);
                BottomMenuButton button = new BottomMenuButton(this);
                button.setMenuName(menu.optString("menuName"));
                button.setMenuIcon(menu.optString("menuDefaultClass"));
                final int index = i;
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectTab(index);
                    }
                });
                // Width 0 with weight 1 gives each button an equal share; with four menus, each
                // takes a quarter of the row.
                card_view.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                buttons.add(button);
                menus.add(menu);
            }
            // With an empty array, fragments has length 0 and this call returns at once.
            selectTab(0);
        } catch (Exception e) {
            // 菜单为空或无法解析时保留原有按钮
        }
    }

    /** 切换到第index个菜单页面 */
    public void selectTab(int index) {
        // Returns quietly for any index past the last tab, for example when no menu has loaded.
        if (index >= fragments.length) {
            return;
        }
        for (BottomMenuButton button : buttons) {
            button.resetting();
        }
        buttons.get(index).setMenuIconColor();
        buttons.get(index).setMenuTextColor();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
            // The hidden tab gets a false visibility hint and the shown one a true hint; the cart
            // fragment reloads when it receives true.
            currentFragment.setUserVisibleHint(false);
        }
        // A tab's fragment is created and added on first selection only; later selections just
        // show it.
        if (fragments[index] == null) {
            fragments[index] = getFragment(menus.get(index));
            transaction.add(R.id.frame_layout, fragments[index], "tab" + index);
        }
        currentFragment = fragments[index];
        transaction.show(currentFragment);
        currentFragment.setUserVisibleHint(true);
        // The commit runs later and is allowed even after the activity's state has been saved.
        transaction.commitAllowingStateLoss();
    }

    /** 菜单对应的页面：我的、分类、购物车为原生页面，其余为网页 */
    private Fragment getFragment(JSONObject menu) {
        String menuName = menu.optString("menuName");
        Fragment fragment;
        // "我的" is checked before the goodsclass action. A category tab is returned without the
        // title and route arguments that the other tabs get.
        if (menuName.equals("我的")) {
            fragment = new MineFragment();
        } else if (menu.optString("menuAction").contains("goodsclass")) {
            return new CategoryFragment();
        } else if (menuName.equals("购物车")) {
            fragment = new ShoppingCartFragment();
        } else {
            fragment = new HomeFragment();
        }
        // Each tab receives its title and the whole menu entry as JSON text.
        Bundle args = new Bundle();
        args.putString(BaseFragment.ARG_SECTION_TITLE, menuName);
        args.putString(BaseFragment.ARG_MENU_ROUTE, menu.toString());
        fragment.setArguments(args);
        return fragment;
    }

    /** 页面要求切换到名为menuName的菜单，如购物车 */
    public void checkWebView(String menuName) {
        // Selects the first tab with that name; if no tab matches, nothing happens.
        for (int i = 0; i < menus.size(); i++) {
            if (menus.get(i).optString("menuName").equals(menuName)) {
                selectTab(i);
                return;
            }
        }
    }

    /** 网页退出登录后回到首页 */
    public void loginOut() {
        selectTab(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TOLOGIN && resultCode == Activity.RESULT_OK && data != null) {
            String loginRouter = data.getStringExtra("loginRouter");
            if (loginRouter != null) {
                // The login screen returns the menu with escaped quotes, so \" becomes " before
                // parsing; for example [{\"menuName\":\"x\"}] becomes [{"menuName":"x"}].
                setMenu(loginRouter.replace("\\\"", "\""));
            }
        }
        // Runs after any menu rebuild above, so if login changed the menu, the current fragment is
        // now the new first tab.
        if ((requestCode == TOLOGIN || requestCode == TOPAYTYPE) && currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        } else if (currentFragment instanceof HomeFragment) {//网页上传返回
            // Other request codes reach the upload helper only while a home tab is current;
            // otherwise they are dropped.
            upload.onActivityResult(((HomeFragment) currentFragment).webview, ((HomeFragment) currentFragment).llt_main_upload, requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (currentFragment instanceof HomeFragment) {
            // Permission results go to the upload helper only while a home tab is current.
            upload.onRequestPermissionsResult(((HomeFragment) currentFragment).webview, requestCode, grantResults);
        }
    }
}
