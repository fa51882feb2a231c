/*
 * Robolectric tests that drive the app's web screens against a fresh backend process, started for
 * each test by the Shop.requests rule, whose address is read back from the shop.server system
 * property. Each test builds or follows a screen and gives its WebView a history through the
 * shadow. It then sends key events straight to the activity's onKeyDown and checks the URL the
 * view lands on, whether the activity is finishing, and any result it set. Sessions come from
 * Shop.login, which stores the cookie and token in preferences that the screens read to set the
 * saas-token cookie.
 */
package com.pelsano.module.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelsano.module.PaasBaseComponent.ui.AutoSettingWebView;
import com.pelsano.module.PaasHeaderComponent.ui.XYHeaderLayout;
import com.pelsano.module.PaasBaseComponent.utils.PreferenceUtil;
import com.pelsano.module.main.adapter.ShowImagesActivity;
import com.pelsano.module.main.fragment.HomeFragment;
import com.pelsano.module.main.fragment.WebViewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import testsupport.Shop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web screens (/main/webview, the home tab, the web shell), WebView3DActivity, the version screen and the image pager. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    /**
     * Starts the backend before each test and, after it, runs the main looper until no OkGo thread
     * has been busy for three rounds, so one test's requests do not answer inside the next test.
     */
    @Rule
    public final TestRule requests = Shop.requests();
    /**
     * Base URL of this test's backend; every expected URL below is built from it because the port
     * changes with each test.
     */
    private String web;

    @Before
    public void setUp() throws Exception {
        web = System.getProperty("shop.server");
    }

    /** The pages the user went through, as the web view's history. */
    static void visit(WebView view, String... urls) {
        // Each push appends one entry, so the last URL given becomes the current page and the
        // earlier ones are where back presses return.
        for (String url : urls) shadowOf(view).pushEntryToHistory(url);
    }

    /**
     * Calls onKeyDown directly rather than dispatching the event, so only the activity's own
     * handling is exercised; its return value is ignored.
     */
    private static void back(Activity screen) {
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Presses volume up; true when the screen kept the key from the system. */
    private static boolean volumeUp(Activity screen) {
        // The result is asserted false below, showing that each screen's key handling takes only
        // KEYCODE_BACK and leaves other keys to the system.
        return screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
    }

    /**
     * Signs in first so the screen has a token; the mine page's message icon opens the web screen,
     * whose fragment is found by its "webview" tag to reach the WebView.
     */
    @Test
    public void mineMessageOpensTheWebScreenWithTheSessionAndBackStepsOnePage() throws Exception {
        Shop.login();
        View mine = Mine.open();
        mine.findViewById(R.id.iv_mine_head_msg).performClick();
        // The click only starts an intent; follow builds that activity and settles the looper so
        // the page load has run.
        WebView1Activity screen = Shop.follow((Activity) mine.getContext());
        AutoSettingWebView view = ((WebViewFragment) screen.getSupportFragmentManager().findFragmentByTag("webview")).webview;
        assertEquals(web + "/paas/shop-master/index.html#/webmail", shadowOf(view).getLastLoadedUrl());
        String token = PreferenceUtil.getStringValue("token_value", "", screen);
        // The cookie for the server root must carry the very token login stored, so the page is
        // loaded as the signed-in user.
        assertTrue(CookieManager.getInstance().getCookie(web + "/").contains("saas-token=" + token));

        // Three pages, webmail then order then order detail: one back press lands on order, a
        // second on webmail, and a third has no page left and finishes the activity.
        visit(view, web + "/paas/shop-master/index.html#/webmail", web + "/paas/shop-master/index.html#/order", web + "/paas/shop-master/index.html#/order/detail");
        assertFalse(volumeUp(screen));
        back(screen);
        assertEquals(web + "/paas/shop-master/index.html#/order", view.getUrl());
        assertFalse(screen.isFinishing());
        back(screen);
        back(screen);
        assertTrue(screen.isFinishing());
    }

    /**
     * Applies the same session and back rules to the main screen's first two tabs and to
     * MainWebActivity, and checks that the tab bar follows the page that finished loading.
     */
    @Test
    public void homeTabAndWebShellLoadWithTheSessionHideTheTabsOffTheTabPagesAndGoBackOnePageAsTheCategoryTabDoes() throws Exception {
        Shop.login();
        String token = PreferenceUtil.getStringValue("token_value", "", RuntimeEnvironment.getApplication());
        MainActivity main = Shop.main();
        // Tabs are added under the tags tab0, tab1 and so on, so tab0 is the home fragment.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        assertTrue(CookieManager.getInstance().getCookie(web + "/").contains("saas-token=" + token));
        // onPageFinished is called by hand because Robolectric's WebView loads nothing; a
        // shop-master route is not a tab page, so the tab bar must hide.
        shadowOf(home.webview).getWebViewClient().onPageFinished(home.webview, web + "/paas/shop-master/index.html#/goods/1");
        assertEquals(View.GONE, main.card_view.getVisibility());
        // A tab page URL brings the tab bar back.
        shadowOf(home.webview).getWebViewClient().onPageFinished(home.webview, web + "/paas/shop/00000001/index/index/index.html");
        assertEquals(View.VISIBLE, main.card_view.getVisibility());
        // History ends on a goods page, so back returns to the home index instead of leaving the
        // app.
        visit(home.webview, web + "/paas/shop/00000001/index/index/index.html", web + "/paas/shop-master/index.html#/goods/1");
        back(main);
        assertEquals(web + "/paas/shop/00000001/index/index/index.html", home.webview.getUrl());
        assertFalse(main.isFinishing());
        // Child 1 of the tab bar switches to the category tab; executePendingTransactions makes
        // its fragment and view exist before the lookup.
        main.card_view.getChildAt(1).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        WebView category = main.getSupportFragmentManager().findFragmentByTag("tab1").getView().findViewById(R.id.webview);
        visit(category, web + "/paas/shop/00000001/goodsclass/goodsclass/goodsclass.html", web + "/paas/shop-master/index.html#/goods/2");
        back(main);
        assertEquals(web + "/paas/shop/00000001/goodsclass/goodsclass/goodsclass.html", category.getUrl());
        assertFalse(main.isFinishing());

        // The shell is built without any intent and gets the same three-page back check as the
        // message screen.
        MainWebActivity shell = Robolectric.buildActivity(MainWebActivity.class).setup().get();
        visit(shell.webview, web + "/paas/shop/00000001/index/index/index.html", web + "/paas/shop-master/index.html#/goods", web + "/paas/shop-master/index.html#/goods/1");
        assertFalse(volumeUp(shell));
        back(shell);
        assertEquals(web + "/paas/shop-master/index.html#/goods", shell.webview.getUrl());
        assertFalse(shell.isFinishing());
    }

    /**
     * The first setMenuString runs before the menu exists, the second after onCreatePanelMenu
     * filled it, so the check shows that a later call changes the item already shown.
     */
    @Test
    public void aTabsMenuItemTakesTheTextItIsGiven() throws Exception {
        MainActivity main = Shop.main();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        home.setMenuString("消息");
        Menu menu = new RoboMenu(main);
        main.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        home.setMenuString("通知");
        assertEquals("通知", menu.getItem(0).getTitle().toString());
    }

    /**
     * WebView3DActivity loads the page given in the url extra and reports how it closed through
     * result codes: 1 after a back press, 2 after the page calls PaasGoLogin.
     */
    @Test
    public void web3DShowsItsUrlAndReturnsAsItsCodeSays() throws Exception {
        String url = web + "/paas/shop/paasstatic/c-static/templates/build/3Dexhibition.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebView3DActivity.class).putExtra("url", url);
        WebView3DActivity screen = Robolectric.buildActivity(WebView3DActivity.class, intent).setup().get();
        WebView view = screen.findViewById(R.id.webView);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // Volume up is not consumed and leaves the screen open.
        assertFalse(volumeUp(screen));
        assertFalse(screen.isFinishing());
        back(screen);
        assertEquals(1, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());

        // A fresh activity is built because the first one is already finishing.
        screen = Robolectric.buildActivity(WebView3DActivity.class, intent).setup().get();
        // Calling the object registered under the name android is the same call a page script
        // makes; an empty argument is enough to produce result code 2.
        view = screen.findViewById(R.id.webView);
        ((WebView3DActivity.JavaScriptinterface) shadowOf(view).getJavascriptInterface("android")).PaasGoLogin("");
        assertEquals(2, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    /**
     * Two intents give the two variants: with versions 2 and 3 the screen shows only an update
     * button, with 1 and 2 it also shows a later button.
     */
    @Test
    public void versionScreenTellsUpdateNeededOrNewVersion() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckVersionActivity.class)
                .putExtra("proappEnvVer", "2").putExtra("proappEnvNewver", "3");
        CheckVersionActivity screen = Robolectric.buildActivity(CheckVersionActivity.class, intent).setup().get();
        // Shop.text joins the text of each visible TextView with a bar, so a hidden button drops
        // out of the string.
        assertEquals("您应用的版本已低于安全版本，请更新|立即更新|", Shop.text(screen.getWindow().getDecorView()));
        screen.findViewById(R.id.btn_check_version_sure).performClick();
        // The update button opens a link through ACTION_VIEW and the screen stays open.
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
        assertFalse(screen.isFinishing());

        // The same intent is reused; putExtra replaces both values.
        intent.putExtra("proappEnvVer", "1").putExtra("proappEnvNewver", "2");
        screen = Robolectric.buildActivity(CheckVersionActivity.class, intent).setup().get();
        assertEquals("有新版本，是否去更新？|以后再说|立即更新|", Shop.text(screen.getWindow().getDecorView()));
        screen.findViewById(R.id.btn_check_version_cancel).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * The list holds four entries, but the adapter reports three pages and the result array below
     * holds three flags.
     */
    @Test
    public void imagePagerPagesUntickedImageIsReturned() throws Exception {
        ArrayList<String> images = new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg", "default"));
        // ARouter starts the screen from the application context, so follow falls back to the
        // application's started intents; the bare Activity passed in only serves that lookup.
        ARouter.getInstance().build("/main/showImages").withStringArrayList("images", images).withBoolean("isSelect", true).navigation();
        ShowImagesActivity pager = Shop.follow(Robolectric.buildActivity(Activity.class).get());
        ViewPager viewPager = pager.findViewById(R.id.viewPager);
        assertEquals(3, viewPager.getAdapter().getCount());
        viewPager.setCurrentItem(1);
        // Settling lets the pager create page 1's fragment before it is looked up by the pager's
        // tag format.
        Shop.settle();
        ((CheckBox) pager.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1").getView().findViewById(R.id.checkbox)).setChecked(false);
        viewPager.setCurrentItem(2);
        Shop.settle();
        // On the last page the bottom bar with the OK button is shown.
        assertEquals(View.VISIBLE, pager.findViewById(R.id.ll_bottom_bar).getVisibility());
        pager.findViewById(R.id.tv_ok).performClick();
        // OK finishes with result 2333 and a change array holding one flag per page, false only
        // for the second image that was unticked.
        assertEquals(2333, shadowOf(pager).getResultCode());
        assertArrayEquals(new boolean[]{true, false, true}, shadowOf(pager).getResultIntent().getBooleanArrayExtra("change"));
        assertTrue(pager.isFinishing());
    }

    /**
     * With no active network both the home tab and the web screen show their error page; restoring
     * the network and pressing their buttons brings the page back.
     */
    @Test
    public void offlineWebScreenAndHomeTabShowTheErrorPageWhoseButtonsBringThePageBack() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The app sees itself as offline through the cleared active network info, set before the
        // main screen is built.
        shadowOf(network).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for four tabs as Shop.main does; the backend still answers because only the
        // network info is faked.
        Shop.until(() -> main.card_view.getChildCount() == 4);
        View home = main.getSupportFragmentManager().findFragmentByTag("tab0").getView();
        assertEquals(View.VISIBLE, home.findViewById(R.id.error_page).getVisibility());
        // A header layout built on main holds the settings icon, whose click starts the web screen
        // from main.
        new XYHeaderLayout(main).iv_mine_head_setting.performClick();
        WebView1Activity screen = Shop.follow(main);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_bar_base_status).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_page).getVisibility());
        // A connectivity broadcast while still offline makes the screen toast the no-network
        // message.
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Shop.settle();
        assertEquals("当前无网络连接", ShadowToast.getTextOfLatestToast());

        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Once the network is back, the same broadcast hides the status bar.
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Shop.settle();
        assertEquals(View.GONE, screen.findViewById(R.id.tv_bar_base_status).getVisibility());
        // The error page's back button loads the security route and swaps the error page for the
        // WebView.
        screen.findViewById(R.id.error_back).performClick();
        AutoSettingWebView view = ((WebViewFragment) screen.getSupportFragmentManager().findFragmentByTag("webview")).webview;
        assertEquals(web + "/paas/shop-master/index.html#/security", shadowOf(view).getLastLoadedUrl());
        assertEquals(View.GONE, screen.findViewById(R.id.error_page).getVisibility());
        assertEquals(View.VISIBLE, view.getVisibility());
        // The home tab's refresh button does the same for the home WebView.
        home.findViewById(R.id.click_to_refresh).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.error_page).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.webView).getVisibility());
    }
}
