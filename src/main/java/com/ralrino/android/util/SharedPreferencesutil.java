/*
 * Passes every read and write through SharedPreferenceUtil with one fixed settings file, so
 * callers give only a key. The save methods take the value before the key and hand both on key
 * first, so a call site that swaps them stores under the wrong name.
 */
package com.ralrino.android.util;

import android.content.Context;

import com.ralrino.tool.SharedPreferenceUtil;

/**
 * The app's settings file; values are saved as (value, key).
 */
public class SharedPreferencesutil {

	private static final String FILE = "ralrino_setting";

	/**
	 * The last argument is passed as null, so no default other than null is given for a key that
	 * was never saved.
	 */
	public static String getString(Context context, String key) {
		return SharedPreferenceUtil.getString(context, FILE, key, null);
	}

	public static void saveString(Context context, String value, String key) {
		SharedPreferenceUtil.saveString(context, FILE, key, value);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return SharedPreferenceUtil.getBoolean(context, FILE, key, defValue);
	}

	public static void saveBoolean(Context context, boolean value, String key) {
		SharedPreferenceUtil.saveBoolean(context, FILE, key, value);
	}
}
