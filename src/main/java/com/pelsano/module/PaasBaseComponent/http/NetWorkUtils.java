/*
 * Reduces the active network to 0 when there is none or it isn't connected, and to 1 otherwise.
 */
package com.pelsano.module.PaasBaseComponent.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {

    /** 0: no network, 1: connected. */
    public static int getAPNType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A null active network, as with airplane mode on, gives 0.
        return info != null && info.isConnected() ? 1 : 0;
    }
}
