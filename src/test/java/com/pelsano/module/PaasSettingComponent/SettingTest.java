package com.pelsano.module.PaasSettingComponent;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelsano.module.PaasBaseComponent.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Before
    public void setUp() throws Exception {
        Shop.start();
        Shop.login();
    }

    private static String pref(String key) {
        return PreferenceUtil.getStringValue(key, "", RuntimeEnvironment.getApplication());
    }

    /** The Mine tab's menu entry 设置 ("x||Android:/setting/setting") navigates by this path. */
    private SettingActivity openSettings() throws Exception {
        ARouter.getInstance().build("/setting/setting").navigation();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        Shop.settle();
        return setting;
    }

    @Test
    public void logOutEndsTheSessionAndClearsIt() throws Exception {
        String token = pref("token_value");
        SettingActivity setting = openSettings();
        setting.findViewById(R.id.btn_setting_login_out).performClick();
        Shop.until(setting::isFinishing);
        assertEquals("", pref("token_value"));
        assertEquals("", pref("set_cookie"));
        assertEquals("", pref("username"));
        assertEquals(3, PreferenceUtil.getIntValue("app_status", 0, RuntimeEnvironment.getApplication()));
        okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(System.getProperty("shop.server") + "/web/mi/mindex/indexMem.json")
                .header("Cookie", "saas-token=" + token).build()).execute();
        assertTrue(r.body().string().contains("请登录"));
        r.close();
    }
}
