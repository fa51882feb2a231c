// Stand-in for the QQ SDK's com.tencent.connect.UserInfo: asks QQ for the signed-in user's profile, which is unavailable here.
package com.tencent.connect;

import android.content.Context;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    public UserInfo(Context context, QQToken token) { }

    /** Reports an error: no QQ session exists on this host. */
    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError());
    }
}
