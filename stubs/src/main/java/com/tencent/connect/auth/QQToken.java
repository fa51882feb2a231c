// Stand-in for the QQ SDK's com.tencent.connect.auth.QQToken: a QQ session, of which there is none here.
package com.tencent.connect.auth;

public class QQToken {
}
