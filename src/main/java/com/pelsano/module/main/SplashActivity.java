/*
 * Shows a launch image chosen by the app environment name, then moves to the home screen after a
 * delay. For every environment except "datang", a two-second delayed task calls enterHomeActivity.
 * For "datang" the delay runs getADData instead, which fetches an advertisement image, shows it
 * and waits another two seconds before going home, or goes home at once on an error.
 * enterHomeActivity opens MainActivity for the two xingyun environments and MainWebActivity
 * otherwise, then finishes the splash screen.
 */
package com.pelsano.module.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.glide.ImageUtils;
import com.pelsano.module.main.util.SpUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class SplashActivity extends Activity{
    private ImageView iv_splash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar flag is added only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_splash);

        if(!BaseApplication.getInstance().getAppEnvironment().equals("datang")) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // Both branches call enterHomeActivity, so the first_open flag does not change
                    // where the app goes.
                    if (SpUtils.getBoolean(SplashActivity.this, "first_open")) {
						enterHomeActivity();
                    } else {
                        enterHomeActivity();
                    }
                }
            }, 2000);
        }

        iv_splash = (ImageView)findViewById(R.id.iv_splash);
        // Unknown environment names fall through to the beixin image.
        if(BaseApplication.getInstance().getAppEnvironment().equals("ucc")){
            iv_splash.setImageResource(R.mipmap.index_bg_ucc);
        }else if(BaseApplication.getInstance().getAppEnvironment().equals("xingyun")){
            iv_splash.setImageResource(R.mipmap.index_bg_xingyun);
        }else if(BaseApplication.getInstance().getAppEnvironment().equals("xingyunBBC")){
            iv_splash.setImageResource(R.mipmap.index_bg_xingyunbbc);
        }else if(BaseApplication.getInstance().getAppEnvironment().equals("datang")){
            iv_splash.setImageResource(R.mipmap.index_bg_datagn);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    getADData();
                }
            }, 2000);
        }else if(BaseApplication.getInstance().getAppEnvironment().equals("shangshu")){
            iv_splash.setImageResource(R.mipmap.index_bg_shangshu);
        }else{
            iv_splash.setImageResource(R.mipmap.index_bg_beixin);
        }
	}
	
	private void enterHomeActivity() {
		Intent intent;
		if (BaseApplication.getInstance().getAppEnvironment().equals("xingyun") || BaseApplication.getInstance().getAppEnvironment().equals("xingyunBBC")) {
			intent = new Intent(this, MainActivity.class);
        } else {
			intent = new Intent(this, MainWebActivity.class);
		}
		
		startActivity(intent);
		// Finishing here keeps the splash screen out of the back stack.
		finish();
	}

    //获取是否有广告
    public void getADData(){
        HashMap paraMap = new HashMap();
        paraMap.put("tginfoCompanyurl", BaseApplication.getInstance().getServerWebUrl().replace("http://","") );
        OkGo.<String>post(BaseApplication.getInstance().getServerUrl() + "/web/cms/tginfoBusiness/getTginfoByUrl.json").tag(this).headers(BaseApplication.getInstance().getHeaders())
                .params(paraMap).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body().toString());
                    // tginfoUrl is appended to the web server URL; a missing key appends an empty
                    // string and loads the base URL.
                    ImageUtils.loadImageView(BaseApplication.getInstance().getServerWebUrl()+object.optString("tginfoUrl")
                            ,iv_splash);

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (SpUtils.getBoolean(SplashActivity.this, "first_open")) {
                                enterHomeActivity();
                            } else {
                                enterHomeActivity();
                            }
                        }
                    }, 2000);

                } catch (Exception e) {

                    // A response that cannot be parsed goes home immediately, without the second
                    // two-second delay.
                    enterHomeActivity();
                }
            }

            @Override
            public void onError(Response<String> response) {
                enterHomeActivity();
            }
        });
    }
}
