/*
 * Compares the installed app's version code with two thresholds passed in as string extras, and
 * shows an update prompt. onCreate lays out the screen and initView wires the buttons. init then
 * chooses between a forced prompt, when the version is below the minimum, and an optional one,
 * when it is below the newest. onClick either closes the screen or opens a web page in an external
 * viewer. The isUpdate flag set in init decides whether the screen stays open after that page is
 * opened.
 */
package com.pelsano.module.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelsano.module.PaasBaseComponent.update.UpdateManager;

public class CheckVersionActivity extends Activity implements View.OnClickListener{

    private TextView tv_check_version_msg;
    private TextView btn_check_version_cancel;
    private TextView btn_check_version_sure;
    private View v_check_version_sider;

    /**
     * True only in the forced case; it keeps the activity open after the update link is opened.
     */
    private boolean isUpdate = false;
    private int version;
    private int proappEnvNewver; //最新版本
    private int proappEnvVer; //版本控制

    /**
     * 钩子方法
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_version);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 全屏模式
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        //初始化界面
        initView();
        //初始化数据
        init();
    }


    public void initView(){
        tv_check_version_msg = (TextView)findViewById(R.id.tv_check_version_msg);
        btn_check_version_cancel = (TextView)findViewById(R.id.btn_check_version_cancel);
        btn_check_version_cancel.setOnClickListener(this);
        btn_check_version_sure = (TextView)findViewById(R.id.btn_check_version_sure);
        btn_check_version_sure.setOnClickListener(this);

        v_check_version_sider = (View)findViewById(R.id.v_check_version_sider);
    }

    public void init(){
        // Both extras must hold decimal integers, because Integer.valueOf throws on a missing or
        // non-numeric value.
        proappEnvNewver = Integer.valueOf(getIntent().getStringExtra("proappEnvNewver"));;
        proappEnvVer = Integer.valueOf(getIntent().getStringExtra("proappEnvVer"));
        version = UpdateManager.getVersionCode(this);
        // Example with proappEnvVer 5 and proappEnvNewver 8: version 3 forces the update and shows
        // only the confirm button. Version 6 offers both cancel and confirm. Version 9 matches
        // neither branch, so the message and buttons stay as the layout defines them.
        if(version<proappEnvVer){
            isUpdate = true;
            tv_check_version_msg.setText("您应用的版本已低于安全版本，请更新");
            btn_check_version_sure.setVisibility(View.VISIBLE);
        }else if(version>=proappEnvVer&&version<proappEnvNewver){
            isUpdate = false;
            tv_check_version_msg.setText("有新版本，是否去更新？");
            btn_check_version_cancel.setVisibility(View.VISIBLE);
            v_check_version_sider.setVisibility(View.VISIBLE);
            btn_check_version_sure.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onClick(View view) {
        if(view == btn_check_version_cancel){
            finish();
        }else if(view == btn_check_version_sure){
            Uri uri = Uri.parse("https://www.baidu.com");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            // In the forced case the screen is not finished, so the user comes back to the same
            // prompt.
            if(!isUpdate){
                finish();
            }
        }
    }
}
