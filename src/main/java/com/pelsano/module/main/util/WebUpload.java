/*
 * Uploads what a web page asked the user to pick or capture and hands the results back to that
 * page. The host Activity forwards its result and permission callbacks here. onActivityResult
 * stores the web view and the upload indicator and turns each camera, album or video result into a
 * multipart post to the goods-file endpoint. The asynchronous response is then routed by the web
 * view's uploadType ("video", "avatar" or "progress") to the matching WebJSHelper call. The stored
 * view fields and the image counters are shared with that response callback, so onActivityResult
 * must run before any upload it starts can complete.
 */
package com.pelsano.module.main.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.pelsano.module.PaasBaseComponent.ui.AutoSettingWebView;
import com.pelsano.module.PaasBaseComponent.utils.FileCacheUtil;
import com.pelsano.module.PaasBaseComponent.utils.ImageTools;
import com.pelsano.module.PaasBaseComponent.utils.PreferenceUtil;
import com.pelsano.module.PaasBaseComponent.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.json.JSONObject;

/**
 * 网页上传：页面选图、拍照、录像的返回结果上传后交给页面（WebView1Activity 与 MainActivity 的网页菜单共用）
 */
public class WebUpload {

    private final Activity activity;
    private AutoSettingWebView webview;
    private View llt_main_upload;
    /**
     * A single headers object that getHeaders refills on every call, so repeated calls overwrite
     * the same keys rather than adding new ones.
     */
    private HttpHeaders tem_headers = new HttpHeaders();
    /**
     * uploadImageIndex counts finished responses of a multi-image batch; uploadImageSize is the
     * batch size set when the album returns.
     */
    private int uploadImageIndex = 0;
    private int uploadImageSize = 0;
    /**
     * The limit is in megabytes: 5 * 1024 * 1024 gives 5242880 bytes, the largest video file that
     * is still posted.
     */
    private int uploadVideoSize = 5;//视频大小为5M

    public WebUpload(Activity activity) {
        this.activity = activity;
    }

