/*
 * Reads and writes typed values in one private preferences file, "paas_config", which prefs always
 * opens through the application context. Each setter uses apply(), which updates the in-memory
 * copy at once and writes to disk in the background, so a get right after a set sees the new
 * value. Getters return the given default when the key is missing, and clearSharePref removes
 * every key.
 */
package com.pelsano.module.PaasBaseComponent.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings in one preferences file; arguments are (key, value, context).
 */
public class PreferenceUtil {

    private static final String NAME = "paas_config";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getStringValue(String key, String def, Context context) {
        return prefs(context).getString(key, def);
    }

    public static void setStringValue(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getIntValue(String key, int def, Context context) {
        return prefs(context).getInt(key, def);
    }

    public static void setIntValue(String key, int value, Context context) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void setBooleanValue(String key, boolean value, Context context) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void clearSharePref(Context context) {
        prefs(context).edit().clear().apply();
    }
}
