package com.ralrino.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings file; values are saved as (value, key).
 */
public class SharedPreferencesutil {

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("ralrino_setting", Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key) {
		return getPreferences(context).getString(key, null);
	}

	public static void saveString(Context context, String value, String key) {
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getPreferences(context).getBoolean(key, defValue);
	}

	public static void saveBoolean(Context context, boolean value, String key) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}
}
