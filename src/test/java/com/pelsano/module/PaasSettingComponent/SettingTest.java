/*
 * Robolectric tests of the Settings screen, run with a session that the Shop.signedIn rule sets
 * up. The screen is reached the way a user reaches it: openSettings walks from the Mine tab's view
 * through menuEntry to the menu row, clicks that row and follows the activity it starts. opened
 * clicks a single row and reads the class of the intent it queued. The log-out test checks the
 * cleared preferences and, with a direct OkHttp call, that the server rejects the old token. It
 * then signs in a second account to show that a fresh screen loads the new user.
 */
package com.pelsano.module.PaasSettingComponent;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pelsano.module.PaasAddressComponent.AddressListActivity;
import com.pelsano.module.PaasBaseComponent.utils.PreferenceUtil;
import com.pelsano.module.PaasUserInfoComponent.SafeActivity;
import com.pelsano.module.PaasUserInfoComponent.UserInfoActivity;
import com.pelsano.module.main.Mine;

import org.junit.Test;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Shop.pref;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * The rule applies to every test here, so each test starts signed in; the log-out test needs
     * this to have a token to read before it logs out.
     */
    @Rule
    public final TestRule requests = Shop.signedIn();

    /** The Mine tab's menu entry 设置 ("x||Android:/setting/setting") opens Settings through ARouter. */
    private SettingActivity openSettings() throws Exception {
        View mine = Mine.open();
        View entry = menuEntry(mine);
        while (!entry.hasOnClickListeners()) entry = (View) entry.getParent();
        entry.performClick();
        // The click starts an activity from the main screen; following that intent builds the
        // screen, and the caller treats it as a SettingActivity.
        return Shop.follow((Activity) mine.getContext());
    }

    /** 设置 in the tab's menu lists (the header's 设置 opens the web page instead). */
    private static View menuEntry(View v) {
        // Text is searched for only inside RecyclerViews, so a match outside a list, such as the
        // header's, is never returned. Each list is laid out with Mine.lay first, because its rows
        // do not exist until layout.
        if (v instanceof RecyclerView) {
            Mine.lay(v);
            return Shop.find(v, "设置");
        }
        // This is a depth-first search over the children that returns the first hit; when no list
        // holds the text, the whole search returns null.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = menuEntry(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Clicks the row with this id and returns the class name of the activity it asked for, without
     * building it. Each call takes the next queued intent, so the rows are checked one at a time
     * and in order.
     */
    private static String opened(SettingActivity setting, int row) {
        setting.findViewById(row).performClick();
        return Shop.nextIntent(setting).getComponent().getClassName();
    }

    @Test
    public void rowsOpenSafetyProfileAndAddresses() throws Exception {
        SettingActivity setting = openSettings();
        // The rows are checked only once the profile has loaded, which shows as the user's
        // nickname and phone joined by the | that Shop.text uses.
        Shop.until(() -> Shop.text(setting.getWindow().getDecorView()).contains("小贝|13800000001"));
        assertEquals(SafeActivity.class.getName(), opened(setting, R.id.llt_setting_safe));
        assertEquals(UserInfoActivity.class.getName(), opened(setting, R.id.llt_setting_userinfo));
        assertEquals(AddressListActivity.class.getName(), opened(setting, R.id.llt_setting_address));
    }

    @Test
    public void theBarTitleGoesWhenAskedToAndShowsOtherwise() throws Exception {
        // The screen is built directly rather than through the Mine tab, because only the bar
        // views from the base component's layout are needed.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View title = setting.findViewById(com.pelsano.module.PaasBaseComponent.R.id.tv_font_title);
        View back = setting.findViewById(com.pelsano.module.PaasBaseComponent.R.id.llt_font_left);
        // With the flag true, both the title and the back area are hidden; with false, the title
        // shows again.
        setting.setBarTitle("设置", true);
        assertEquals(View.GONE, title.getVisibility());
        assertEquals(View.GONE, back.getVisibility());
        setting.setBarTitle(R.string.app_name, false);
        assertEquals(View.VISIBLE, title.getVisibility());
    }

    @Test
    public void logOutEndsTheSessionAndClearsIt() throws Exception {
        // The token is read before logging out, so it can be sent to the server afterwards.
        String token = pref("token_value");
        SettingActivity setting = openSettings();
        Shop.until(() -> Shop.text(setting.getWindow().getDecorView()).contains("小贝|13800000001"));
        setting.findViewById(R.id.btn_setting_login_out).performClick();
        // Log-out finishes the screen; the preference checks below run only after that has
        // happened.
        Shop.until(setting::isFinishing);
        assertEquals("", pref("token_value"));
        assertEquals("", pref("set_cookie"));
        assertEquals("", pref("username"));
        // The app status preference must read 3 afterwards; the default given here is 0, so a
        // missing value fails the check.
        assertEquals(3, PreferenceUtil.getIntValue("app_status", 0, RuntimeEnvironment.getApplication()));
        // A direct request that sends the old token as the saas-token cookie must get the 请登录
        // (please log in) reply, which shows the session ended on the server and not only in the
        // preferences.
        okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(System.getProperty("shop.server") + "/web/mi/mindex/indexMem.json")
                .header("Cookie", "saas-token=" + token).build()).execute();
        assertTrue(r.body().string().contains("请登录"));
        r.close();
        // Signing in another account and building a fresh Settings screen checks that the new
        // user's data is shown and that the userid preference was replaced.
        Shop.login("13800000002");
        SettingActivity next = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Shop.until(() -> Shop.text(next.getWindow().getDecorView()).contains("王五|13800000002"));
        assertEquals("2", pref("userid"));
    }
}
