package com.pelsano.module.PaasBaseComponent.utils;

/**
 * Constants shared by the components.
 */
public class Config {

    public static final String TAG = "beixin";

    /** The QQ open platform id; the QQ SDK here is a stand-in that signs nobody in. */
    public static final String APP_ID_QQ = "0";
}
