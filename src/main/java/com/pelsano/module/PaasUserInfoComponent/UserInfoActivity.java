/*
 * Shows the signed-in user's profile and lets each field be edited. Every resume that is not
 * flagged by isBack fetches the profile, caches parts of it in preferences and fills the rows.
 * Tapping a row opens an editor: a nickname screen, a bottom sex dialog, a date picker, a phone
 * screen, or an image picker whose photo is uploaded first. Each editor writes its value into a
 * str_ field and then calls updateUserInfo. That call posts the field and, on success, clears the
 * response cache and reloads the profile. The str_ fields, loadDialog and isBack are shared by all
 * these paths.
 */
package com.pelsano.module.PaasUserInfoComponent;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.tu.loadingdialog.LoadingDailog;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.glide.ImageUtils;
import com.pelsano.module.PaasBaseComponent.http.callback.StringDialogCallBack;
import com.pelsano.module.PaasBaseComponent.ui.RoundImageView;
import com.pelsano.module.PaasBaseComponent.utils.ImageTools;
import com.pelsano.module.PaasBaseComponent.utils.PreferenceUtil;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;
import com.pelsano.module.PaasBaseComponent.utils.UploadImageDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.json.JSONObject;

/**
 * Opened through the router by this path; the activity itself handles clicks on the five profile
 * rows.
 */