    /**
     * 相机、相册、视频返回
     *
     * @param webview         发起上传的页面
     * @param llt_main_upload 页面的上传提示
     */
    public void onActivityResult(AutoSettingWebView webview, View llt_main_upload, int requestCode, int resultCode, Intent data) {
        // Kept in fields because post_file's callback runs later and reads them, not the
        // parameters.
        this.webview = webview;
        this.llt_main_upload = llt_main_upload;
        if (requestCode == 2222) {//相机拍照返回
            switch (resultCode) {
                case Activity.RESULT_OK://拍摄成功
                    Bundle extras = data.getExtras();
                    saveImageToSDCard(extras, 1);//保存并转换图片
                    break;
                case Activity.RESULT_CANCELED:
                    // A cancelled capture clears uploadType, so no later response is routed as if
                    // this request were still pending.
                    webview.uploadType = "";
                    break;
                default:
                    break;
            }
        } else if (requestCode == ImageTools.REQUEST_ALBUM) {//多图上传相册返回
            switch (resultCode) {
                case Activity.RESULT_OK:
                    ArrayList<String> mSelected = data.getStringArrayListExtra("result");
                    // Each selected path becomes its own request. Picking three images sends three
                    // posts, and the "progress" branch in post_file finishes the batch on the
                    // third response.
                    uploadImageSize = mSelected.size();
                    llt_main_upload.setVisibility(View.VISIBLE);
                    for (int i = 0; i < mSelected.size(); i++) {//重复上传单图
                        List<File> file = new ArrayList<>();
                        file.add(new File(mSelected.get(i)));
                        post_file(BaseApplication.getInstance().getServerUrl() + "/web/rs/goodsFile/uploadGoodsFile.json", null, file);
                    }
                    break;
                case Activity.RESULT_CANCELED:
                    webview.uploadType = "";
                    break;
                default:
                    break;
            }
        } else if (requestCode == ImageTools.REQUEST_CAMERA) {//单图上传相册返回
            switch (resultCode) {
                case Activity.RESULT_OK://成功保存并获取Bitmap
                    Bundle extras = data.getExtras();
                    saveImageToSDCard(extras, 2);//保存并转换图片
                    break;
                case Activity.RESULT_CANCELED:
                    webview.uploadType = "";
                    break;
                default:
                    break;
            }
        } else if (requestCode == 2001) {//视频上传相册返回
            if (resultCode == Activity.RESULT_OK) {//用户没有点击返回键
                Uri uri = data.getData();
                File videoFile = new File(uri.getPath());
                try {
                    // A file above the limit only gets a toast and no request. For example, a 6 MB
                    // file (6291456 bytes) exceeds 5242880 and is refused.
                    if (FileCacheUtil.getFileSize(videoFile) > uploadVideoSize * 1024 * 1024) {
                        ToastUtil.showLongToast(activity, "上传视频不能大于" + uploadVideoSize + "M");
                    } else {//上传
                        List<File> files = new ArrayList<>();
                        files.add(videoFile);
                        llt_main_upload.setVisibility(View.VISIBLE);
                        post_file(BaseApplication.getInstance().getServerUrl() + "/web/rs/goodsFile/uploadGoodsFile.json", null, files);
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    //处理分配的权限回调
    public void onRequestPermissionsResult(AutoSettingWebView webview, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 222: {
                // Only the first entry of grantResults is checked, so the request is treated as a
                // single-permission request.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Whether the video or the still-photo camera opens depends on the uploadType
                    // the page set before permission was asked.
                    if (webview.uploadType.equals("video")) {//权限成功，启动视频上传
                        webview.openCamra(uploadVideoSize);
                    } else {
                        ImageTools.getPictureFromCamera(activity);
                    }
                } else {
                    Toast.makeText(activity, "很遗憾你把相机权限禁用了。请务必开启相机权限享受我们提供的服务吧。", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 保存bitmap类型图形到本地并上传
     *
     * @param extras
     * @param upload 1：单图-拍照  2：单图-从相册选取
     */
    private void saveImageToSDCard(Bundle extras, int upload) {
        // The "data" extra is the Bitmap the camera placed in the result. When it is absent,
        // nothing is written past opening the file and no upload starts.
        Bitmap image = (Bitmap) extras.get("data");//保存获取bitmap类型的图形
        // The bitmap is written into the file ImageTools currently holds, and that same file is
        // then posted.
        File mCurrentPhotoFile = ImageTools.getmCurrentPhotoFile();
        OutputStream outStream = null;
        try {
            outStream = new FileOutputStream(mCurrentPhotoFile);
            if (image != null) {
                // JPEG at quality 100. The stream is closed here only when compress succeeds; the
                // finally block covers the other paths.
                if (image.compress(Bitmap.CompressFormat.JPEG, 100, outStream)) {
                    outStream.flush();
                    outStream.close();
                }
                //上传文件
                List<File> file = new ArrayList<>();
                file.add(mCurrentPhotoFile);
                post_file(BaseApplication.getInstance().getServerUrl() + "/web/rs/goodsFile/uploadGoodsFile.json", null, file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 文件上传
     */
    protected void post_file(String url, Map<String, Object> params, List<File> file) {
        // Tagging with the activity groups these requests under it, the OkGo way to cancel
        // requests by tag.
        PostRequest<String> postRequest = OkGo.<String>post(url)
                .tag(activity)
                .headers(getHeaders())
                .isMultipart(true);
        // Every file in the list goes under the form part name "file".
        postRequest.addFileParams("file", file);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // optString returns an empty string for any missing key, so a response without
                    // fileUrl still reaches the page, with an empty URL.
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    String picURL = jsonObject.optString("fileUrl");
                    String fileName = jsonObject.optString("fileName");
                    String fileCtype = jsonObject.optString("fileCtype");
                    if (webview.uploadType.equals("video")) {
                        llt_main_upload.setVisibility(View.GONE);
                        webview.uploadType = "";
                        // The name sent to the page joins fileName and fileCtype with a dot; for
                        // example "a" and "jpg" give "a.jpg".
                        WebJSHelper.pickVideoResult(webview, picURL, fileName + "." + fileCtype);
                    } else if (webview.uploadType.equals("avatar")) {
                        llt_main_upload.setVisibility(View.GONE);
                        webview.uploadType = "";
                        WebJSHelper.pickPictureResult(webview, picURL);
                    } else if (webview.uploadType.equals("progress")) {
                        // With a batch of 3, responses raise the index to 1, 2, then 3. At 3 the
                        // indicator hides and both counters and uploadType reset. The result is
                        // still passed to the page after that reset, so every image, including the
                        // last, is reported.
                        uploadImageIndex = uploadImageIndex + 1;
                        if (uploadImageIndex == uploadImageSize) {//多图全部上传完成
                            llt_main_upload.setVisibility(View.GONE);
                            webview.uploadType = "";
                            uploadImageIndex = 0;
                            uploadImageSize = 0;
                        }
                        WebJSHelper.pickMorePictureResult(webview, picURL, fileName + "." + fileCtype);
                    }
                } catch (Exception e) {
                    // Any exception in parsing or dispatch hides the indicator and shows the
                    // parse-error toast instead of a result.
                    llt_main_upload.setVisibility(View.GONE);
                    ToastUtil.showShortToast(activity, "解析异常!");
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A failure with a body leaves the indicator visible. A failure without one hides
                // it, and shows the storage-permission toast only when the exception text contains
                // "Permission".
                if (response.body() == null) {//上传失败提示
                    llt_main_upload.setVisibility(View.GONE);
                    if (response.getException().toString().contains("Permission")) {
                        ToastUtil.showShortToast(activity, "请在权限管理打开本地读写权限!");
                    }
                }
            }
        });
    }

    /**
     * 设置统一head头部
     *
     * @return
     */
    public HttpHeaders getHeaders() {
        tem_headers.put("User-Agent", "qj-app");
        tem_headers.put("Content-Type", "multipart/form-data");
        // The two tenant headers are added only when the application holds non-empty codes;
        // otherwise they are omitted.
        if (!BaseApplication.getInstance().getSaas_proappcode().isEmpty()) {
            tem_headers.put("saas-proappcode", BaseApplication.getInstance().getSaas_proappcode());
        }
        if (!BaseApplication.getInstance().getSaas_tenantcode().isEmpty()) {
            tem_headers.put("saas-tenantcode", BaseApplication.getInstance().getSaas_tenantcode());
        }
        String tokenName = PreferenceUtil.getStringValue("token_name", "", activity);
        String tokenValue = PreferenceUtil.getStringValue("token_value", "", activity);
        // The session cookie is built only when both stored token parts are non-empty.
        if (!tokenName.isEmpty() && !tokenValue.isEmpty()) {
            // The host of the server's "/web/" URL becomes the cookie domain, and the cookie is
            // saved into OkGo's cookie store for that URL. The cookie is named "Set-Cookie" and
            // carries the stored set_cookie preference as its value.
            HttpUrl httpUrl = HttpUrl.parse(BaseApplication.getInstance().getServerUrl() + "/web/");
            Cookie cookie = new Cookie.Builder().name("Set-Cookie").value(
                    PreferenceUtil.getStringValue("set_cookie", "", activity)).domain(httpUrl.host()).build();
            OkGo.getInstance().getCookieJar().getCookieStore().saveCookie(httpUrl, cookie);//手动创建一个cookie
        }
        return tem_headers;
    }
}
