/*
 * Reads the installed app's versionCode from the package manager, returning 0 when the package
 * can't be found.
 */
package com.pelsano.module.PaasBaseComponent.update;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 版本更新
 */
public class UpdateManager {

    /**
     * 当前应用版本号（versionCode），取不到时为0
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // 0 lies below any real versionCode, so callers comparing versions see the install as
            // older.
            return 0;
        }
    }
}
