package com.pelsano.module.PaasBaseComponent.utils;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 缓存文件工具
 */
public class FileCacheUtil {

    /**
     * 清除WebView缓存数据库及缓存目录
     * Cookies and local storage are kept, so the web session survives.
     */
    public static void cleanWebViewDatabases(Context context) {
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
        deleteFile(new File(context.getCacheDir(), "webviewCache"));
        deleteFile(new File(context.getCacheDir(), "org.chromium.android_webview"));
    }

    /**
     * 文件大小（字节）
     * @throws FileNotFoundException when the file does not exist
     */
    public static long getFileSize(File file) throws Exception {
        if (file == null || !file.exists()) {
            throw new FileNotFoundException(file == null ? "null" : file.getPath());
        }
        return file.length();
    }

    private static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }
}
