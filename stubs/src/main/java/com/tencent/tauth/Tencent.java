// Stand-in for the QQ SDK's com.tencent.tauth.Tencent: there is no QQ here, so it never signs anyone in.
package com.tencent.tauth;

import android.content.Context;
import android.content.Intent;
import com.tencent.connect.auth.QQToken;

public class Tencent {
    private final QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) { return new Tencent(); }

    public void setOpenId(String openId) { }

    public void setAccessToken(String accessToken, String expiresIn) { }

    public QQToken getQQToken() { return token; }

    /** No QQ screen is ever started by this stand-in, so no activity result belongs to it: returns false. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
