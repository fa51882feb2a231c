/*
 * Robolectric tests of the profile screen against the test server, in a signed-in session. They
 * cover showing the profile, replacing the avatar from the camera or the gallery, changing the
 * nickname, sex, birthday and phone, and what happens when a request fails. open() routes to
 * UserInfoActivity and waits until the phone is shown and no loading dialog is up. Most tests then
 * act on the screen and wait until profile() reflects the change with the loader gone. profile()
 * reads the server's profile directly with the stored cookie. route is also used by SafeTest.
 */
package com.pelsano.module.PaasUserInfoComponent;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.tu.loadingdialog.LoadingDailog;
import com.pelsano.module.PaasBaseComponent.utils.PreferenceUtil;
import com.yuyh.library.imgsel.ImgSelActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import testsupport.Shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    @Rule
    public final TestRule requests = Shop.signedIn();
    /**
     * The controller is kept with the activity so the phone test can pause, stop, restart and
     * resume the profile screen around its child screens.
     */
    private ActivityController<UserInfoActivity> controller;
    private UserInfoActivity info;

    /** The screen ARouter opens for a path (as Settings and the Mine menu do), built and shown. ARouter keeps the
     *  context of the first test's application, so the current one is passed. */
    static <T extends Activity> ActivityController<T> route(String path, Class<T> type) throws Exception {
        // Navigation is given the current test's application, and the started intent is read from
        // that application's shadow.
        ARouter.getInstance().build(path).navigation(RuntimeEnvironment.getApplication());
        // Peeking leaves the intent queued while the test waits; getNextStartedActivity then takes
        // it off the queue, so a later nextIntent does not see it again.
        Shop.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The routed class is asserted before building, so a wrong route fails here with both
        // class names rather than later with a cast.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private void open() throws Exception {
        controller = route("/userinfo/userinfo", UserInfoActivity.class);
        info = controller.get();
        // The loader check keeps tests from acting while the profile request's dialog is still up;
        // the phone being shown is not enough on its own.
        Shop.until(() -> "13800000001".equals(text(R.id.tv_userinfo_phone)) && !loaderShowing());
    }

    private String text(int id) { return ((TextView) info.findViewById(id)).getText().toString(); }

    private static boolean loaderShowing() {
        // Any shown LoadingDailog counts, whichever screen created it.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof LoadingDailog && d.isShowing()) return true;
        return false;
    }

    /** The profile as the server holds it for the session. */
    static JSONObject profile() throws Exception {
        // The stored set_cookie preference is sent as the Cookie header, so the result reflects
        // the session the app holds; the response is closed in finally even when parsing throws.
        okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(System.getProperty("shop.server") + "/web/um/userservice/getUserservice.json")
                .header("Cookie", PreferenceUtil.getStringValue("set_cookie", "", RuntimeEnvironment.getApplication())).build()).execute();
        try { return new JSONObject(r.body().string()); } finally { r.close(); }
    }

    static <T extends View> T find(View root, Class<T> type, String text) {
        // This depth-first search returns the first view of the type. With a text, the view is
        // cast to TextView for the comparison, so a text only suits TextView types such as Button.
        // A null text matches by type alone, as the DatePicker lookup does.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) return type.cast(root);
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    private ListView pictureMenu() {
        info.findViewById(R.id.llt_userinfo_head).performClick();
        // Tapping the head row shows a dialog whose list offers the picture sources; the tests
        // below use position 0 as the camera and 1 as the gallery.
        return (ListView) ShadowDialog.getLatestDialog().findViewById(com.pelsano.module.PaasBaseComponent.R.id.view_image_listview);
    }

    /** Waits for the upload and the profile update, then checks that the screen loaded the new picture. */
    private void avatarUploaded() throws Exception {
        // optString gives an empty string while the field is missing, so the wait keeps going
        // until the server holds a /files/ address.
        Shop.until(() -> profile().optString("userImgurl").contains("/files/") && !loaderShowing());
        String url = profile().getString("userImgurl");
        assertTrue(url.startsWith(System.getProperty("shop.server") + "/files/"));
        // The new address must reach the userimageurl preference, and the server log must then
        // show a GET for the path from /files/ onward, which means the picture was actually
        // fetched.
        Shop.until(() -> url.equals(PreferenceUtil.getStringValue("userimageurl", "", info)));
        Shop.until(() -> Shop.logLine("GET " + url.substring(url.indexOf("/files/"))) != null);
    }

    @Test
    public void showsTheProfileAsTheServerHoldsIt() throws Exception {
        open();
        assertEquals("13800000001", text(R.id.tv_userinfo_name));
        assertEquals("小贝", text(R.id.tv_userinfo_nick));
        assertEquals("男", text(R.id.tv_userinfo_sex));
        assertEquals("1990-01-01", text(R.id.tv_userinfo_birthday));
        assertEquals("1", PreferenceUtil.getStringValue("userid", "", info));
    }

    @Test
    public void avatarFromTheCameraAfterThePermissionIsGranted() throws Exception {
        open();
        ListView menu = pictureMenu();
        // Choosing the camera first asks for permissions instead of starting the camera.
        menu.performItemClick(null, 0, 0);
        ShadowActivity.PermissionsRequest asked = shadowOf(info).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        // Granting on the application's shadow and then calling onRequestPermissionsResult by hand
        // stands in for the user's answer; the granted array has one entry for each requested
        // name.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        info.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);

        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera request must use request code 1002, and the gallery request 1003; each result
        // is fed back against the intent that was started.
        assertEquals(1002, camera.requestCode);
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // An ACTION_IMAGE_CAPTURE result without an output file carries its small bitmap under the
        // data extra, so that is how the picture is handed back.
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        avatarUploaded();
    }

    @Test
    public void avatarFromTheGallery() throws Exception {
        open();
        pictureMenu().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult gallery = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(ImgSelActivity.class.getName(), gallery.intent.getComponent().getClassName());
        assertEquals(1003, gallery.requestCode);
        File picked = new File(info.getCacheDir(), "picked.png");
        // A short file is written to the cache directory, so that the path returned as the result
        // exists.
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(picked.getPath()))));
        avatarUploaded();
    }

    @Test
    public void changesTheNicknameButNotToAnEmptyOne() throws Exception {
        open();
        info.findViewById(R.id.llt_userinfo_nick).performClick();
        // The intent is peeked, not taken, so it stays queued for Shop.follow and can later be
        // passed to receiveResult.
        Intent toNick = shadowOf(info).peekNextStartedActivity();
        UpdateNickActivity nick = Shop.follow(info);
        EditText field = nick.findViewById(R.id.et_update_nick_nick);
        assertEquals("小贝", field.getText().toString());
        // Clearing with the clear icon and tapping the title's right button must be refused with
        // the empty-nickname toast, and the screen must stay open.
        nick.findViewById(R.id.iv_update_nick_clear).performClick();
        nick.findViewById(R.id.llt_forget_title_right).performClick();
        assertEquals("昵称不能为空", Shop.toast());
        assertFalse(nick.isFinishing());

        field.setText("贝贝");
        nick.findViewById(R.id.llt_forget_title_right).performClick();
        assertTrue(nick.isFinishing());
        // The nickname screen's result code and intent are handed to the profile screen by hand;
        // the test then waits for the server and the label to show the new nickname.
        shadowOf(info).receiveResult(toNick, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        Shop.until(() -> "贝贝".equals(profile().optString("userNickname")) && !loaderShowing());
        assertEquals("贝贝", text(R.id.tv_userinfo_nick));
    }

    @Test
    public void changesTheSex() throws Exception {
        open();
        info.findViewById(R.id.llt_userinfo_sex).performClick();
        // Choosing 女 (female) in the sex dialog must be stored on the server as 2, and the label
        // then reads 女.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_sex_nv).performClick();
        Shop.until(() -> "2".equals(profile().optString("userSex")) && !loaderShowing());
        assertEquals("女", text(R.id.tv_userinfo_sex));
    }

    @Test
    public void changesTheBirthday() throws Exception {
        open();
        info.findViewById(R.id.llt_userinfo_birthday).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // DatePicker months count from 0, so month 2 is March and the label must read 2001-03-09.
        find(picker, DatePicker.class, null).updateDate(2001, 2, 9);
        find(picker, Button.class, "确定").performClick();
        // The label changes at once, before the server round trip, and is checked again after the
        // profile reload.
        assertEquals("2001-03-09", text(R.id.tv_userinfo_birthday));
        Shop.until(() -> "2001-03-09".equals(profile().optString("userBirthday")) && !loaderShowing());
        assertEquals("2001-03-09", text(R.id.tv_userinfo_birthday));
    }

    @Test
    public void aChangeStaysShownWhenTheReloadAfterItFails() throws Exception {
        open();
        info.findViewById(R.id.llt_userinfo_sex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_sex_nv).performClick();
        // The network goes down right after the choice, so the requests that follow fail; the
        // label must keep the chosen value and the loader must still close.
        Shop.offline(true);
        Shop.until(() -> !loaderShowing());
        assertEquals("女", text(R.id.tv_userinfo_sex));
    }

    @Test
    public void aRefusedUpdateTakesTheLoaderDown() throws Exception {
        open();
        // Logging the session out directly on the server makes the next update be refused with
        // 请登录; the loader must not be left showing after that.
        okhttp3.Request out = new okhttp3.Request.Builder().url(System.getProperty("shop.server") + "/web/ml/mlogin/loginOut.json")
                .header("Cookie", PreferenceUtil.getStringValue("set_cookie", "", info)).post(new okhttp3.FormBody.Builder().build()).build();
        new okhttp3.OkHttpClient().newCall(out).execute().close();
        info.findViewById(R.id.llt_userinfo_sex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_sex_nv).performClick();
        Shop.until(() -> "请登录".equals(Shop.toast()));
        assertFalse(loaderShowing());
    }

    @Test
    public void changesThePhoneWithACodeForEachNumberAndShowsTheNewOne() throws Exception {
        open();
        info.findViewById(R.id.llt_userinfo_phone).performClick();
        Intent toPhone = shadowOf(info).peekNextStartedActivity();
        UpdatePhoneActivity old = Shop.follow(info);
        // The profile screen is paused and stopped while the child screens are active, so that
        // restarting and resuming it at the end drives the reload of the new phone.
        controller.pause().stop();
        assertEquals("138****0001", ((TextView) old.findViewById(R.id.tv_update_phone_phone)).getText().toString());
        old.findViewById(R.id.btn_update_phone_code).performClick();
        String code = Shop.smsCode("13800000001");
        assertEquals(6, code.length());
        EditText oldCode = old.findViewById(R.id.et_update_phone_code);
        // A wrong code of the same length is made by changing only the first digit: a 1 becomes 2,
        // and anything else becomes 1.
        oldCode.setText((code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        old.findViewById(R.id.btn_update_to_newphone).performClick();
        Shop.until(() -> "验证码错误".equals(Shop.toast()));
        oldCode.setText(code);
        old.findViewById(R.id.btn_update_to_newphone).performClick();
        Shop.until(old::isFinishing);

        UpdateNewPhoneActivity next = Shop.follow(old);
        EditText phone = next.findViewById(R.id.et_update_new_phone_phone);
        // Asking for a code for a number that is already registered must be refused with the
        // 该用户已注册! (already registered) toast.
        phone.setText("13800000001");
        next.findViewById(R.id.btn_update_new_phone_code).performClick();
        Shop.until(() -> "该用户已注册!".equals(Shop.toast()));
        phone.setText("13900000002");
        next.findViewById(R.id.btn_update_new_phone_code).performClick();
        ((EditText) next.findViewById(R.id.et_update_new_phone_code)).setText(Shop.smsCode("13900000002"));
        next.findViewById(R.id.btn_update_new_phone_submit).performClick();
        Shop.until(next::isFinishing);
        assertEquals("13900000002", profile().getString("userPhone"));
        // Both the server profile and the stored userphone preference must hold the new number
        // once the new-phone screen finishes.
        assertEquals("13900000002", PreferenceUtil.getStringValue("userphone", "", info));

        // A cancelled result is delivered, so the new number cannot come from a result; it must
        // appear through the reload that restart and resume trigger.
        shadowOf(info).receiveResult(toPhone, Activity.RESULT_CANCELED, null);
        controller.restart().resume();
        Shop.until(() -> "13900000002".equals(text(R.id.tv_userinfo_phone)) && !loaderShowing());
    }
}
