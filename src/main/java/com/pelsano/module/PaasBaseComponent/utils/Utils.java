/*
 * Formats epoch milliseconds as text, by default as yyyy-MM-dd HH:mm:ss in the default time zone,
 * and reports whether external storage is mounted.
 */
package com.pelsano.module.PaasBaseComponent.utils;

import android.os.Environment;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

    public static String dateToSimpDateFormat(long millis) {
        return dateToSimpDateFormat(millis, "yyyy-MM-dd HH:mm:ss");
    }

    public static String dateToSimpDateFormat(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    public static boolean checkSDCardAvaliable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
