/*
 * Robolectric tests of the account-safety screens, run in a signed-in session. They cover a
 * paste-blocking text field, the update-phone row after the Mine tab has stored the user's data,
 * and the change-password form with its local and server checks. safe() opens SafeActivity through
 * the ARouter helper that UserInfoTest provides. submit fills both password fields, taps submit
 * and settles pending work, so each test can then read the toast. A successful change is confirmed
 * by logging in to the server directly with the new password.
 */
package com.pelsano.module.PaasUserInfoComponent;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsano.module.PaasBaseComponent.ui.NoPasteEditText;
import com.pelsano.module.PaasBaseComponent.utils.PreferenceUtil;
import com.pelsano.module.main.MainActivity;
import com.pelsano.module.main.SplashActivity;

import org.junit.Test;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import testsupport.Shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SafeTest {

    @Rule
    public final TestRule requests = Shop.signedIn();

    /**
     * UserInfoTest.route asserts that the path leads to SafeActivity before it builds the screen.
     */
    private SafeActivity safe() throws Exception {
        return UserInfoTest.route("/userinfo/safe", SafeActivity.class).get();
    }

    @Test
    public void aNoPasteFieldTakesNoPasteAsPlainText() {
        NoPasteEditText field = new NoPasteEditText(RuntimeEnvironment.getApplication());
        ((ClipboardManager) field.getContext().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "123456"));
        // Paste-as-plain-text is a separate context-menu action from paste, so it is exercised on
        // its own; the field must stay empty even with digits on the clipboard.
        field.onTextContextMenuItem(android.R.id.pasteAsPlainText);
        assertEquals("", field.getText().toString());
    }

    @Test
    public void afterTheMineTabTheSafePhoneRowVerifiesTheUsersOwnNumber() throws Exception {
        // Idling the main looper for two seconds runs the splash screen's delayed work, so its
        // next intent exists and can be used to build MainActivity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = Shop.nextIntent(splash);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        LinearLayout bar = main.card_view;
        // The bottom bar is filled asynchronously; four children means the tabs are in place, and
        // index 3 is the Mine tab, as in Mine.open.
        Shop.until(() -> bar.getChildCount() == 4);
        bar.getChildAt(3).performClick();
        // Opening the Mine tab stores the user id and phone in preferences. The update-phone
        // screen then shows the user's own number, keeping the first three and last four digits
        // and masking the middle four with asterisks.
        Shop.until(() -> "1".equals(PreferenceUtil.getStringValue("userid", "", main)));
        assertEquals("13800000001", PreferenceUtil.getStringValue("userphone", "", main));

        SafeActivity safe = safe();
        safe.findViewById(R.id.llt_safe_update_phone).performClick();
        UpdatePhoneActivity phone = Shop.follow(safe);
        assertEquals("138****0001", ((TextView) phone.findViewById(R.id.tv_update_phone_phone)).getText().toString());
    }

    /**
     * Settling after the tap lets posted work run, so a local validation toast is already shown
     * when the caller reads Shop.toast.
     */
    private void submit(UpdatePassDActivity screen, String old, String neu) throws Exception {
        ((EditText) screen.findViewById(R.id.et_update_passd_old_passd)).setText(old);
        ((EditText) screen.findViewById(R.id.et_update_passd_new_passd)).setText(neu);
        screen.findViewById(R.id.btn_update_pass_submit).performClick();
        Shop.settle();
    }

    @Test
    public void changesThePasswordOnlyWithTheRightOldOneAndAValidNewOne() throws Exception {
        SafeActivity safe = safe();
        safe.findViewById(R.id.llt_safe_update_passd).performClick();
        UpdatePassDActivity screen = Shop.follow(safe);
        // The local checks come in order: old password length, then new password length, then old
        // equal to new. Each case here breaks only one rule, so the toast shows which check fired.
        submit(screen, "12345", "abcdef");
        assertEquals("原密码最少6位", Shop.toast());
        submit(screen, "123456", "abcde");
        assertEquals("新密码最少6位", Shop.toast());
        submit(screen, "123456", "123456");
        assertEquals("两次密码不能相同", Shop.toast());
        submit(screen, "654321", "abcdef");
        // A wrong old password of valid length passes the local checks and reaches the server, so
        // the refusal arrives later and is waited for; the screen must stay open.
        Shop.until(() -> "原密码错误".equals(Shop.toast()));
        assertFalse(screen.isFinishing());

        // The right old password finishes the screen; logging in directly afterwards with the new
        // password proves that the server stored it.
        submit(screen, "123456", "abcdef");
        Shop.until(screen::isFinishing);
        assertEquals("密码修改完成", Shop.toast());
        okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(System.getProperty("shop.server") + "/web/ml/mlogin/loginIn.json")
                .post(new okhttp3.FormBody.Builder().add("loginName", "13800000001").add("passwd", "abcdef").build()).build()).execute();
        assertTrue(r.body().string().contains("\"success\":true"));
        r.close();
    }
}
