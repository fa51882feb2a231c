/*
 * Binds a phone number to an account identified by the userOpenid extra. The user enters a phone
 * number and requests an SMS code, which starts a 60-second countdown on the request button. The
 * user then enters the code, the password twice and a name, and picks a user type from a popup
 * list. submit posts all of this to saveUmuserPhoneByWX. On success it clears the stored
 * preferences and OkGo's cache, saves the saas-token cookie pieces as preferences, broadcasts the
 * beixinLogin action and closes. phoneNumber, str_usertype and the loading dialog are shared
 * between the code request, the validation in onClick and the submit callbacks.
 */
package com.almerel.beixin.PaasUMBuildStyleComponent;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.almerel.beixin.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.Response;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.http.callback.StringDialogCallBack;
import com.pelsano.module.PaasBaseComponent.utils.DialogUtils;
import com.pelsano.module.PaasBaseComponent.utils.DpPxUtil;
import com.pelsano.module.PaasBaseComponent.utils.PreferenceUtil;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * Routed at this path; the caller is expected to supply userOpenid as an intent extra.
 */
@Route(path = "/um/otherlogin")
public class SaveNumberByOther extends BaseActivity implements View.OnClickListener {
    private EditText et_login_pass_username;
    private EditText tv_login_code;
    private TextView tv_login_get_code;
    private TextView btn_pass_login;

