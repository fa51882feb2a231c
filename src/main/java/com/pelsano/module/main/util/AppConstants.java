/*
 * Shared key names for first-open, language and privacy-consent values, each constant holding its
 * literal key.
 */
package com.pelsano.module.main.util;

public class AppConstants {

    /** 第一次打开 */
    public static final String FIRST_OPEN = "first_open";

    /** 语言 */
    public static final String LANGUAGE = "language";

    /** 是否同意隐私政策 */
    public static final String ISAGREE = "isAgree";
}
