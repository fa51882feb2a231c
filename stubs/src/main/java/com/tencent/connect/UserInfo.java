// Stand-in for the QQ SDK's com.tencent.connect.UserInfo: asks QQ for the signed-in user's profile, which is unavailable here.
package com.tencent.connect;

import android.content.Context;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) { this.token = token; }

    /** Reports an error: no QQ session exists on this host. */
    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-1, "QQ is not available here", "no QQ session for app " + token.getAppId()));
    }
}
