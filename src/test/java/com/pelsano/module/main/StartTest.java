/*
 * Checks app start-up. By default the splash hands off to MainActivity with four tabs filled from
 * the server; when the shop.env property names another environment, it hands off to the
 * MainWebActivity web shell instead. Both paths must load the same shop home page under the
 * shop.server base URL. No user is signed in, and the property one test sets is cleared after each
 * test.
 */
package com.pelsano.module.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.pelsano.module.main.fragment.CategoryFragment;
import com.pelsano.module.main.fragment.HomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

import testsupport.Shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Native graphics mode makes Robolectric draw views with real rendering, which the Shop.show calls
 * rely on for each screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Rule
    public final TestRule requests = Shop.requests();

    @After
    public void tearDown() {
        // shop.env is a JVM-wide property, so leaving "beixin" set would send every later test to
        // the web shell.
        System.clearProperty("shop.env");
    }

    private Intent splash() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Shop.show("splash", splash);
        // Advances the paused main looper by two seconds of simulated time, so that a hand-off the
        // splash schedules within that window runs before the finishing check.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        return Shop.nextIntent(splash);
    }

    @Test
    public void startsIntoTheServersTabsAndSwitchesThem() throws Exception {
        Intent next = splash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        LinearLayout bar = main.card_view;
        // The bar fills in asynchronously from the server, so the test waits for all four tabs.
        // Their text is an icon and a label for each tab.
        Shop.until(() -> bar.getChildCount() == 4);
        assertEquals("⌂|首页|☰|分类|⊕|购物车|☺|我的|", Shop.text(bar));
        Shop.show("main", main);
        Fragment shown = main.getSupportFragmentManager().findFragmentByTag("tab0");
        assertTrue(shown instanceof HomeFragment && shown.isVisible());
        String home = Shadows.shadowOf((android.webkit.WebView) ((HomeFragment) shown).webview).getLastLoadedUrl();
        assertEquals(System.getProperty("shop.server") + "/paas/shop/00000001/index/index/index.html", home);

        bar.getChildAt(1).performClick();
        // Fragment transactions from the click are committed later, and running them here lets the
        // tag lookups below see tab1.
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab1") instanceof CategoryFragment);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab1").isVisible());
        android.webkit.WebView category = main.getSupportFragmentManager().findFragmentByTag("tab1").getView().findViewById(R.id.webview);
        assertEquals(System.getProperty("shop.server") + "/paas/shop/00000001/goodsclass/goodsclass/goodsclass.html", Shadows.shadowOf(category).getLastLoadedUrl());
        // Switching tabs hides the home fragment instead of removing it.
        assertTrue(shown.isHidden());
        bar.getChildAt(3).performClick();
        Shop.settle();
        Shop.show("mine", main);
    }

    @Test
    public void anotherEnvironmentOpensTheWebShellOnTheShopsHomePage() throws Exception {
        System.setProperty("shop.env", "beixin");
        Intent next = splash();
        assertEquals(MainWebActivity.class.getName(), next.getComponent().getClassName());
        MainWebActivity web = Robolectric.buildActivity(MainWebActivity.class, next).setup().get();
        ShadowWebView view = Shadows.shadowOf((android.webkit.WebView) web.webview);
        // The web shell loads the same home URL that the native home tab loads.
        assertEquals(System.getProperty("shop.server") + "/paas/shop/00000001/index/index/index.html", view.getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.webview.getVisibility());
    }
}
