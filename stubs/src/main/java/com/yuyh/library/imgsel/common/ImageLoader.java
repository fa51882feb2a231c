// Stand-in for ImgSel (com.yuyh.library.imgsel.common.ImageLoader): how the caller draws an image file into an ImageView.
package com.yuyh.library.imgsel.common;

import android.content.Context;
import android.widget.ImageView;
import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Context context, String path, ImageView imageView);
}
