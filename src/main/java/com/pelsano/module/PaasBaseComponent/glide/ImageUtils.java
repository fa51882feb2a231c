/*
 * Glide helpers that load a URL into an ImageView, with the request tied to the view's context;
 * the avatar variant shows a default head icon while loading and on failure.
 */
package com.pelsano.module.PaasBaseComponent.glide;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelsano.module.PaasBaseComponent.R;

/**
 * Loads images into views with Glide; the context is the view's.
 */
public class ImageUtils {

    public static void loadImageView(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void loadImageWithLoading(String url, ImageView imageView, int loadingRes, int errorRes) {
        Glide.with(imageView.getContext()).load(url).placeholder(loadingRes).error(errorRes).into(imageView);
    }

    public static void loadAvaImageView(String url, ImageView imageView) {
        // The same default head icon serves as both placeholder and error image.
        loadImageWithLoading(url, imageView, R.mipmap.icon_head_default, R.mipmap.icon_head_default);
    }
}
