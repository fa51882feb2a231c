// Stand-in for the QQ SDK's com.tencent.tauth.UiError: why a QQ call failed.
package com.tencent.tauth;

public class UiError {
}
