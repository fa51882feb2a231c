package com.pelsano.module.PaasBaseComponent.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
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

    /** The file callers write the camera bitmap into before uploading it. */
    private static File mCurrentPhotoFile;
    /** Application context remembered from the last call, used to place the photo file. */
    private static Context appContext;

    /** Used when the caller passes no loader (UploadImageDialog always passes null). */
    private static final ImageLoader GLIDE_LOADER = new GlideLoader();

    /**
     * 打开相机
     * No EXTRA_OUTPUT is given, so the camera returns only the thumbnail Bitmap in "data".
     */
    public static void getPictureFromCamera(Activity activity) {
        appContext = activity.getApplicationContext();
        mCurrentPhotoFile = newPhotoFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 相册单选
     */
    public static void Single(ImageLoader loader, Activity activity, boolean crop) {
        appContext = activity.getApplicationContext();
        ImgSelConfig config = new ImgSelConfig.Builder(activity, loader != null ? loader : GLIDE_LOADER)
                .multiSelect(false)
                .maxNum(1)
                .build();
        ImgSelActivity.startActivity(activity, config, REQUEST_ALBUM);
    }

    /**
     * 相册多选
     */
    public static void Multiselect(ImageLoader loader, Activity activity, int maxNum) {
        appContext = activity.getApplicationContext();
        ImgSelConfig config = new ImgSelConfig.Builder(activity, loader != null ? loader : GLIDE_LOADER)
                .multiSelect(true)
                .maxNum(Math.max(1, maxNum))
                .build();
        ImgSelActivity.startActivity(activity, config, REQUEST_ALBUM);
    }

    /**
     * 当前拍照保存的文件
     * Never null: a fresh file is made when no photo was started in this process.
     */
    public static File getmCurrentPhotoFile() {
        if (mCurrentPhotoFile == null) {
            mCurrentPhotoFile = newPhotoFile();
        }
        File dir = mCurrentPhotoFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return mCurrentPhotoFile;
    }

    private static File newPhotoFile() {
        return new File(photoDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * External pictures dir of the app, else its cache dir.
     */
    private static File photoDir() {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (dir == null) {
            dir = appContext.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Glide 加载相册图片
     */
    private static class GlideLoader implements ImageLoader {
        private static final long serialVersionUID = 1L;

        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }
}
