/*
 * Shows the single image named by the "img" extra on a full screen. A value starting with "http"
 * is loaded through ImageUtils, and any other value is decoded as a local file path. Tapping
 * either the image or the surrounding layout closes the screen.
 */
package com.pelsano.module.PaasAfterSaleComponent;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelsano.module.PaasBaseComponent.base.BaseActivity;
import com.pelsano.module.PaasBaseComponent.glide.ImageUtils;

@Route(path = "/aftersale/returngoodsshowImage")
public class ReturnGoodsShowImageActivity extends BaseActivity {
    private ImageView mImageView;
    private RelativeLayout main;
    String img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initBarView() {
        setContentView(R.layout.activity_return_goods_show_image);
        if (getIntent().hasExtra("img")) {
            img = getIntent().getStringExtra("img");
        } else {
            finish();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mImageView = (ImageView) findViewById(R.id.showImage);
        main = (RelativeLayout) findViewById(R.id.main);
    }


    @Override
    protected void init() {
        super.init();
        // The prefix test also matches "https", so both remote schemes take the first branch.
        if (img.startsWith("http")) {
            ImageUtils.loadImageView(img, mImageView);
        } else {
            // decodeFile returns null for a path it cannot decode, and the view is then left with
            // no bitmap.
            Bitmap bitmap = BitmapFactory.decodeFile(img);
            mImageView.setImageBitmap(bitmap);
        }

        main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
