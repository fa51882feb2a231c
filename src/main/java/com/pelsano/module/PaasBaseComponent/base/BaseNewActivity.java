/*
 * Base activity that puts each subclass layout inside a shared frame with a title bar, and runs a
 * fixed setup order in onCreate. Subclasses plug into that order through initBundle, which can
 * stop setup by finishing the activity, the required initBarView, and the optional initView, init,
 * initUrl and initData. The overridden setContentView puts subclass views into the content frame,
 * so the bar stays in place. A connectivity receiver is registered last, hides the offline label
 * and stores the network type in preferences, and onDestroy unregisters it. Setters change the
 * bar's title, side images, right text and colors.
 */
package com.pelsano.module.PaasBaseComponent.base;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pelsano.module.PaasBaseComponent.R;
import com.pelsano.module.PaasBaseComponent.http.NetWorkUtils;
import com.pelsano.module.PaasBaseComponent.utils.Config;
import com.pelsano.module.PaasBaseComponent.utils.PreferenceUtil;

public abstract class BaseNewActivity extends FragmentActivity {

    private FrameLayout mContentLayout;
    private LinearLayout llt_font_left, llt_font_right;
    private TextView tv_font_title, tv_font_right, tv_bar_base_status;

    private ImageView iv_font_left, iv_bar_right;

    private IntentFilter intentFilter;
    private NetworkChangeReceiver networkChangeReceiver;

    private LinearLayout title_bar_base;
    private RelativeLayout rl_bar_base_layou;

    /**
     * Starts false and is only ever set to false, so the log branches in the receiver run on every
     * broadcast.
     */
    private boolean isFirst = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The extras may be null if the intent carried none. initActionView must come first
        // because it inflates the base layout and binds every field the later hooks and setters
        // use. hasNet runs after the subclass hooks so the offline label matches the state at
        // creation, and the receiver is registered last.
        if (initBundle(getIntent().getExtras())) {
            initActionView();
            initConfig();//配置glide
            initBarView();//TitleBar设置
            initView();
            init();
            hasNet();
            initUrl();//设置Url地址
            initData();
            initIntentFilter();
        } else {
            // The receiver is never registered on this path. The status bar and orientation
            // settings below still run before the activity closes.
            finish();
        }

        //状态栏字体设置为黑色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        //竖屏锁定
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void initConfig() {
        Glide.with(this);
    }

    /**
     * 透明顶部状态栏
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void translucentStatus() {
        // Despite the KitKat annotation, the flag is only added on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 布局的初始化信息
     */

    private void initActionView() {
        // Calls the superclass version because this class's own setContentView writes into
        // mContentLayout, which is still null at this point.
        super.setContentView(R.layout.activity_base_new);
        this.title_bar_base = (LinearLayout) findViewById(R.id.title_bar_base);
        this.rl_bar_base_layou = (RelativeLayout) findViewById(R.id.rl_bar_base_layou);
        this.tv_font_title = (TextView) findViewById(R.id.tv_font_title);
        this.mContentLayout = (FrameLayout) findViewById(R.id.layout_content);
        this.llt_font_left = (LinearLayout) findViewById(R.id.llt_font_left);
        iv_font_left = (ImageView) findViewById(R.id.iv_font_left);
        // By default, tapping the left area closes the activity. Subclasses can only change its
        // icon or visibility.
        this.llt_font_left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        this.tv_font_right = (TextView) findViewById(R.id.tv_font_right);

        this.llt_font_right = (LinearLayout) findViewById(R.id.llt_font_right);
        iv_bar_right = (ImageView) findViewById(R.id.iv_bar_right);
        this.tv_bar_base_status = (TextView) findViewById(R.id.tv_bar_base_status);
    }


    //初始化广播接收，去判断当期状态
    protected void initIntentFilter() {
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetworkChangeReceiver();
        // Registered on the activity itself, so it must be matched by the unregister in onDestroy.
        registerReceiver(networkChangeReceiver, intentFilter);
    }

    /**
     * 子类设置TitleBar
     */
    protected abstract void initBarView();


    //设置右侧图片
    protected ImageView setRightImage(int drawable) {
        // Takes a drawable resource id and reveals the right container. The ImageView is returned
        // so the caller can attach a click listener.
        this.iv_bar_right.setImageDrawable(ContextCompat.getDrawable(this, drawable));
        this.llt_font_right.setVisibility(View.VISIBLE);
        return this.iv_bar_right;
    }


    //设置左侧图片
    protected ImageView setLeftImage(int drawable) {
        this.iv_font_left.setImageDrawable(ContextCompat.getDrawable(this, drawable));
        this.llt_font_left.setVisibility(View.VISIBLE);
        return this.iv_font_left;
    }

