/*
 * Exercises what a web page can ask of the app through the JavaScript interface registered as
 * "android". Each test opens a web screen through the /main/webview route or the home tab and
 * calls interface methods as page script would. It then runs the main looper and checks started
 * activities, preferences, cookies, dialogs and the JavaScript or URLs sent back to the view.
 * screen, view and android are chained in that order to reach the interface of a menu action's
 * page. URL rules and the page's file input are driven directly through the view's WebViewClient
 * and WebChromeClient, with results fed back by receiveResult. Media answers the video capture's
 * request for a content address.
 */
package com.pelsano.module.main;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelsano.module.PaasBaseComponent.ui.AutoSettingWebView;
import com.pelsano.module.PaasBaseComponent.utils.PreferenceUtil;
import com.pelsano.module.PaasBaseComponent.utils.WebJSHelper;
import com.pelsano.module.PaasSettingComponent.SettingActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

import testsupport.Shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a page asks of the app through the `android` bridge, the URL rules and a page's file input. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    /**
     * The rule does not sign anyone in; tests that need a user call Shop.login() themselves.
     */
    @Rule
    public final TestRule requests = Shop.requests();
    /**
     * Base URL of the test server. Every expected page, cookie and upload address below is built
     * from it.
     */
    private String web;

    @Before
    public void setUp() throws Exception {
        web = System.getProperty("shop.server");
    }

    /** The web screen that a menu item opens for its action (/main/webview). */
    private WebView1Activity screen(String menuAction) throws Exception {
        // ARouter navigation returns nothing useful here. The opened screen is recovered by
        // passing a fresh, unstarted Activity to Shop.follow.
        ARouter.getInstance().build("/main/webview").withString("menuAction", menuAction).navigation();
        return Shop.follow(Robolectric.buildActivity(Activity.class).get());
    }

    private static AutoSettingWebView view(WebView1Activity screen) {
        // The page lives in the fragment tagged "webview", and its public webview field carries
        // the bridge.
        return ((WebViewFragment) screen.getSupportFragmentManager().findFragmentByTag("webview")).webview;
    }

    private static AutoSettingWebView.JavaScriptinterface android(WebView view) {
        // The object the view exposes to pages as window.android, so calling its methods here
        // reproduces a page call.
        return (AutoSettingWebView.JavaScriptinterface) shadowOf(view).getJavascriptInterface("android");
    }

    private static void idle() {
        // Runs everything the bridge calls left queued on the paused main looper, so dialogs,
        // finishes and evaluated script become visible.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the activity started for a result (skipping the screens it only opened). */
    private static ShadowActivity.IntentForResult forResult(Activity screen) {
        ShadowActivity.IntentForResult next;
        // startActivity records a request code of -1, so the loop skips plain starts and returns
        // the first entry made for a result. Each call consumes entries, and the result is null
        // once none are left.
        do next = shadowOf(screen).getNextStartedActivityForResult(); while (next != null && next.requestCode < 0);
        return next;
    }

    @Test
    public void aPushMessageOpensThePageItNames() throws Exception {
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        // The push payload is a JSON object whose url field becomes the view's next load.
        com.pelsano.module.main.util.WebJSHelper.JpushReadNews(view, "{\"url\":\"" + web + "/paas/shop-master/index.html#/order\"}");
        assertEquals(web + "/paas/shop-master/index.html#/order", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void goLoginOpensLoginAndTheScreenComesBackLoggedIn() throws Exception {
        Shop.login();
        WebView1Activity screen = screen("user");
        // The app side signs out first: the token preference is emptied and LoginActivity is
        // started for request code 1.
        android(view(screen)).PaasGoLogin("");
        idle();
        assertEquals("", PreferenceUtil.getStringValue("token_value", "", screen));
        ShadowActivity.IntentForResult login = forResult(screen);
        assertEquals(1, login.requestCode);
        assertEquals("com.almerel.beixin.PaasUMBuildStyleComponent.LoginActivity", login.intent.getComponent().getClassName());

        // After signing in again, an OK result from login must pass the stored token to the page's
        // goRedirectUrl and set it as the saas-token cookie for the server.
        Shop.login();
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        String token = PreferenceUtil.getStringValue("token_value", "", screen);
        assertEquals("javascript:goRedirectUrl(\"saas-token," + token + "\")", shadowOf(view(screen)).getLastEvaluatedJavascript());
        assertTrue(CookieManager.getInstance().getCookie(web + "/").contains("saas-token=" + token));
    }

    @Test
    public void goLogoutClosesTheScreenOrSignsTheHomeTabOut() throws Exception {
        Shop.login();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The settings screen shows the first account here. After logout and a sign-in as
        // 13800000002 it must show the second account instead.
        Shop.until(() -> Shop.text(setting.getWindow().getDecorView()).contains("小贝|13800000001"));
        WebView1Activity screen = screen("user");
        android(view(screen)).PaasGoLogout("");
        idle();
        // From a screen opened by route, logout closes the screen and sets app_status to 3.
        assertTrue(screen.isFinishing());
        assertEquals(3, PreferenceUtil.getIntValue("app_status", 0, screen));
        Shop.login("13800000002");
        SettingActivity next = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Shop.until(() -> Shop.text(next.getWindow().getDecorView()).contains("王五|13800000002"));

        Shop.login();
        MainActivity main = Shop.main();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        // Stores the saved set_cookie value as a persistent cookie with a far-future expiry, so
        // the check below can see logout remove saas-token.
        CookieManager.getInstance().setCookie(web + "/", Shop.pref("set_cookie") + "; Path=/; Expires=Fri, 31 Dec 2100 23:59:59 GMT");
        android(home.webview).PaasGoLogout("");
        idle();
        // On the home tab, logout keeps MainActivity open and the tab visible, and clears the
        // token and the cookie instead.
        assertFalse(main.isFinishing());
        assertEquals("", PreferenceUtil.getStringValue("token_value", "", main));
        assertFalse(String.valueOf(CookieManager.getInstance().getCookie(web + "/")).contains("saas-token"));
        assertTrue(home.isVisible());
    }

    @Test
    public void goBackStepsBackOrClosesAParamsPage() throws Exception {
        MainActivity main = Shop.main();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        // Two history entries, so back from the second must land on the first page.
        WebScreensTest.visit(home.webview, web + "/paas/shop/00000001/index/index/index.html", web + "/paas/shop-master/index.html#/goods/1");
        android(home.webview).PaasGoBack("");
        idle();
        assertEquals(web + "/paas/shop/00000001/index/index/index.html", home.webview.getUrl());

        WebView1Activity screen = screen("orderpay?params=0");
        // A page opened for "orderpay?params=0" is closed by back even though it has history to go
        // back to.
        WebScreensTest.visit(view(screen), web + "/paas/shop-master/index.html#/orderpay?params=0", web + "/paas/shop-master/index.html#/orderpay?params=0/detail");
        android(view(screen)).PaasGoBack("");
        idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void orderPayOpensThePayScreenAndThePageHearsTheResult() throws Exception {
        WebView1Activity screen = screen("orderpay");
        // contractBillcode and contractSubCode pass through as extras. The screen opens
        // PayTypeListActivity for request 2 with the sub-order payment URL.
        android(view(screen)).PaasOrderPay("{\"contractBillcode\":\"C100\",\"contractBlance\":\"2\",\"contractSubCode\":\"S7\"}");
        idle();
        ShadowActivity.IntentForResult pay = forResult(screen);
        assertEquals(2, pay.requestCode);
        assertEquals("com.pelsano.module.main.PayTypeListActivity", pay.intent.getComponent().getClassName());
        assertEquals("/web/pte/pay/saveOrderSubToPay.json", pay.intent.getStringExtra("url"));
        assertEquals("C100", pay.intent.getStringExtra("contractBillcode"));
        assertEquals("S7", pay.intent.getStringExtra("contractSubCode"));

        // The bill code is stored first. An OK result must then reach the page as goPayResult with
        // that code, while result code 2 gives the "支付失败" toast.
        PreferenceUtil.setStringValue("contractBillcode", "C100", screen);
        shadowOf(screen).receiveResult(pay.intent, Activity.RESULT_OK, new Intent());
        assertEquals("javascript:goPayResult(\"C100\")", shadowOf(view(screen)).getLastEvaluatedJavascript());
        shadowOf(screen).receiveResult(pay.intent, 2, new Intent());
        assertEquals("支付失败", Shop.toast());

        // An empty argument starts nothing.
        android(view(screen)).PaasOrderPay("");
        idle();
        assertNull(forResult(screen));
    }

    @Test
    public void callUpDialsTheNumberAndAnEmptyNumberDoesNothing() throws Exception {
        WebView1Activity screen = screen("shop");
        // No idle() is needed here, so the dial intent is started during the call. It only opens
        // the dialer with a tel: URI, and an empty number starts nothing.
        android(view(screen)).PaasCallUp("4008001234");
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
        android(view(screen)).PaasCallUp("");
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void deleteCacheClearsTheWebCacheAndSelCarListReloads() throws Exception {
        WebView1Activity screen = screen("car");
        android(view(screen)).PaasDeleteCache("");
        idle();
        assertTrue(shadowOf(view(screen)).wasClearCacheCalled());
        assertEquals("已清除缓存", Shop.toast());
        int reloads = shadowOf(view(screen)).getReloadInvocations();
        // selCarList must reload exactly once, measured against the count taken just before and
        // again without idling.
        android(view(screen)).selCarList("");
        assertEquals(reloads + 1, shadowOf(view(screen)).getReloadInvocations());
    }

    @Test
    public void datePickerAskedFromThePageThreadShowsAndAnswersThePage() throws Exception {
        WebView1Activity screen = screen("invoice");
        // Page calls arrive off the main thread, so the bridge is called from another thread. join
        // and then idle() let the dialog it hands to the main thread appear.
        Thread bridge = new Thread(() -> android(view(screen)).PaasDatePicker("2027-03-01"));
        bridge.start();
        bridge.join();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // The argument becomes the picker's minimum date, parsed here in the default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2027-03-01").getTime(), picker.getDatePicker().getMinDate());
        // updateDate months are zero-based, so 4 is May and the page receives getVal('2027-5-6')
        // with no zero padding.
        picker.updateDate(2027, 4, 6);
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        idle();
        assertEquals("javascript:getVal('2027-5-6');", shadowOf(view(screen)).getLastLoadedUrl());
        WebJSHelper.qrScanResult(view(screen), "https://shop.example/?q=a%27b");
        // Uri.decode of the loaded URL must give back the scanned text with its percent escape
        // intact, so the helper encodes its argument once before loading.
        assertEquals("javascript:qrScanResult('https://shop.example/?q=a%27b');", Uri.decode(shadowOf(view(screen)).getLastLoadedUrl()));

        // An empty minimum date still opens a new picker.
        android(view(screen)).PaasDatePicker("");
        idle();
        assertTrue(ShadowDialog.getLatestDialog() != picker && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void urlRulesOpenPdfsBlockPagesAndHandCartAndPayResultBack() throws Exception {
        WebView1Activity screen = screen("order");
        AutoSettingWebView view = view(screen);
        // A PDF link is caught and opened in the bundled pdf.js viewer, with the original URL as
        // its file parameter.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, web + "/files/bill.pdf"));
        assertEquals("file:///android_asset/pdfjs/web/viewer.html?file=" + web + "/files/bill.pdf", shadowOf(view).getLastLoadedUrl());
        assertFalse(view.getSettings().getAllowUniversalAccessFromFileURLs() || view.getSettings().getAllowFileAccessFromFileURLs());
        ArrayList<String> located = new ArrayList<>();
        for (String origin : new String[]{web + "/", "https://elsewhere.example/"})
            shadowOf(view).getWebChromeClient().onGeolocationPermissionsShowPrompt(origin, (o, allow, retain) -> { if (allow) located.add(o); });
        // Only the test server's origin is allowed; the outside origin is refused.
        assertEquals(Collections.singletonList(web + "/"), located);
        // true means the view does not load the URL itself. The 3D exhibition page and outside
        // sites are taken over, while shop-master pages load in place.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, web + "/paas/shop/paasstatic/c-static/templates/build/3Dexhibition.html"));
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://www.google.com/"));
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, web + "/paas/shop-master/index.html#/goods/1"));
        // The part after "?" marks an upload: uploadType becomes "avatar" and the picture source
        // dialog opens without closing the screen.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, web + "/paas/shop-master/index.html#/user?qjbx|avatarPickPicture"));
        assertEquals("avatar", view.uploadType);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
        // A result page with state=true closes the screen with app_status 9. A cart link on a
        // routed screen does the same with 10.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, web + "/paas/shop-master/index.html#/result?state=true"));
        assertTrue(screen.isFinishing());
        assertEquals(9, PreferenceUtil.getIntValue("app_status", 0, screen));

        screen = screen("order");
        assertTrue(shadowOf(view(screen)).getWebViewClient().shouldOverrideUrlLoading(view(screen), web + "/paas/shop-master/index.html#/car"));
        assertTrue(screen.isFinishing());
        assertEquals(10, PreferenceUtil.getIntValue("app_status", 0, screen));

        MainActivity main = Shop.main();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        // On the home tab the same cart link switches to the tab tagged tab2 instead of finishing
        // anything.
        shadowOf(home.webview).getWebViewClient().shouldOverrideUrlLoading(home.webview, web + "/paas/shop-master/index.html#/car");
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab2").isVisible());
    }

    private static WebChromeClient.FileChooserParams input(final String accept) {
        return new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{accept}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
    }

    /** Taps a row of the picture source list ("拍照", "从手机相册选择", "取消"). */
    private static void choose(int row) {
        // The adapter's own row view is passed, so the item-click listener gets a real row.
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.view_image_listview);
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
    }

    @Test
    public void pictureFromTheAlbumOrTheCameraIsUploadedAndHandedToThePage() throws Exception {
        Shop.login();
        MainActivity main = Shop.main();
        AutoSettingWebView home = ((HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab0")).webview;
        // The chooser opens with no callback, so the picture reaches the page through
        // pickImgResult.
        shadowOf(home).getWebChromeClient().onShowFileChooser(home, null, input("image/*"));
        choose(1);
        ShadowActivity.IntentForResult album = forResult(main);
        // Album picks come back on request 1003 with the chosen paths in the "result" string list.
        assertEquals(1003, album.requestCode);
        File shoe = new File(main.getCacheDir(), "shoe.png");
        // A few bytes are enough for the file to exist. The page must then get a server /files/
        // address with digits and a .png suffix, plus the original file name.
        Files.write(shoe.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(main).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(shoe.getPath()))));
        Shop.until(() -> shadowOf(home).getLastLoadedUrl().startsWith("javascript:pickImgResult("));
        assertTrue(shadowOf(home).getLastLoadedUrl().matches("javascript:pickImgResult\\('" + web + "/files/\\d+\\.png','shoe\\.png'\\);"));

        WebView1Activity screen = screen("evaluate");
        AutoSettingWebView view = view(screen);
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, null, input("image/*"));
        choose(0);
        // The camera row first asks for CAMERA, and the request is recorded as a for-result start
        // with code 222.
        assertEquals(222, forResult(screen).requestCode);
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Granting the permission and replaying its result must start exactly one image capture.
        screen.onRequestPermissionsResult(222, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult camera = forResult(screen);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertNull(forResult(screen));
        // The capture returns a bitmap under "data". The page then gets a server .jpg address and
        // a name of the form IMG_ plus digits.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        Shop.until(() -> shadowOf(view).getLastLoadedUrl().contains(".jpg"));
        assertTrue(shadowOf(view).getLastLoadedUrl().matches("javascript:pickImgResult\\('" + web + "/files/\\d+\\.jpg','IMG_\\d+\\.jpg'\\);"));
    }

    @Test
    public void recordedVideoIsUploadedAndHandedToThePage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers Media under the media store authority, so the video flow can get a content
        // address for its file.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebView1Activity screen = screen("evaluate");
        AutoSettingWebView view = view(screen);
        // With storage removed, the video input still starts a for-result chooser on 2001, which
        // is consumed here before storage is mounted and the input opened again.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, null, input("video/mp4"));
        assertEquals(2001, forResult(screen).requestCode);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, null, input("video/mp4"));
        ShadowActivity.IntentForResult camera = forResult(screen);
        assertEquals(2001, camera.requestCode);
        // The video capture intent sits inside the chooser's EXTRA_INTENT.
        Intent capture = camera.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        // The size limit is 5 × 1024 × 1024 = 5,242,880 bytes.
        assertEquals(5L * 1024 * 1024, capture.getLongExtra(MediaStore.EXTRA_SIZE_LIMIT, 0));
        File clip = new File(screen.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The recorded clip comes back as the result's data URI. Its name, clip.mp4, must reach
        // the page beside the uploaded address.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        Shop.until(() -> shadowOf(view).getLastLoadedUrl().startsWith("javascript:pickVideoResult("));
        assertTrue(shadowOf(view).getLastLoadedUrl().matches("javascript:pickVideoResult\\('" + web + "/files/\\d+\\.mp4','clip\\.mp4'\\);"));
    }

    /** The phone's media store, which hands the camera a content address for the file the app names (targetSdk 28). */
    public static class Media extends android.content.ContentProvider {
        /**
         * Only call gives an answer; the query, type, insert, delete and update methods return
         * null or 0.
         */
        public boolean onCreate() { return true; }
        public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, android.content.ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }

        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/video/media/1"));
            return out;
        }
    }
}
