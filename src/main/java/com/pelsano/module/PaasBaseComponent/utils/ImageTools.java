package com.pelsano.module.PaasBaseComponent.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.pelsano.module.PaasBaseComponent.base.BaseApplication;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;
import com.yuyh.library.imgsel.common.ImageLoader;

import java.io.File;

/**
 * 拍照 / 相册选图
 * Results come back to the activity's onActivityResult: the camera with REQUEST_CAMERA and a
 * thumbnail Bitmap under extras "data"; the album with REQUEST_ALBUM and the picked paths as
 * getStringArrayListExtra("result").
 */
public class ImageTools {

    public static final int REQUEST_CAMERA = 1002;
    public static final int REQUEST_ALBUM = 1003;

    /**
     * 打开相机
     * No EXTRA_OUTPUT is given, so the camera returns only the thumbnail Bitmap in "data".
     */
    public static void getPictureFromCamera(Activity activity) {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    /**
     * 相册单选
     */
    public static void Single(ImageLoader loader, Activity activity, boolean crop) {
        ImgSelActivity.startActivity(activity, new ImgSelConfig.Builder(activity, loader)
                .multiSelect(false).build(), REQUEST_ALBUM);
    }

    /**
     * 相册多选
     */
    public static void Multiselect(ImageLoader loader, Activity activity, int maxNum) {
        ImgSelActivity.startActivity(activity, new ImgSelConfig.Builder(activity, loader)
                .multiSelect(true).maxNum(maxNum).build(), REQUEST_ALBUM);
    }

    /**
     * 拍照保存的文件
     * A new file in the app's cache dir, which the caller writes the camera bitmap into.
     */
    public static File getmCurrentPhotoFile() {
        return new File(BaseApplication.getInstance().getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
    }
}
