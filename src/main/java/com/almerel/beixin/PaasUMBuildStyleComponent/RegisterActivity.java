/*
 * Runs the registration screen and its server calls. The code button validates the phone number
 * and asks the server whether it can be used. On success it starts a 60-second countdown and
 * requests an SMS code. The register button takes one of two paths. If the password field is
 * empty, toRegister has the server verify phone and code and passes both to RegisterStepActivity.
 * Otherwise register checks every field locally, posts the full account, and returns to
 * LoginActivity. The str_ fields, the user type chosen in the popup list and the agreement flag
 * are shared between the click handlers and these request methods.
 */
package com.almerel.beixin.PaasUMBuildStyleComponent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import com.lzy.okgo.model.Response;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.utils.DpPxUtil;
import com.pelsano.module.PaasBaseComponent.utils.PreferenceUtil;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;
import com.pelsano.module.main.ClauseWebViewActivity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @Description: 注册
 */
@Route(path = "/um/register")
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private TextView
            btn_toRegister_step
            ,btn_register_code
            ,tv_register_usertype
            ,btn_register_open_liulanqi;
    private ImageView iv_register_user_xieyi,iv_register_usertype;
    private EditText
            et_register_phone
            , et_register_code
            , et_register_password
            ,et_register_password_again
            ,et_register_username;
    /**
     * Hold the last values read from the inputs. str_phone is written by checkMobile and register
     * and is later read by getCode and toRegister, so those two send whatever number was last
     * validated. str_usertype stays null until an item is picked in the popup.
     */
    private String
            str_phone      //手机号
            , str_code        //验证码
            , str_password    //密码
            , str_usertype
            ,str_username
            , str_password_again;
    private RelativeLayout rll_register_usertype;
    /**
     * Created on the first tap of the user-type row and reused afterwards, so its listeners are
     * attached only once.
     */
    private ListPopupWindow listPopupWindow;

    /**
     * Agreement state, flipped by each tap on the check image; register refuses to submit while it
     * is false.
     */
    private boolean isXieyi=false;
    private   SortAadapter adapter;//需要添加的内容选项
    private LinearLayout llt_register_title_left;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initBarView() {
        // The layout is set here, so the findViewById calls in init only find their views after
        // this method has run.
        setContentView(R.layout.activity_register);
        translucentStatus();
        llt_register_title_left= (LinearLayout) findViewById(R.id.llt_register_title_left);
        llt_register_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }

    @Override
    protected void init() {
        super.init();
        // This view gets no click listener of its own; its only interactive parts are the two
        // clickable spans that initAgree adds.
        btn_register_open_liulanqi= (TextView) findViewById(R.id.btn_register_open_liulanqi);
        iv_register_user_xieyi= (ImageView) findViewById(R.id.iv_register_user_xieyi);
        iv_register_user_xieyi.setOnClickListener(RegisterActivity.this);
        et_register_phone = (EditText) findViewById(R.id.et_register_phone);
        et_register_code = (EditText) findViewById(R.id.et_register_code);
        et_register_password = (EditText) findViewById(R.id.et_register_password);
        et_register_password_again = (EditText) findViewById(R.id.et_register_password_again);
        et_register_username = (EditText) findViewById(R.id.et_register_username);
        //注册按钮
        btn_toRegister_step = (TextView) findViewById(R.id.btn_toRegister_step);
        btn_toRegister_step.setOnClickListener(this);
        btn_register_code = (TextView) findViewById(R.id.btn_register_code);
        btn_register_code.setOnClickListener(this);
       tv_register_usertype = (TextView) findViewById(R.id.tv_register_usertype);
        iv_register_usertype = (ImageView) findViewById(R.id.iv_register_usertype);
        //选择器
        rll_register_usertype = (RelativeLayout) findViewById(R.id.rll_register_usertype);
        rll_register_usertype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopWindow(v);
            }
        });
    // Must run after btn_register_open_liulanqi is looked up above, because initAgree sets its
    // text and movement method.
    initAgree();
    }

    /**
     * 初始化选择器
     */
    private void initPopWindow(View v) {
        // Lazy creation keeps one popup for the activity's lifetime instead of building a new one
        // per tap.
        if (listPopupWindow == null) {
            listPopupWindow = new ListPopupWindow(this);
        }
        // Adapter, item listener and dismiss listener are set up together on first use only; later
        // calls go straight to positioning and showing.
        if (adapter == null) {
            adapter = new SortAadapter(RegisterActivity.this, android.R.layout.simple_list_item_1);
            listPopupWindow.setAdapter(adapter);
            listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Toast.makeText(getApplicationContext(), adapter.getItem(position), Toast.LENGTH_SHORT).show();
                    // Maps the label to the code sent as partnerType: 购房者 gives "0", 设计师 gives
                    // "1", and anything else (其他) gives "2".
                    if(adapter.getItem(position).equals("购房者")){
                        str_usertype="0";
                    }else if(adapter.getItem(position).equals("设计师")){
                        str_usertype="1";
                    }else{
                        str_usertype="2";
                    }
                    tv_register_usertype.setText(adapter.getItem(position));
                    listPopupWindow.dismiss();
                }
            });
            listPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Turns the arrow back to 0 degrees whenever the list closes, whether through
                    // an item pick or a tap outside the modal popup.
                    iv_register_usertype.animate().setDuration(500).rotation(0).start();
                }
            });
        }
        // Anchor, offset and width are reapplied on every show, so the list always matches the
        // current width of the tapped row.
        listPopupWindow.setAnchorView(v);//以哪个控件为基准，在该控件下面显示
        listPopupWindow.setVerticalOffset(DpPxUtil.Dp2Px(this, 5));//垂直方向偏移
        listPopupWindow.setWidth(v.getWidth());//宽度
        listPopupWindow.setModal(true);
        listPopupWindow.show();
        // Turns the arrow to 180 degrees while the list is open; the dismiss listener reverses
        // this.
        iv_register_usertype.animate().setDuration(500).rotation(180).start();
    }

    @Override
    public void onClick(View v) {
        if (v == btn_toRegister_step) {//注册
            // An empty password field means the two-step flow: only phone and code are checked,
            // and the password is set on the next screen. Any text in the field sends the whole
            // form through register.
            if (TextUtils.isEmpty(et_register_password.getText())) {//只填了手机号和验证码：下一步设置密码
                toRegister();
                return;
            }
register();
        } else if (v == btn_register_code) {//获取验证码
            checkMobile();
        }else if(v==btn_register_open_liulanqi){
            openLiulanqi(BaseApplication.getInstance().getServerUrl() + "/paas/shop-master/index.html#/regAgreement");
        }else if(v==iv_register_user_xieyi){
            // Swaps the drawable and the flag together so the picture always matches what register
            // checks.
            if (isXieyi){//已经选中了
                iv_register_user_xieyi.setBackgroundResource(R.drawable.radiobtn_unchecked_style);
                isXieyi=false;
            }else{//未选中
                iv_register_user_xieyi.setBackgroundResource(R.drawable.radiobtn_checked_style);
                isXieyi=true;
            }
        }
    }
    /**
     * 设置部分文字点击事件
     */
    public void initAgree() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String str = "阅读并同意《示例平台用户协议》和《隐私政策》";
        builder.append(str);
        // The first 《 is at index 5, after 阅读并同意, and 《示例平台用户协议》 is 10 characters. The span
        // therefore covers indices 5 to 15 and includes both brackets.
        int agreementStart = str.indexOf("《");
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(RegisterActivity.this, ClauseWebViewActivity.class)
                        .putExtra("url", BaseApplication.getInstance().getServerUrl()
                                + "/paas/shop-master/index.html#/regAgreementDetail"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.main_theme));       //设置文字颜色
                ds.setUnderlineText(false);      //去掉下划线
            }
        }, agreementStart, agreementStart + 10, 0);
        // lastIndexOf finds the second 《 at index 16, that is 5 + 10 for the first title + 1 for
        // 和. Adding 6 covers 《隐私政策》 up to the string's end at 22.
        int privacyStart = str.lastIndexOf("《");
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(RegisterActivity.this, ClauseWebViewActivity.class)
                        .putExtra("url", BaseApplication.getInstance().getServerUrl()
                                + "/paas/shop-master/index.html#/hides"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.main_theme));
                ds.setUnderlineText(false);
            }
        }, privacyStart, privacyStart + 6, 0);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans, and
        // neither link would respond.
        btn_register_open_liulanqi.setMovementMethod(LinkMovementMethod.getInstance());
        btn_register_open_liulanqi.setText(builder, TextView.BufferType.SPANNABLE);
    }/**
     *打开浏览器
     */
    public void openLiulanqi(String url){

        // Loads the page inside ClauseWebViewActivity through its url extra rather than handing it
        // to an external browser.
        startActivity(new Intent(RegisterActivity.this, ClauseWebViewActivity.class)
                .putExtra("url", url));
    }

    /**
     * 检验手机号是否存在
     */
    public void checkMobile(){
        // Trimmed before checking, so a number typed with spaces at either end still passes and is
        // sent without them.
        str_phone = et_register_phone.getText().toString().trim();
        if (TextUtils.isEmpty(str_phone)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // matches() needs the whole string to fit: 11 digits, starting with 1 and then 3 to 9. For
        // example 13812345678 passes, while 12812345678 or a 10-digit entry shows the error toast.
        if(!str_phone.matches("[1][3456789]\\d{9}")){
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        //检验手机号是否存在
        OkGo.<String>get(BaseApplication.getInstance().getServerUrl()+"/web/ml/muser/checkUserPhone.json")
                .tag(this).headers(BaseApplication.getInstance().getHeaders()).params("userPhone", str_phone).execute(new StringCallback() {//判断该手机号是否已经存在
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object=new JSONObject(response.body());
                    boolean isTrue=object.getBoolean("success");
                    // Only a true success flag goes on to getCode; otherwise the server's msg text
                    // is shown and no code is requested.
                    if(isTrue){//该手机号不存在
                        getCode();
                    }else{//该手机号已经存在
                        ToastUtil.showShortToast(RegisterActivity.this, object.getString("msg"));
                    }
                } catch (Exception e) {
                    // Reached when the body is not JSON or lacks a boolean success field; network
                    // failures go to onError instead.
                    ToastUtil.showShortToast(RegisterActivity.this, "解析异常!");
                                    }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showShortToast(RegisterActivity.this, "error!");
                            }
        });

    }

    /**
     * 获取验证码
     */
    public void getCode() {
        // The countdown starts before the send request and runs whatever its result. From the
        // first tick the button stays disabled and shows the remaining seconds by integer
        // division, for example 59999 ms shows 59. onFinish re-enables it after 60 s.
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btn_register_code.setEnabled(false);
                btn_register_code.setText("已发送(" + millisUntilFinished / 1000 + ")");
                //倒计时
            }

            @Override
            public void onFinish() {
                btn_register_code.setEnabled(true);
                btn_register_code.setText("获取验证码");
            }
        }.start();//开始倒计时
        // Posts the same str_phone that checkMobile just validated; a failed send is reported only
        // by toast and does not stop the running countdown.
        OkGo.<String>post(BaseApplication.getInstance().getServerUrl()+"/web/ml/muser/sendPhone.json")
                .tag(this).headers(BaseApplication.getInstance().getHeaders())
                .params("userPhone", str_phone).execute(new StringCallback() {//获取验证码
            @Override
            public void onSuccess(Response<String> response) {
              try {
                  JSONObject object=new JSONObject(response.body());
                  boolean isTrue=object.getBoolean("success");
                  if(isTrue){//发送验证码成功
                      ToastUtil.showShortToast(RegisterActivity.this, "验证码已发送");
                    } else{//发送验证码失败
                    ToastUtil.showShortToast(RegisterActivity.this, object.getString("msg"));
                    }
              } catch (Exception e) {
                  ToastUtil.showShortToast(RegisterActivity.this, "解析异常!");
                                    }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showShortToast(RegisterActivity.this, "error!");
                            }
        });
    }

    /**
     * 验证手机号和验证码
     */
    public void toRegister(){
        // Only the code is read here. The phone sent with it is the str_phone stored by the last
        // checkMobile or register call, not a fresh read of the phone field.
        str_code = et_register_code.getText().toString().trim();
        if (TextUtils.isEmpty(str_code)) {
            ToastUtil.showShortToast(this, "请输入验证码");
            return;
        }
        OkGo.<String>post(BaseApplication.getInstance().getServerUrl()+"/web/um/userservice/checkVerificationMa.json")
                .tag(this).headers(BaseApplication.getInstance().getHeaders())
                .params("userPhone", str_phone).params("code",str_code).execute(new StringCallback() {//验证手机号和验证码
            @Override
            public void onSuccess(Response<String> response) {
               try {
                   JSONObject object=new JSONObject(response.body());
                   boolean isTrue=object.getBoolean("success");
                   if (isTrue){//验证成功
        // RegisterStepActivity receives the verified pair under the keys code and phone; this
        // activity stays open beneath it.
        startActivity(new Intent(RegisterActivity.this,RegisterStepActivity.class)
               .putExtra("code", str_code)
                .putExtra("phone", str_phone));
                    } else{
            ToastUtil.showShortToast(RegisterActivity.this, object.getString("msg"));
                    }
               } catch (Exception e) {
                   ToastUtil.showShortToast(RegisterActivity.this, "解析异常!");
                               }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showShortToast(RegisterActivity.this, "error!");
                            }
        });
    }

    /**
     * 最后注册接口
     */
    public void register() {
        // Checks run in a fixed order and stop at the first failure with one toast: phone, code,
        // password format, password confirmation, name, user type, then agreement. Only when all
        // pass is the request built.
        str_phone = et_register_phone.getText().toString().trim();
        if (TextUtils.isEmpty(str_phone)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        str_code = et_register_code.getText().toString().trim();
        if (TextUtils.isEmpty(str_code)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        str_password = et_register_password.getText().toString().trim();
        // With matches() the whole trimmed password must be 6 to 12 ASCII letters or digits. An
        // empty or 5-character entry, or one with symbols, fails here and shows the format
        // message.
        if(!str_password.matches("^[a-zA-Z0-9]{6,12}")){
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
        // The confirmation is trimmed the same way as the password, so both are compared after
        // trimming.
        if (!str_password_again.equals(str_password)) {
            Toast.makeText(this, "两次密码输出不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        str_username= et_register_username.getText().toString().trim();
        if (TextUtils.isEmpty(str_username)) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        // Null until an item is picked in the popup list, so skipping the selector blocks
        // submission here.
        if (TextUtils.isEmpty(str_usertype)) {
            Toast.makeText(this, "请选择用户类别 ", Toast.LENGTH_SHORT).show();
            return;
        }
        if(!isXieyi){
            Toast.makeText(this, "请先阅读并同意《示例平台服务协议》", Toast.LENGTH_SHORT).show();
            return;
        }

        // The phone is sent as both userName and userPhone, and the entered name as both
        // userinfoCorp and userRelname. userinfoType and userinfoQuality are fixed values, and
        // userNickname is sent empty.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userName", str_phone);
        map.put("userPhone", str_phone);
        map.put("userPwsswd", str_password);
        map.put("userNickname", "");
        map.put("code", str_code);
        map.put("userinfoType", "1");
        map.put("userinfoCorp", str_username);
        map.put("userRelname", str_username);
        map.put("partnerType", str_usertype);
        map.put("userinfoQuality", "buy");
        OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/ml/muser/saveUmuserAll.json").tag(this)
        .headers(BaseApplication.getInstance().getHeaders()).params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
              try {
                  JSONObject object=new JSONObject(response.body());
                  boolean isTrue=object.getBoolean("success");
                  if(isTrue){
                      ToastUtil.showShortToast(RegisterActivity.this, "注册成功，请登录");
                    // Stores the registered phone in preferences under the key username before
                    // moving to login.
                    PreferenceUtil.setStringValue("username", str_phone, RegisterActivity.this);
                      // With CLEAR_TOP and SINGLE_TOP, an existing LoginActivity in the task is
                      // brought forward with the activities above it cleared, instead of a second
                      // copy being created; finish then closes this screen.
                      RegisterActivity.this.startActivity(new Intent(RegisterActivity.this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                      RegisterActivity.this.finish();
                    } else{
                        ToastUtil.showShortToast(RegisterActivity.this, object.getString("msg"));
                    }
              } catch (Exception e) {
                  ToastUtil.showShortToast(RegisterActivity.this, "解析异常!");
                              }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtil.showShortToast(RegisterActivity.this, "error!");
                            }
        });
    }


    /**
     * Serves a fixed three-label list by overriding getItem and getCount, so nothing is ever added
     * to ArrayAdapter's own backing list. The item click handler compares against these same
     * labels.
     */
    private class SortAadapter extends ArrayAdapter {
        private String[] strs = {"购房者", "设计师", "其他"};
        private LayoutInflater inflater;
        private int res = 0;

        public SortAadapter(Context context, int res) {
            super(context, res);
            this.inflater = LayoutInflater.from(context);
            this.res = res;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates the layout given to the constructor only when no recycled view is
                // passed in; android.R.id.text1 must exist in that layout, as it does in
                // simple_list_item_1.
                convertView = inflater.inflate(res, null);
            }
            TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
            textView.setText(getItem(position));
            // Color, size and background are reset on every call, so recycled rows never keep
            // another row's styling.
            textView.setTextColor(getResources().getColor(R.color.gray_9));
            textView.setTextSize(14);
            convertView.setBackgroundColor(Color.WHITE);
            return convertView;
        }

        /**
         * Returns String rather than Object, which lets the click handler call equals and setText
         * on the result directly.
         */
        public String getItem(int position) {
            return strs[position];
        }

        public int getCount() {
            return strs.length;
        }
    }
}
