// Stand-in for the QQ SDK's com.tencent.connect.auth.QQToken: app id, open id and access token of a QQ session.
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;
    private String openId, accessToken, expiresIn;

    public QQToken(String appId) { this.appId = appId; }

    public String getAppId() { return appId; }

    public void setOpenId(String openId) { this.openId = openId; }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }
}
