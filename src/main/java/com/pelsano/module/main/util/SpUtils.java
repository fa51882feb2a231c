package com.pelsano.module.main.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类
 * 
 */
public class SpUtils {

	/**
	 * Every helper reads and writes this one private preferences file, so key names must be unique
	 * across all callers.
	 */
	private static final String spFileName = "app";
	/**
	 * 获取sharedpreference中String值
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getString(Context context, String key) {
		// A missing key returns "". An empty stored value looks the same.
		SharedPreferences preferences = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
		return preferences.getString(key, "");
	}

	/**
	 * 获取sharedpreference中String值
	 * 
	 * @param context
	 * @param key
	 * @param value
	 * @return
	 */
	public static String getString(Context context, String key, String value) {
		SharedPreferences preferences = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
		return preferences.getString(key, value);
	}

	/**
	 * 保存String到sharedpreference中
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putString(Context context, String key, String value) {
		SharedPreferences preferences = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		// commit writes to disk synchronously on the calling thread. Its success flag is ignored.
		editor.commit();
	}

	/**
	 * 从sharedpreference中获取布尔值
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static Boolean getBoolean(Context context, String key) {
		SharedPreferences preferences = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
		return preferences.getBoolean(key, false);
	}

	/**
	 * 从sharedpreference中获取布尔值
	 * 
	 * @param context
	 * @param key
	 * @param value
	 * @return
	 */
	public static Boolean getBoolean(Context context, String key, Boolean value) {
		SharedPreferences preferences = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
		// A null value is unboxed when passed to getBoolean and throws NullPointerException.
		return preferences.getBoolean(key, value);
	}

	/**
	 * 保存布尔值到sharedpreference中
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putBoolean(Context context, String key, Boolean value) {
		SharedPreferences preferences = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * 从sharedpreference中获取整型值
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static int getInt(Context context, String key) {
		SharedPreferences preferences = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
		// A missing key returns -1, so a stored -1 cannot be told apart from an absent key.
		// Reading a key stored as another type throws ClassCastException.
		return preferences.getInt(key, -1);
	}

	/**
	 * 从sharedpreference中获取整型值
	 * 
	 * @param context
	 * @param key
	 * @param value
	 * @return
	 */
	public static int getInt(Context context, String key, int value) {
		SharedPreferences preferences = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
		return preferences.getInt(key, value);
	}


	/**
	 * 保存整型值到sharedpreference中
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putInt(Context context, String key, int value) {
		SharedPreferences preferences = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}


	/**
	 * 从sharedpreference中获取长整型值
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static long getLong(Context context, String key) {
		SharedPreferences preferences = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
		// A missing key returns -1, the same sentinel as getInt.
		return preferences.getLong(key, -1);
	}

	/**
	 * 从sharedpreference中获取长整型值
	 * 
	 * @param context
	 * @param key
	 * @param value
	 * @return
	 */
	public static long getLong(Context context, String key, long value) {
		SharedPreferences preferences = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
		return preferences.getLong(key, value);
	}

	/**
	 * 保存长整型值到sharedpreference中
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putLong(Context context, String key, long value) {
		SharedPreferences preferences = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong(key, value);
		editor.commit();
	}

}