    /**
     * 设置BarView的背景色
     */
    public void setBarBackground(String color) {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for strings it cannot parse; nothing here catches that.
        this.rl_bar_base_layou.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * 设置标题信息是否可见
     */
    public void setTitleBarGone(boolean isGone) {
        if (isGone) {
            this.title_bar_base.setVisibility(View.GONE);
        } else {
            this.title_bar_base.setVisibility(View.VISIBLE);
        }
    }

    /*返回键标题*/
    public void setBackTitle(String title) {
        this.tv_font_title.setText(title);
    }

    /**
     * 设置返回键不可见
     */
    public void setBackGone() {
        // Hides the title and the left back area together. There is no matching method to show
        // them again, except setBarTitle with isGone false.
        this.tv_font_title.setVisibility(View.GONE);
        this.llt_font_left.setVisibility(View.GONE);
    }


    //设置右侧字体
    protected TextView setRightText(String str) {
        this.tv_font_right.setText(str);
        this.tv_font_right.setVisibility(View.VISIBLE);
        return this.tv_font_right;
    }

    //设置右侧字体颜色
    protected TextView setRightTextColor(String str) {
        // Uses the same parsing rule as setBarBackground and leaves the text's visibility
        // unchanged.
        this.tv_font_right.setTextColor(Color.parseColor(str));
        return this.tv_font_right;
    }
    /**
     * 判断当前是否有网络信息，以便执行对应的操作。
     */
    public void hasNet() {
        int type = NetWorkUtils.getAPNType(BaseNewActivity.this);
        // A type of 0 shows the status label; any other value hides it.
        if (type == 0) {
            this.tv_bar_base_status.setVisibility(View.VISIBLE);
        } else {
            this.tv_bar_base_status.setVisibility(View.GONE);
        }
    }

    /**
     * 子类可复写此方法 布局的初始化
     */

    protected void initView() {

    }

    /**
     * 子类可复写此方法 数据的初始化
     */
    protected void initData() {

    }

    /**
     * 子类可复写此方法 url的初始化
     */
    protected void initUrl() {

    }

    /**
     * 子类可复写此方法 进行其他方面的初始化
     */
    protected void init() {

    }

    /**
     * 子类可复写此方法 只对bundle初始化有用。如果返回true则继续初始化View，否则执行finish()方法
     */
    protected boolean initBundle(Bundle bundle) {
        // Defaults to true, so subclasses that need no extras continue setup.
        return true;
    }

    public void setBarTitle(int resid) {
        tv_font_title.setText(resid);
    }

    /**
     * Unlike the CharSequence overload with a flag, this one toggles only the title and leaves the
     * left area as it is.
     */
    public void setBarTitle(int resid, boolean isGone) {
        tv_font_title.setText(resid);
        if (isGone) {
            tv_font_title.setVisibility(View.GONE);
        } else {
            tv_font_title.setVisibility(View.VISIBLE);
        }
    }

    public void setBarTitle(CharSequence title) {
        tv_font_title.setText(title);
    }

    public void setBarTitleColor(int textColor) {
        tv_font_title.setTextColor(textColor);
    }

    /**
     * Shows or hides the left back area together with the title.
     */
    public void setBarTitle(CharSequence title, boolean isGone) {
        tv_font_title.setText(title);
        if (isGone) {
            llt_font_left.setVisibility(View.GONE);
            tv_font_title.setVisibility(View.GONE);
        } else {
            llt_font_left.setVisibility(View.VISIBLE);
            tv_font_title.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Clearing first makes repeated calls replace the content instead of stacking it.
        // onContentChanged is called by hand because the window's own setContentView is bypassed.
        mContentLayout.removeAllViews();
        View.inflate(this, layoutResID, mContentLayout);
        onContentChanged();
    }

    @Override
    public void setContentView(View view) {
        mContentLayout.removeAllViews();
        mContentLayout.addView(view);
        onContentChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 若initBundle返回false，接收器从未注册
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
        }
    }

    class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses the outer activity's getSystemService rather than the context passed in.
            ConnectivityManager connectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();//获取逻辑上的网络状态
            // With no active network, only a toast appears and the status label is not shown
            // again. The label is set visible only by hasNet, which runs once in onCreate.
            if (networkInfo != null && networkInfo.isAvailable()) {
                switch (networkInfo.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                        if (!isFirst) {
                            Log.i(Config.TAG, "正在使用2G/3G/4G网络");
                            isFirst = false;
                        }
                        tv_bar_base_status.setVisibility(View.GONE);
                        // Stores "mobile" or "wifi" under the key "currNetType". Other network
                        // types fall to default and leave both the stored value and the label
                        // unchanged.
                        PreferenceUtil.setStringValue("currNetType", "mobile", BaseNewActivity.this);
                        break;
                    case ConnectivityManager.TYPE_WIFI:
                        if (!isFirst) {
                            Log.i(Config.TAG, "正在使用wifi上网");
                            isFirst = false;
                        }
                        tv_bar_base_status.setVisibility(View.GONE);
                        PreferenceUtil.setStringValue("currNetType", "wifi", BaseNewActivity.this);
                        break;
                    default:
                        break;
                }
            } else {
                Toast.makeText(context, "当前无网络连接", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void setWindowStatusBarColor(String color) {
        try {
            // setStatusBarColor needs API 21. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for
            // the color to show.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(color));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            }
        } catch (Exception e) {
            // Parse errors from Color.parseColor end here, so a bad color string leaves the status
            // bar as it was instead of crashing.
            e.printStackTrace();
        }
    }

}
