/*
 * Robolectric tests of the sign-in flows: password and SMS-code login, registration in one or two
 * steps, password reset, phone binding after a third-party sign-in, and the agreement links. Each
 * test drives real activities through their views. The type and tap helpers set text or click and
 * then let pending work settle through testsupport.Shop. Results are read back as toasts, activity
 * results, stored preferences and started intents. loginFromWebPage starts from the home tab's web
 * page, so that test also covers the round trip of the login result back into MainActivity.
 */
package com.almerel.beixin.PaasUMBuildStyleComponent;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.almerel.beixin.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasSettingComponent.SettingActivity;
import com.pelsano.module.PaasBaseComponent.ui.AutoSettingWebView;
import com.pelsano.module.main.ClauseWebViewActivity;
import com.pelsano.module.main.MainActivity;
import com.pelsano.module.main.fragment.HomeFragment;

import org.junit.Test;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowListPopupWindow;

import testsupport.Shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Shop.pref;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * A JUnit rule from testsupport.Shop applied to every test in this class.
     */
    @Rule
    public final TestRule requests = Shop.requests();
    /**
     * Set only by loginFromWebPage; the tests that start there use main and asked afterwards to
     * feed the login result back.
     */
    private MainActivity main;
    private ShadowActivity.IntentForResult asked;

    /** The home tab's page calls android.PaasGoLogin; ARouter opens /um/login for result. */
    private LoginActivity loginFromWebPage() throws Exception {
        // Waits until the home tab fragment exists, because the page's JavaScript interface is
        // only reachable through its web view.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Shop.until(() -> main.getSupportFragmentManager().findFragmentByTag("tab0") != null);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        ((AutoSettingWebView.JavaScriptinterface) shadowOf((WebView) home.webview).getJavascriptInterface("android")).PaasGoLogin("");
        Shop.settle();
        asked = shadowOf(main).getNextStartedActivityForResult();
        // The login screen must be started for a result with request code 1; the intent is then
        // reused to build the LoginActivity under test.
        assertEquals(1, asked.requestCode);
        return Robolectric.buildActivity(LoginActivity.class, asked.intent).setup().get();
    }

    /**
     * Builds the login screen from a plain intent, without the web page, for tests that only need
     * the screen itself.
     */
    private static LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void tap(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        // Settling after each click lets the click's asynchronous work finish before the next
        // assertion.
        Shop.settle();
    }

    /** Asks for a code on the screen and reads it from the server's log, as the phone would receive it. */
    private static String code(Activity a, int button, String phone) throws Exception {
        tap(a, button);
        return Shop.smsCode(phone);
    }

    private static void pickUserType(int position) throws Exception {
        // Chooses an entry of the most recently shown list popup, the user-type picker, by its
        // position.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(position);
        Shop.settle();
    }

    @Test
    public void passwordLoginFromTheWebPageReturnsTheMenuAndKeepsTheSession() throws Exception {
        LoginActivity login = loginFromWebPage();
        type(login, R.id.et_login_pass_username, "13800000001");
        type(login, R.id.et_login_pass_password, "123456");
        tap(login, R.id.btn_pass_login);
        Shop.until(login::isFinishing);
        assertEquals("登录成功", Shop.toast());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        Intent result = shadowOf(login).getResultIntent();
        // The router extra holds escaped JSON, so the expected fragment contains backslash-escaped
        // quotes around the "首页" menu name.
        assertTrue(result.getStringExtra("loginRouter").contains("\\\"menuName\\\":\\\"首页\\\""));
        assertEquals("saas-token", pref("token_name"));
        // The stored cookie string must be the token name joined to the token value,
        // "saas-token=<value>".
        assertEquals("saas-token=" + pref("token_value"), pref("set_cookie"));
        assertEquals("127.0.0.1", pref("domain"));
        assertEquals("/", pref("path"));
        assertEquals("13800000001", pref("username"));
        // The password is never kept in preferences; only the username is.
        assertEquals("", pref("passwd"));

        // Delivers the login result to MainActivity as the system would, so its result handling
        // runs.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, result);
        Shop.settle();
        // The session must also reach the WebView cookie manager for the test server's root URL,
        // or the web pages would open signed out.
        assertTrue(CookieManager.getInstance().getCookie(System.getProperty("shop.server") + "/").contains("saas-token=" + pref("token_value")));
        final String[] body = {null};
        // A member request sent with the application's own headers must come back with the
        // signed-in user's data, which shows the stored session works for app requests too.
        OkGo.<String>get(BaseApplication.getInstance().getServerUrl() + "/web/mi/mindex/indexMem.json")
                .headers(BaseApplication.getInstance().getHeaders())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        body[0] = response.body();
                    }
                });
        Shop.until(() -> body[0] != null);
        assertTrue(body[0], body[0].contains("\"userCode\":\"U0001\""));
    }

    @Test
    public void cancelTellsThePageTheLoginWasCancelled() throws Exception {
        LoginActivity login = loginFromWebPage();
        tap(login, R.id.llt_login_title_left);
        assertTrue(login.isFinishing());
        // Cancelling finishes the screen with result code 1 rather than RESULT_CANCELED, and the
        // main activity turns that into the cancel toast.
        assertEquals(1, shadowOf(login).getResultCode());
        shadowOf(main).receiveResult(asked.intent, 1, shadowOf(login).getResultIntent());
        Shop.settle();
        assertEquals("取消登录", Shop.toast());
    }

    @Test
    public void codeLoginSendsAnSmsCodeAndSignsIn() throws Exception {
        LoginActivity login = login();
        tap(login, R.id.btn_tophone_login);
        assertEquals(View.VISIBLE, login.findViewById(R.id.llt_login_phone).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.llt_login_pass).getVisibility());
        type(login, R.id.et_login_phone_phone, "13800000001");
        String code = code(login, R.id.btn_login_phone_code, "13800000001");
        // The server issues six-digit codes.
        assertEquals(6, code.length());
        // After a send, the code button shows "已发送(" followed by a countdown, the sign that a code
        // went out.
        assertTrue(((TextView) login.findViewById(R.id.btn_login_phone_code)).getText().toString().startsWith("已发送("));
        type(login, R.id.et_login_phone_code, code);
        tap(login, R.id.btn_phone_login);
        Shop.until(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertFalse(pref("token_value").isEmpty());
        assertEquals("13800000001", pref("username"));
    }

    @Test
    public void aSecondAccountGetsItsOwnMenuAndSettings() throws Exception {
        // Each entry is a name and a phone number separated by a bar; substring(3) drops the
        // two-character name and the bar, leaving the number. The settings screen is then searched
        // for the whole entry.
        for (String user : new String[]{"小贝|13800000001", "王五|13800000002"}) {
            LoginActivity login = login();
            type(login, R.id.et_login_pass_username, user.substring(3));
            type(login, R.id.et_login_pass_password, "123456");
            tap(login, R.id.btn_pass_login);
            Shop.until(login::isFinishing);
            SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
            Shop.until(() -> Shop.text(setting.getWindow().getDecorView()).contains(user));
        }
        // The menu list is fetched once per login, so two logins must give exactly two server
        // calls.
        assertEquals(2, Shop.logCount("getTopPerMenuList.json"));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity login = login();
        type(login, R.id.et_login_pass_username, "13800000001");
        type(login, R.id.et_login_pass_password, "654321");
        tap(login, R.id.btn_pass_login);
        Shop.until(() -> "用户名或密码错误".equals(Shop.toast()));
        assertFalse(login.isFinishing());
        // A refused login must not store any token.
        assertEquals("", pref("token_value"));
    }

    @Test
    public void codeLoginRefusesEmptyMalformedUnknownPhonesAndAWrongCode() throws Exception {
        LoginActivity login = login();
        tap(login, R.id.btn_tophone_login);
        tap(login, R.id.btn_login_phone_code);
        assertEquals("手机号不能为空", Shop.toast());
        // Eleven digits that fail the app's phone check give the format toast. The next number is
        // well formed but unregistered, so the server refuses it.
        type(login, R.id.et_login_phone_phone, "12345678901");
        tap(login, R.id.btn_login_phone_code);
        assertEquals("请输入正确的手机号", Shop.toast());
        type(login, R.id.et_login_phone_phone, "13900000009");
        tap(login, R.id.btn_login_phone_code);
        Shop.until(() -> "该用户还未注册!".equals(Shop.toast()));

        type(login, R.id.et_login_phone_phone, "13800000001");
        String code = code(login, R.id.btn_login_phone_code, "13800000001");
        // Sends whichever of two codes differs from the real one, so the code is always wrong.
        type(login, R.id.et_login_phone_code, code.equals("000000") ? "111111" : "000000");
        tap(login, R.id.btn_phone_login);
        Shop.until(() -> "验证码错误".equals(Shop.toast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerANewNumberThenLogInWithIt() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup();
        LoginActivity login = controller.get();
        login.findViewById(R.id.llt_login_title_right).performClick();
        RegisterActivity register = Shop.follow(login);

        type(register, R.id.et_register_phone, "13800000001");
        tap(register, R.id.btn_register_code);
        // A number that already has an account is refused before any code is sent.
        Shop.until(() -> "该手机号已注册".equals(Shop.toast()));

        type(register, R.id.et_register_phone, "13900000002");
        type(register, R.id.et_register_code, code(register, R.id.btn_register_code, "13900000002"));
        type(register, R.id.et_register_password, "abc123");
        type(register, R.id.et_register_password_again, "abc123");
        type(register, R.id.et_register_username, "张三");
        tap(register, R.id.rll_register_usertype);
        // Position 1 of the user-type list is "设计师", which the label then shows.
        pickUserType(1);
        assertEquals("设计师", ((TextView) register.findViewById(R.id.tv_register_usertype)).getText().toString());
        tap(register, R.id.btn_toRegister_step);
        // Submitting before the agreement box is ticked is blocked with a toast; the next tap
        // ticks the box.
        assertEquals("请先阅读并同意《示例平台服务协议》", Shop.toast());
        tap(register, R.id.iv_register_user_xieyi);
        tap(register, R.id.btn_toRegister_step);
        Shop.until(register::isFinishing);
        assertEquals("注册成功，请登录", Shop.toast());
        assertEquals("", pref("passwd"));
        Intent back = Shop.nextIntent(register);
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        // The return intent carries FLAG_ACTIVITY_CLEAR_TOP, so the login screen already on the
        // stack comes forward instead of a new copy.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Pausing and resuming the login screen makes it fill in the new number as the username.
        controller.pause().resume();
        assertEquals("13900000002", ((TextView) login.findViewById(R.id.et_login_pass_username)).getText().toString());
        type(login, R.id.et_login_pass_password, "abc123");
        tap(login, R.id.btn_pass_login);
        Shop.until(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void phoneAndCodeAloneLeadToTheRegisterStep() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_register_phone, "13900000004");
        type(register, R.id.et_register_code, code(register, R.id.btn_register_code, "13900000004"));
        tap(register, R.id.btn_toRegister_step);
        Shop.until(() -> shadowOf(register).peekNextStartedActivity() != null);
        RegisterStepActivity step = Shop.follow(register);
        assertEquals("13900000004", step.phone);
        type(step, R.id.et_register_password, "abc123");
        // The two password fields differ by one character, so the step must refuse with the
        // mismatch toast.
        type(step, R.id.et_register_password_again, "abc124");
        tap(step, R.id.btn_register_step);
        assertEquals("两次密码输出不一致", Shop.toast());
        type(step, R.id.et_register_password_again, "abc123");
        type(step, R.id.et_register_nick, "小四");
        tap(step, R.id.btn_register_step);
        Shop.until(step::isFinishing);
        assertEquals("注册成功，请登录", Shop.toast());
        assertEquals("13900000004", pref("username"));
        assertEquals("", pref("passwd"));
        // Completing the second step stores the phone as the username and then opens the login
        // screen.
        assertEquals(LoginActivity.class.getName(), Shop.nextIntent(step).getComponent().getClassName());
    }

    @Test
    public void forgotPasswordSetsANewOne() throws Exception {
        LoginActivity login = login();
        login.findViewById(R.id.btn_toForget).performClick();
        ForgetActivity forget = Shop.follow(login);
        type(forget, R.id.et_forget_phone, "13800000001");
        type(forget, R.id.et_forget_code, code(forget, R.id.btn_forget_code, "13800000001"));
        type(forget, R.id.et_forget_password, "newpw1");
        type(forget, R.id.et_forget_password_again, "newpw1");
        tap(forget, R.id.btn_forget_submit);
        Shop.until(forget::isFinishing);
        assertEquals("密码已重置，请登录", Shop.toast());

        // The same login screen that opened the reset screen is reused, now with the new password.
        type(login, R.id.et_login_pass_username, "13800000001");
        type(login, R.id.et_login_pass_password, "newpw1");
        tap(login, R.id.btn_pass_login);
        Shop.until(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void bindingAPhoneAfterWeChatSignInEndsTheLogin() throws Exception {
        LoginActivity login = login();
        tap(login, R.id.llt_login_other_wechat);
        // Without the client installed, the first third-party button only shows a toast; the
        // second reports that the feature is not open.
        assertEquals("请安装微信客户端", Shop.toast());
        tap(login, R.id.llt_login_other_qq);
        assertEquals("暂未开通此功能", Shop.toast());

        // The binding screen is built directly with a "userOpenid" extra, the state left after a
        // third-party sign-in.
        SaveNumberByOther bind = Robolectric.buildActivity(SaveNumberByOther.class,
                new Intent(RuntimeEnvironment.getApplication(), SaveNumberByOther.class).putExtra("userOpenid", "wx-openid-1")).setup().get();
        type(bind, R.id.et_login_pass_username, "13900000003");
        type(bind, R.id.tv_login_code, code(bind, R.id.tv_login_get_code, "13900000003"));
        type(bind, R.id.et_register_password, "abc123");
        type(bind, R.id.et_register_password_again, "abc123");
        type(bind, R.id.et_register_username, "王五");
        tap(bind, R.id.rll_register_usertype);
        pickUserType(0);
        tap(bind, R.id.btn_pass_login);
        Shop.until(bind::isFinishing);
        assertEquals("绑定成功", Shop.toast());
        assertFalse(pref("token_value").isEmpty());
        assertEquals("13900000003", pref("username"));
        // A successful binding must also finish the login screen with RESULT_OK.
        Shop.until(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheirPages() throws Exception {
        // Base of the shop's web pages on the test server; each link appends its own route.
        String pages = System.getProperty("shop.server") + "/paas/shop-master/index.html#/";
        LoginActivity login = login();
        login.findViewById(R.id.btn_login_open_liulanqi).performClick();
        ClauseWebViewActivity clause = Shop.follow(login);
        assertEquals(pages + "regAgreement", shadowOf((WebView) clause.findViewById(R.id.webView)).getLastLoadedUrl());
        // A volume key is not consumed by the clause screen, so onKeyDown returns false.
        assertFalse(clause.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView links = register.findViewById(R.id.btn_register_open_liulanqi);
        // The register screen's link text has two clickable spans: the first opens the agreement
        // detail page and the second opens the "hides" route.
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        spans[0].onClick(links);
        Intent agreement = Shop.nextIntent(register);
        assertEquals(ClauseWebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(pages + "regAgreementDetail", agreement.getStringExtra("url"));
        spans[1].onClick(links);
        assertEquals(pages + "hides", Shop.nextIntent(register).getStringExtra("url"));
    }
}
