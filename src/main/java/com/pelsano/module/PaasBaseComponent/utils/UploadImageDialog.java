/*
 * Shows a full-width dialog at the bottom of the screen with take-photo, pick-from-gallery and
 * cancel rows, and hands the chosen action to ImageTools. Callers set the owner activity before
 * the dialog is shown, because onCreate and onStart read it. They also set the single-select, crop
 * and maximum-count options, which the click handler reads when a row is tapped. onCreate builds
 * the list, onStart styles the window and attaches the click handler, and every tap ends by
 * dismissing the dialog.
 */
package com.pelsano.module.PaasBaseComponent.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelsano.module.PaasBaseComponent.R;
import com.yuyh.library.imgsel.common.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class UploadImageDialog extends Dialog {

    private DialogAdapter mDialogAdapter;
    private List<String> mShareList = new ArrayList<>();
    private ListView mShareListView;
    /**
     * While this is false, the gallery row opens multi-select limited by maxNum, which stays 0
     * unless setMaxPic is called.
     */
    public boolean isSinge = false;//默认多选
    public int maxNum;
    public boolean iscrop = false;
    private ImageLoader loader;
    /**
     * This is cast to Activity when requesting permissions, so it must be an Activity for the
     * camera row on API 23 and above.
     */
    public Context context;//监听权限用到的上下文参数


    public UploadImageDialog(@NonNull Context context) {
        super(context);

        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_dialog_list);

        mShareListView = (ListView) findViewById(R.id.view_image_listview);
        mShareList.add("拍照");
        mShareList.add("从手机相册选择");
        mShareList.add("取消");
        // The adapter receives the owner activity, so setOwnerActivity has to run before show.
        mDialogAdapter = new DialogAdapter(mShareList, getOwnerActivity());
        mShareListView.setAdapter(mDialogAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //设置最外层的背景为透明
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        //这个是放在底部,左右铺满
        window.setGravity(Gravity.BOTTOM);
        //设置动画效果
        window.setWindowAnimations(R.style.myDialog);
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        // Width is the full screen width from SpUtil, and height keeps the value already in the
        // window attributes.
        window.setLayout(SpUtil.getScreenWidth(getOwnerActivity()), p.height);
        this.setCancelable(true);
        // This runs on every start, and setOnItemClickListener replaces the earlier listener, so
        // handlers do not pile up.
        setListen();
    }

    //设置是否单选
    public void setFlag(boolean isSingle) {
        this.isSinge = isSingle;
    }

    public void setMaxPic(int num) {
        this.maxNum = num;
    }

    public void setIscrop(boolean state) {
        this.iscrop = state;
    }


    //设置item的点击事件
    public void setListen() {

        mShareListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 2, the cancel row, matches no case and only reaches dismiss.
                switch (position) {


                    case 0:
                        //拍照
                        if (Build.VERSION.SDK_INT >= 23) {
                            int cameraPermission = context.checkSelfPermission(
                                    Manifest.permission.CAMERA);
                            // When camera permission is missing, the three permissions are
                            // requested with code 222 and the camera is not opened on this tap,
                            // though the dialog still dismisses.
                            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions((Activity) context,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_PHONE_STATE,
                                                Manifest.permission.CAMERA,},
                                        222);
                            } else {
                                ImageTools.getPictureFromCamera(getOwnerActivity());
                            }
                        } else {
                            ImageTools.getPictureFromCamera(getOwnerActivity());
                        }


                        break;
                    case 1:
                        //相册
                        if (isSinge) {//是否单张  true为单张  false为多张
                            //相册单选代码
                            ImageTools.Single(loader, getOwnerActivity(), iscrop);
                        } else {
                            //相册多选代码
                            ImageTools.Multiselect(loader, getOwnerActivity(), maxNum);
                        }


                        break;

                }
                // This runs after every row, cancel included.
                dismiss();
            }
        });

    }


    /**
     * Opens the camera directly, with no permission check.
     */
    public void getCamera() {
        ImageTools.getPictureFromCamera(getOwnerActivity());
    }
}