    /**
     * Written both by checkMobile and by the submit validation, so each request sends whatever the
     * phone field held at its own latest read.
     */
    private String phoneNumber;
    /**
     * Action of the broadcast sent after a successful bind; it carries the boolean extra status
     * set to true.
     */
    public static final String BROADCAST_ACTION = "beixinLogin";
    private EditText et_register_password;
    private EditText et_register_password_again;
    private EditText et_register_username;
    private RelativeLayout rll_register_usertype;
    private TextView tv_register_usertype;
    private ImageView iv_register_usertype;
    private ListPopupWindow listPopupWindow;
    private SortAadapter adapter;
    private String str_password;
    private String str_password_again;
    private String str_username;
    /**
     * Null until a popup item is picked, then "0", "1" or "2"; the submit validation refuses to
     * continue while it is empty.
     */
    private String str_usertype;
    private String str_code;
    /**
     * A single loading dialog, shown before each request and dismissed in that request's success
     * and error callbacks.
     */
    private Dialog dialog;
    private String userOpenid="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = DialogUtils.createLoadingDialog(this, "加载中...");
        // Replaces the "" default; getStringExtra returns null when the extra is absent, and the
        // value is sent as the userOpenid parameter.
        userOpenid = getIntent().getStringExtra("userOpenid");

    }

    @Override
    protected void initBarView() {
        setContentView(R.layout.activity_save_number_by_other);
        LinearLayout titleLeft = (LinearLayout) $(R.id.llt_login_title_left);
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        tv_login_get_code = (TextView) $(R.id.tv_login_get_code);
        tv_login_code = (EditText) $(R.id.tv_login_code);
        et_login_pass_username = (EditText) $(R.id.et_login_pass_username);
        btn_pass_login = (TextView) $(R.id.btn_pass_login);
        tv_login_get_code.setOnClickListener(this);
        btn_pass_login.setOnClickListener(this);

        et_register_password = (EditText) $(R.id.et_register_password);
        et_register_password_again = (EditText) $(R.id.et_register_password_again);
        et_register_username = (EditText) $(R.id.et_register_username);
        tv_register_usertype = (TextView) findViewById(R.id.tv_register_usertype);
        iv_register_usertype = (ImageView) findViewById(R.id.iv_register_usertype);
        rll_register_usertype = (RelativeLayout) findViewById(R.id.rll_register_usertype);
        // Tapping the user-type row opens the choice list anchored under that row.
        rll_register_usertype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initPopWindow(view);
            }
        });
    }

    @Override
    protected void init() {
        super.init();

    }

    /**
     * The popup and adapter are created once and reused, and their listeners are attached only on
     * first creation. Anchor, offset, width and modality are set again on every show. The arrow
     * turns to 180 degrees while the list is open, and the dismiss listener turns it back to 0.
     */
    private void initPopWindow(View view) {
        if (null == listPopupWindow) {
            listPopupWindow = new ListPopupWindow(this);
        }
        if (null == adapter) {
            adapter = new SortAadapter(this, android.R.layout.simple_list_item_1);
            listPopupWindow.setAdapter(adapter);
            listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Toast.makeText(getApplicationContext(), adapter.getItem(position), Toast.LENGTH_SHORT).show();
                    // The first label maps to "0", the second to "1", and any other item, here
                    // only the third, to "2".
                    if (adapter.getItem(position).equals("购房者"))
                        str_usertype = "0";
                    else if (adapter.getItem(position).equals("设计师"))
                        str_usertype = "1";
                    else
                        str_usertype = "2";
                    tv_register_usertype.setText(adapter.getItem(position));
                    listPopupWindow.dismiss();
                }
            });
            listPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    iv_register_usertype.animate().setDuration(500).rotation(0).start();
                }
            });
        }
        listPopupWindow.setAnchorView(view);
        // A 5 dp gap under the anchor, converted to pixels for this device.
        listPopupWindow.setVerticalOffset(DpPxUtil.Dp2Px(this, 5));
        // Width follows the anchor row's current pixel width, so the list lines up with the row.
        listPopupWindow.setWidth(view.getWidth());
        listPopupWindow.setModal(true);
        listPopupWindow.show();
        iv_register_usertype.animate().setDuration(500).rotation(180).start();
    }

    @Override
    public void onClick(View v) {
        if (v == tv_login_get_code) {
            checkMobile();
        } else if (v == btn_pass_login) {
            String code = tv_login_code.getText().toString().trim();
            // The code must be exactly six characters after trimming, and it is checked before any
            // other field.
            if (code.length() != 6) {
                ToastUtil.showShortToast(this, "请输入正确验证码");
            } else {
                phoneNumber = et_login_pass_username.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // matches needs the whole string to fit: eleven digits, a leading 1 and a second
                // digit from 3 to 9. For example, 13812345678 passes and 12812345678 fails.
                if (!phoneNumber.matches("[1][3456789]\\d{9}")) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                str_password = et_register_password.getText().toString().trim();
                // Only 6 to 12 ASCII letters or digits pass; "abc12" fails on length and "abc12!"
                // fails on the symbol.
                if (!str_password.matches("^[a-zA-Z0-9]{6,12}")) {
                    Toast.makeText(this, "请输入正确的密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(str_password)) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (str_password.length() < 6) {
                    Toast.makeText(this, "密码最少6位", Toast.LENGTH_SHORT).show();
                    return;
                }
                str_password_again = et_register_password_again.getText().toString().trim();
                if (TextUtils.isEmpty(str_password_again)) {
                    Toast.makeText(this, "请再次输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The confirmation is compared after trimming, exactly as the first password was
                // read.
                if (!str_password_again.equals(str_password)) {
                    Toast.makeText(this, "两次密码输出不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                str_username = et_register_username.getText().toString().trim();
                if (TextUtils.isEmpty(str_username)) {
                    Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only a popup choice sets str_usertype; no typed text can satisfy this check.
                if (TextUtils.isEmpty(str_usertype)) {
                    Toast.makeText(this, "请选择用户类别 ", Toast.LENGTH_SHORT).show();
                    return;
                }
                submit();
            }
        }
    }

    /**
     * Applies the same phone rules as submit, and shows the dialog and requests a code only when
     * they pass.
     */
    public void checkMobile() {
        phoneNumber = et_login_pass_username.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!phoneNumber.matches("[1][3456789]\\d{9}")) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        dialog.show();
        getCode();
    }

    public void getCode() {
        // The countdown starts before the request and runs whatever the reply is. Each one-second
        // tick disables the button and shows the remaining whole seconds, where 42500 ms left
        // shows 42 through integer division. onFinish enables the button again after 60 seconds.
        new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                tv_login_get_code.setEnabled(false);
                tv_login_get_code.setText("已发送(" + millisUntilFinished / 1000 + ")");
            }

            public void onFinish() {
                tv_login_get_code.setEnabled(true);
                tv_login_get_code.setText("获取验证码");
            }
        }.start();

        // Sends only userPhone; the server's JSON reply is judged by its success flag, and its msg
        // text is shown on failure.
        OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/ml/muser/sendPhone.json")//
                .tag(this)//
                .headers(BaseApplication.getInstance().getHeaders())
                .params("userPhone", phoneNumber)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.getBoolean("success")) {
                                ToastUtil.showShortToast(SaveNumberByOther.this, "验证码已发送");
                            } else {
                                ToastUtil.showShortToast(SaveNumberByOther.this, jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            // Any parse error, such as a reply that is not JSON or has no success
                            // field, falls through to this toast.
                            ToastUtil.showShortToast(SaveNumberByOther.this, "绑定失败，请更换手机");

                        }
                        // Dismissed after every onSuccess outcome, including the catch path.
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        dialog.dismiss();
                        ToastUtil.showShortToast(SaveNumberByOther.this, "error!");
                    }
                });
    }

    /**
     * The three labels live in strs, and getCount and getItem read that array rather than
     * ArrayAdapter's own list, so the super constructor only needs the row layout.
     */
    private class SortAadapter extends ArrayAdapter {

        private LayoutInflater inflater;
        private String[] strs = {"购房者", "设计师", "其他"};
        private int res;

        public SortAadapter(Context context, int resource) {
            super(context, resource);
            this.inflater = LayoutInflater.from(context);
            this.res = resource;
        }

        /**
         * Rows reuse convertView when one is given and otherwise inflate the layout without a
         * parent. Each row styles text1 with a gray color, 14 sp text and a white background.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = inflater.inflate(res, null);
            }
            TextView textView = (TextView) convertView
                    .findViewById(android.R.id.text1);
            textView.setText(getItem(position));
            textView.setTextColor(getResources().getColor(R.color.gray_9));
            textView.setTextSize(14);
            convertView.setBackgroundColor(Color.WHITE);
            return convertView;
        }

        @Override
        public int getCount() {

            return strs.length;
        }

        @Override
        public String getItem(int position) {

            return strs[position];
        }
    }

    private void submit() {
        // Reads the code field again instead of reusing the value checked in onClick, though both
        // reads trim the same text.
        String code = tv_login_code.getText().toString().trim();
        dialog.show();
        OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/ml/muser/saveUmuserPhoneByWX.json")//
                .tag(this)//
                .headers(BaseApplication.getInstance().getHeaders())
                .params("userPhone", phoneNumber)
                .params("code", code)
                .params("userName", str_username)
                .params("userPwsswd", str_password)
                .params("partnerType", str_usertype)
                .params("userOpenid", userOpenid)
                .execute(new StringDialogCallBack(this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            Log.i("----", jsonObject.toString());
                            if (jsonObject.getBoolean("success")) {
                                ToastUtil.showShortToast(SaveNumberByOther.this, "绑定成功");
                                // Old preferences and OkGo's cache are wiped before the new
                                // session values are written, so nothing from an earlier login
                                // remains.
                                PreferenceUtil.clearSharePref(SaveNumberByOther.this);
                                CacheManager.getInstance().clear();
                                //从headers中取出cookie-token
                                List<String> cookies = response.headers().values("Set-Cookie");
                                for (int i = 0; i < cookies.size(); i++) {
                                    String cookie = cookies.get(i);
                                    if (cookie.indexOf("saas-token") != -1) {
                                        String[] cookieValues = cookie.split(";");
                                        for (int j = 0; j < cookieValues.length; j++) {

                                            if (cookieValues[j].indexOf("saas-token") != -1) {
                                                PreferenceUtil.setStringValue("set_cookie", cookieValues[j], SaveNumberByOther.this);
                                                // split("=") keeps only the text between the first
                                                // and second "=" as the value, and a part without
                                                // "=" makes index 1 throw into the catch below.
                                                String[] nameValue = cookieValues[j].split("=");
                                                PreferenceUtil.setStringValue("token_name", nameValue[0].trim(), SaveNumberByOther.this);
                                                PreferenceUtil.setStringValue("token_value", nameValue[1].trim(), SaveNumberByOther.this);
                                                // The phone number is saved as username only when a
                                                // token part is found.
                                                PreferenceUtil.setStringValue("username", phoneNumber, SaveNumberByOther.this);
                                            } else if (cookieValues[j].indexOf("Domain") != -1) {
                                                PreferenceUtil.setStringValue("domain", cookieValues[j].split("=")[1].trim(), SaveNumberByOther.this);
                                            } else if (cookieValues[j].indexOf("Path") != -1) {
                                                PreferenceUtil.setStringValue("path", cookieValues[j].split("=")[1].trim(), SaveNumberByOther.this);
                                            } else if (cookieValues[j].indexOf("Expires") != -1) {
                                                PreferenceUtil.setStringValue("expires", cookieValues[j].split("=")[1].trim(), SaveNumberByOther.this);
                                            }
                                        }
                                    }
                                }
                                // The status extra is always true here; the failure branches send
                                // no broadcast.
                                Intent intent = new Intent();
                                intent.setAction(BROADCAST_ACTION);
                                intent.putExtra("status", true);
                                sendBroadcast(intent);
                                finish();
                            } else {
                                ToastUtil.showShortToast(SaveNumberByOther.this, jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            ToastUtil.showShortToast(SaveNumberByOther.this, "解析异常!");
                        }
                        // Runs on the success path too, after finish has already been requested.
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network or HTTP failures dismiss the dialog and toast; the user stays on
                        // the form with their input intact.
                        dialog.dismiss();
                        ToastUtil.showShortToast(SaveNumberByOther.this, "error!");
                    }
                });
    }
}
