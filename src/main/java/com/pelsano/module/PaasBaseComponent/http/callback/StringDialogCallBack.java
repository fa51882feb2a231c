/*
 * An OkGo string callback built for one Activity, which owns both dialogs. The constructor sets up
 * a spinner progress dialog and a cancellable "no network" dialog in advance. On error, the
 * no-network dialog is shown only when NetWorkUtils.getAPNType reports 0 and the activity is not
 * finishing. Success responses are parsed as a JSON object or array.
 */
package com.pelsano.module.PaasBaseComponent.http.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.Window;

import com.android.tu.loadingdialog.LoadingDailog;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.pelsano.module.PaasBaseComponent.http.NetWorkUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 功能：默认的回调
 * 描述：自定义详细的错误回调，通用的。
 */
public class StringDialogCallBack extends StringCallback {
    private ProgressDialog dialog;
    private Activity activity;
    private LoadingDailog loadDialog;
    /**
     * The activity must be non-null and live, since both dialogs are created against it and
     * isFinishing is later called on it.
     */
    public StringDialogCallBack(Activity activity) {
        this.activity = activity;
        dialog = new ProgressDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("加载中……");
        LoadingDailog.Builder loadBuilder=new LoadingDailog.Builder(activity)
                .setMessage("当前无网络连接")
                .setCancelable(true)
                .setCancelOutside(true);
         // The dialog is built once here, so each later onError only calls show on this same
         // instance.
         loadDialog=loadBuilder.create();
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);

    }

    @Override
    public void onSuccess(Response<String> response) {
        try {
            JSONTokener jsonParser = new JSONTokener(response.body());
            // nextValue reads only the first JSON value in the body; an empty or malformed body
            // throws and is caught below, so onSuccess never propagates a parse error.
            Object json = jsonParser.nextValue();
            if (json instanceof JSONObject) {
                JSONObject jsonObj = (JSONObject) json;
            } else if (json instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) json;
            }

        } catch (Exception e) {
        }

    }

    @Override
    public void onFinish() {
        super.onFinish();

    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        // 无网络时提示，页面已离开时不再弹出
        if(NetWorkUtils.getAPNType(activity)==0 && !activity.isFinishing()){
            loadDialog.show();
        }
    }
}