@Route(path = "/userinfo/userinfo")
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llt_userinfo_head, llt_userinfo_nick, llt_userinfo_sex, llt_userinfo_birthday, llt_userinfo_phone;
    private TextView tv_userinfo_name, tv_userinfo_nick, tv_userinfo_sex, tv_userinfo_birthday, tv_userinfo_phone;
    private RoundImageView iv_userinfo_head;
    /**
     * These are working copies that getUserInfo fills and the editors overwrite before
     * updateUserInfo reads them back. After a load str_sex holds the server code (for example 1),
     * but after a dialog choice it holds the display text.
     */
    private String str_user_id, str_name, str_nick, str_sex, str_birthday, str_phone, str_imger_url;
    /**
     * One loader is shared by the fetch, the update and the upload; whichever request finishes its
     * chain dismisses it.
     */
    private LoadingDailog loadDialog;
    private boolean isBack = false;
    UploadImageDialog mImageDialog;
    private Dialog dialog;
    /**
     * Holds the date last chosen in the picker during this activity's life, so the picker reopens
     * on it; the server birthday is never parsed into it.
     */
    private Date currDate;

    /**
     * This one header set is refilled and returned by every getHeaders call, so entries from
     * earlier calls stay unless overwritten.
     */
    private HttpHeaders tem_headers = new HttpHeaders();
    private ConcurrentHashMap<String, List<Cookie>> cookieStore = new ConcurrentHashMap<>();
    OkHttpClient.Builder mOkHttpClient = new OkHttpClient.Builder()
            .cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    cookieStore.put(url.host(), cookies);
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    List<Cookie> cookies = cookieStore.get(url.host());
                    return cookies != null ? cookies : new ArrayList<Cookie>();
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor("#ffffff");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isBack is set by onActivityResult, which runs before onResume on return, so coming back
        // from any started activity or dialog-driven picker but the phone change skips exactly one
        // refetch and clears the flag; every other resume shows the loader and reloads.
        if (!isBack) {
            // loadDialog is built in initBarView, so that method must already have run before the
            // first resume.
            loadDialog.show();
            getUserInfo();
        } else {
            isBack = false;
        }
    }

    @Override
    protected void initBarView() {
        setContentView(R.layout.activity_userinfo);
        // The loader is created right after the layout is set, before any request can try to show
        // it.
        setLoading();
        LinearLayout llt_forget_left = (LinearLayout) findViewById(R.id.llt_forget_title_left);
        llt_forget_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        tv_userinfo_name = (TextView) findViewById(R.id.tv_userinfo_name);
        llt_userinfo_head = (LinearLayout) findViewById(R.id.llt_userinfo_head);
        llt_userinfo_head.setOnClickListener(this);
        iv_userinfo_head = (RoundImageView) findViewById(R.id.iv_userinfo_head);
        llt_userinfo_nick = (LinearLayout) findViewById(R.id.llt_userinfo_nick);
        llt_userinfo_nick.setOnClickListener(this);
        tv_userinfo_nick = (TextView) findViewById(R.id.tv_userinfo_nick);
        llt_userinfo_sex = (LinearLayout) findViewById(R.id.llt_userinfo_sex);
        llt_userinfo_sex.setOnClickListener(this);
        tv_userinfo_sex = (TextView) findViewById(R.id.tv_userinfo_sex);
        llt_userinfo_birthday = (LinearLayout) findViewById(R.id.llt_userinfo_birthday);
        llt_userinfo_birthday.setOnClickListener(this);
        tv_userinfo_birthday = (TextView) findViewById(R.id.tv_userinfo_birthday);
        llt_userinfo_phone = (LinearLayout) findViewById(R.id.llt_userinfo_phone);
        llt_userinfo_phone.setOnClickListener(this);
        tv_userinfo_phone = (TextView) findViewById(R.id.tv_userinfo_phone);
    }

    @Override
    public void onClick(View v) {
        // Opens the picker for one cropped image. The camera and album results handled in
        // onActivityResult use ImageTools' request codes.
        if (v == llt_userinfo_head) {
            mImageDialog = new UploadImageDialog(UserInfoActivity.this);
            mImageDialog.setOwnerActivity(this);
            mImageDialog.setFlag(true);//多图还是单图 true 单图
            mImageDialog.setMaxPic(1);//最大图片张数
            mImageDialog.setIscrop(true);
            mImageDialog.show();
        } else if (v == llt_userinfo_nick) {
            // The current display text is sent as the starting value, with an empty row passed as
            // an empty string.
            str_nick = tv_userinfo_nick.getText().toString();
            if (TextUtils.isEmpty(str_nick)) {
                str_nick = "";
            }
            // Request 333 matches the nickname branch in onActivityResult.
            startActivityForResult(new Intent(this, UpdateNickActivity.class).putExtra("nick", str_nick), 333);
        } else if (v == llt_userinfo_sex) {
            showDialog();
        } else if (v == llt_userinfo_birthday) {
            DatePickDialog dialog = new DatePickDialog(UserInfoActivity.this);
            dialog.setYearLimt(100);
            // Without a date chosen earlier the picker keeps its own default start.
            if (currDate!=null) {
                dialog.setStartDate(currDate);
            }
            dialog.setTitle("选择时间");
            dialog.setType(DateType.TYPE_YMD);
            dialog.setMessageFormat("yyyy-MM-dd");
            dialog.setOnChangeLisener(null);
            dialog.setOnSureLisener(new OnSureLisener() {
                @Override
                public void onSure(Date date) {
                    currDate = date;
                    // The date is formatted as text, for example a chosen date of 5 March 1990
                    // becomes 1990-03-05, and the row shows it before the server confirms it.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    str_birthday = sdf.format(date);
                    tv_userinfo_birthday.setText(str_birthday);
                    updateUserInfo("birthday");
                }
            });
            dialog.show();

        } else if (v == llt_userinfo_phone) {
            // Request 666 is the one return that does not set isBack, so the profile reloads with
            // the new phone.
            startActivityForResult(new Intent(this, UpdatePhoneActivity.class).putExtra("last", "userinfo"), 666);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, including cancelled ones, suppresses the next reload in onResume, except the
        // return from the phone change, after which the profile is reloaded.
        isBack = requestCode != 666;
        if (requestCode == 333) {
            // The nickname screen signals a change with result code 1 rather than RESULT_OK; any
            // other code leaves the row unchanged.
            if (resultCode == 1) {
                str_nick = data.getStringExtra("nick");
                tv_userinfo_nick.setText(str_nick);
                updateUserInfo("nick");
            }
        } else if (requestCode == ImageTools.REQUEST_CAMERA) {
            if (resultCode == RESULT_OK && data != null) {
                // The camera result carries the picture as a Bitmap extra, which saveImageToSDCard
                // writes to a file and uploads.
                Bundle bundle = data.getExtras();
                // 保存拍摄的照片并上传
                saveImageToSDCard(bundle, 2);

            }
        } else if (requestCode == ImageTools.REQUEST_ALBUM) {
            if (resultCode == RESULT_OK && data != null) {
                // Each returned path gets its own upload. Each successful upload sends its own
                // avatar update.
                ArrayList<String> paths = data.getStringArrayListExtra("result");
                for (String path : paths) {
                    File file = new File(path);
                    post_file(BaseApplication.getInstance().getServerUrl() + "/web/rs/goodsFile/uploadGoodsFile.json",null,file);
                }
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 222 is the camera permission prompt; only the first grant result is read.
        if (requestCode == 222) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "相机权限已允许", Toast.LENGTH_SHORT).show();
                mImageDialog.getCamera();
            } else {
                boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(UserInfoActivity.this, Manifest.permission.CAMERA);
                // A denial where no rationale should be shown means the system will no longer ask,
                // so the user is told the permission is blocked.
                if (!showRationale) {
                    Toast.makeText(this, "相机权限已被禁止", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Fetches the profile for the stored user id. It copies the answer into the str_ fields and
     * preferences, fills the rows and dismisses the loader on every path.
     */
    public void getUserInfo() {
        OkGo.<String>get(BaseApplication.getInstance().getServerUrl() + "/web/um/userservice/getUserservice.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .params("userId", PreferenceUtil.getStringValue("userid", "", this))
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).cacheTime(1000*60*3).cacheKey("getUserservice")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            str_user_id = jsonObject.optString("userId");
                            str_name = jsonObject.optString("userName");
                            str_nick = jsonObject.optString("userNickname");
                            str_phone = jsonObject.optString("userPhone");
                            str_birthday = jsonObject.optString("userBirthday");
                            str_sex = jsonObject.optString("userSex");
                            str_imger_url = jsonObject.optString("userImgurl");
                            String usercode = jsonObject.optString("userCode");
                            // These overwrite the stored identity, including userid, which later
                            // fetches and updates read back.
                            PreferenceUtil.setStringValue("username", str_name, UserInfoActivity.this);
                            PreferenceUtil.setStringValue("userphone", str_phone, UserInfoActivity.this);
                            PreferenceUtil.setStringValue("userid", str_user_id, UserInfoActivity.this);
                            PreferenceUtil.setStringValue("usernick", str_nick, UserInfoActivity.this);
                            PreferenceUtil.setStringValue("userimageurl", str_imger_url, UserInfoActivity.this);
                            PreferenceUtil.setStringValue("usercode", usercode, UserInfoActivity.this);
                            tv_userinfo_name.setText(str_name);
                            // Empty values and the text null leave the row as it was, so an absent
                            // field keeps whatever was shown before.
                            if (!TextUtils.isEmpty(str_nick) && !str_nick.equals("null")) {
                                tv_userinfo_nick.setText(str_nick);
                            }
                            if (!TextUtils.isEmpty(str_sex) && !str_sex.equals("null")) {
                                // Server codes map to labels: 1 shows 男, 2 shows 女, and any other
                                // non-empty code shows 保密.
                                if (str_sex.equals("1")) {
                                    tv_userinfo_sex.setText("男");
                                } else if (str_sex.equals("2")) {
                                    tv_userinfo_sex.setText("女");
                                } else {
                                    tv_userinfo_sex.setText("保密");
                                }
                            }
                            if (!TextUtils.isEmpty(str_birthday) && !str_birthday.equals("null")) {
                                tv_userinfo_birthday.setText(str_birthday);
                            }
                            if (!TextUtils.isEmpty(str_imger_url) && !str_imger_url.equals("null")) {
                                ImageUtils.loadImageView(str_imger_url, iv_userinfo_head);
                            }
                            // Name and phone are set without the null filter, so they always
                            // replace the row text.
                            tv_userinfo_phone.setText(str_phone);
                            loadDialog.dismiss();
                        } catch (Exception e) {
                            ToastUtil.showShortToast(UserInfoActivity.this, "解析异常!");
                            loadDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadDialog.dismiss();
                        // A failure without a body prompts the user to log in; one with a body is
                        // only logged.
                        if (response.body() == null) {
                            ToastUtil.showShortToast(UserInfoActivity.this, "请登录!");
                        } else {
                            Log.e("UserInfoActivity", "getUserInfo");
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        // A cached answer goes through the same parsing as a live one.
                        onSuccess(response);
                    }
                });
    }

    /**
     * Sends the one field named by update_type together with userId; an unrecognised type sends
     * only userId. On success it chains into getUserInfo, and on any failure it dismisses the
     * loader.
     */
    public void updateUserInfo(final String update_type) {
        // The loader may already be up, for example while an upload is finishing, so it is shown
        // only when hidden.
        if(!loadDialog.isShowing()){
            loadDialog.show();
        }
        Map<String, String> map = new HashMap<>();
        String userId = PreferenceUtil.getStringValue("userid", "", this);
        if (update_type.equals("nick")) {
            map.put("userNickname", str_nick);
        } else if (update_type.equals("sex")) {
            // The dialog's display text is turned back into a server code: 男 sends 1, 女 sends 2,
            // and 保密 or anything else sends 0. This relies on str_sex holding display text, which
            // the dialog buttons set just before calling here.
            if (str_sex.equals("男")) {
                map.put("userSex", "1");
            } else if (str_sex.equals("女")) {
                map.put("userSex", "2");
            } else {
                map.put("userSex", "0");
            }
        } else if (update_type.equals("birthday")) {
            map.put("userBirthday", str_birthday);
        } else if (update_type.equals("headUrl")) {
            map.put("userImgurl", str_imger_url);
        }
        map.put("userId", userId);
        OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/um/userservice/updateUserserviceByPcode.json")
                .tag(this)
                .headers(BaseApplication.getInstance().getHeaders())
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getBoolean("success")) {
                                // On success the loader is left showing; the cached answers, now
                                // stale, are dropped, and the chained getUserInfo dismisses it
                                // once its response is handled.
                                CacheManager.getInstance().clear();
                                getUserInfo();
                            } else {
                                // A response whose success flag is false must carry msg; without
                                // it the parse error branch shows a generic toast.
                                String msg = jsonObject.getString("msg");
                                ToastUtil.showShortToast(UserInfoActivity.this, msg);
                                loadDialog.dismiss();
                            }
                        } catch (Exception e) {
                            ToastUtil.showShortToast(UserInfoActivity.this, "解析异常!");
                            loadDialog.dismiss();
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        loadDialog.dismiss();
                        if (response.body()==null){
                            ToastUtil.showShortToast(UserInfoActivity.this, "请登录!");
                        }else {
                            Log.e("UserInfoActivity", "updateUserInfo");
                        }
                    }
                });
    }

    /**
     * Builds a dialog pinned to the bottom edge at full width. Each of its three choices updates
     * the row and str_sex, closes the dialog and sends the sex update.
     */
    public void showDialog() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_sex);
        WindowManager.LayoutParams wmLayoutParams = dialog.getWindow().getAttributes();
        wmLayoutParams.gravity = Gravity.BOTTOM;
        wmLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wmLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        TextView btn_dialog_sex_nan = (TextView) dialog.findViewById(R.id.btn_dialog_sex_nan);
        btn_dialog_sex_nan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_userinfo_sex.setText("男");
                str_sex = "男";
                dialog.dismiss();
                updateUserInfo("sex");
            }
        });
        TextView btn_dialog_sex_nv = (TextView) dialog.findViewById(R.id.btn_dialog_sex_nv);
        btn_dialog_sex_nv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_userinfo_sex.setText("女");
                str_sex = "女";
                dialog.dismiss();
                updateUserInfo("sex");
            }
        });
        TextView btn_dialog_sex_secret = (TextView) dialog.findViewById(R.id.btn_dialog_sex_secret);
        btn_dialog_sex_secret.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_userinfo_sex.setText("保密");
                str_sex = "保密";
                dialog.dismiss();
                updateUserInfo("sex");
            }
        });
        // The layout params changed above only take effect once written back to the window here.
        dialog.getWindow().setAttributes(wmLayoutParams);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.show();
        // The content view is looked up only after show, when the window has been laid out, and is
        // then slid in.
        View view = dialog.getWindow().findViewById(R.id.layout);
        slideToUp(view);

    }

    /**
     * Slides the view up from one full height of itself below its place to its place over 500 ms.
     * Fill-after keeps it at the end position.
     */
    public static void slideToUp(View view) {
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        slide.setDuration(500);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        view.startAnimation(slide);

        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });

    }

    /**
     * Uploads one file as the multipart field file and hands the returned fileUrl to the avatar
     * update.
     */
    protected void post_file(final String url, Map<String, Object> map, File file) {
        loadDialog.show();
        List<File> files = new ArrayList();
        files.add(file);
        PostRequest postRequest = OkGo.<String>post(url)
                .tag(this)
                .headers(getHeaders())
                .isMultipart(true)
                .addFileParams("file", files);
        postRequest.execute(new StringDialogCallBack(this) {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    str_imger_url = jsonObject.optString("fileUrl");
                    // updateUserInfo only starts an asynchronous request and finds the loader
                    // showing, so the dismiss below runs before the update or reload answers.
                    updateUserInfo("headUrl");
                    ImageUtils.loadImageView(str_imger_url, iv_userinfo_head);
                } catch (Exception e) {
                    ToastUtil.showShortToast(UserInfoActivity.this, "解析异常!");
                }
                // This runs after both a parsed and an unparsable response, so the loader never
                // stays up from the upload itself.
                loadDialog.dismiss();
            }

            @Override
            public void onError(Response<String> response) {
                if (response.body()==null){
                    ToastUtil.showShortToast(UserInfoActivity.this, "请登录!");
                }
                loadDialog.dismiss();
            }

        });

    }

    /**
     * Fills the shared header set with the client name, the multipart content type, and the tenant
     * codes when they are non-empty. When a token pair is stored, it also puts the stored
     * set_cookie value into OkGo's global cookie store for the server host instead of into the
     * headers.
     */
    public HttpHeaders getHeaders() {
        tem_headers.put("User-Agent", "qj-app");
        tem_headers.put("Content-Type", "multipart/form-data");
        if (!BaseApplication.getInstance().getSaas_proappcode().isEmpty()) {
            tem_headers.put("saas-proappcode", BaseApplication.getInstance().getSaas_proappcode());
        }
        if (!BaseApplication.getInstance().getSaas_tenantcode().isEmpty()) {
            tem_headers.put("saas-tenantcode", BaseApplication.getInstance().getSaas_tenantcode());
        }
        String token_name = PreferenceUtil.getStringValue("token_name", "", this);
        String token_value = PreferenceUtil.getStringValue("token_value", "", this);
        if (!token_name.isEmpty() && !token_value.isEmpty()) {
            // Only the host of this URL is used, as the cookie's domain and the store key.
            HttpUrl httpUrl = HttpUrl.parse(BaseApplication.getInstance().getServerUrl() + "/web/");
            Cookie cookie = new Cookie.Builder().name("Set-Cookie")
                    .value(PreferenceUtil.getStringValue("set_cookie", "", this))
                    .domain(httpUrl.host())
                    .build();
            OkGo.getInstance().getCookieJar().getCookieStore().saveCookie(httpUrl, cookie);
        }
        return tem_headers;
    }

    /**
     * Compresses the camera Bitmap as a JPEG at quality 80 into ImageTools' current photo file and
     * uploads that file; a missing Bitmap means no upload.
     */
    private void saveImageToSDCard(Bundle bundle, int order) {
        FileOutputStream stream = null;
        Bitmap bitmap = (Bitmap) bundle.get("data");
        try {
            File file = ImageTools.getmCurrentPhotoFile();
            stream = new FileOutputStream(file);
            if (bitmap != null) {
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)) {
                    stream.flush();
                    stream.close();
                }
                // The upload runs once a Bitmap exists, whether or not the compress call reported
                // success.
                post_file(BaseApplication.getInstance().getServerUrl() + "/web/rs/goodsFile/uploadGoodsFile.json",null,file);

            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing again here covers the paths where compress failed or an exception was thrown
            // before the close above.
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The loader can be dismissed by back or an outside tap; requests still in flight keep running
     * and dismiss it again when they finish.
     */
    private void setLoading() {
        loadDialog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
    }
}
