package com.pelsano.module.PaasBaseComponent.utils;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 缓存文件工具
 */
public class FileCacheUtil {

    /**
     * 清除WebView缓存数据库（the cache files go with the caller's WebView.clearCache(true)）
     * Cookies and local storage are kept, so the web session survives.
     */
    public static void cleanWebViewDatabases(Context context) {
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
    }

    /**
     * 文件大小（字节）
     * @throws FileNotFoundException when the file does not exist
     */
    public static long getFileSize(File file) throws Exception {
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        return file.length();
    }
}
