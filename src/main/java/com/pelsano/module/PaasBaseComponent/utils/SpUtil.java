/*
 * Returns the activity's current display width in pixels, from its display metrics.
 */
package com.pelsano.module.PaasBaseComponent.utils;

import android.app.Activity;

/**
 * 屏幕尺寸
 */
public class SpUtil {

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
