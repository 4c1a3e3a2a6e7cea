/*
 * Static helpers read and write single values in Android SharedPreferences files, with each call
 * naming the file, the key and, for reads, a default. Every write opens the named file in private
 * mode, applies one put or remove through an Editor and commits it before returning. Every read
 * returns the caller's default both when the key is absent and when opening or reading throws, for
 * example when the stored value has a different type. The constants supply file names and key
 * names for callers to pass in; the helpers themselves never refer to them.
 */
package com.ralrino.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SharedPreferenceUtil {
	/**
	 * Each distinct name passed as sharedPreFileName is a separate preferences file, so a value
	 * written under one of these names is only visible to reads that pass the same name.
	 */
	public static final String FILE_DAQUAN_CHANNELS = "fyzb_channels";
	public static final String FILE_USER_CHANNELS = "fyzb_user_channels";
	public static final String FILE_HISTORY = "fyzb_history";
	public static final String FILE_SHAKE = "fyzb_shake";
	public static final String FILE_SUBSCRIBER = "fyzb_subscriber";
	public static final String FILE_SEARCH = "fyzb_search";
	public static final String FILE_COOKIE = "fyzb_cookie";
	public static final String FILE_UI_PARAMETER = "ui_parameter";
	public static final String FILE_USER_DATA = "fyzb_user_data";
	public static final String FILE_CUSTOM_PLAY_DATA = "fyzb_custom_play_data";
	public static final String FILE_BRIEF_DATA = "brief_data";
	public static final String FILE_SYNC_RECORD = "sync_record";
	
	
	/****************FILE_CUSTOM_PLAY_DATA**************/
	public static final String KEY_DANMAKU_COOKIE = "danmaku_cookie";
	
	/****************FILE_UI_PARAMETER**************/
	public static final String KEY_UI_USER_GUIDER_FIRST_TIME = "user_guider_first_time";//1st start up,show user guider
	
	/****************FILE_BRIEF_DATA****************/
	public static final String KEY_DATA_PREFIX = "prefix_data_";
	public static final String KEY_SUB_CATEGORY_ID = "sub_category_id";
	public static final String KEY_SUB_CATEGORY_NAME = "sub_category_name";
	public static final String KEY_SUB_CATEGORY_DATA = "sub_category_data";
	public static final String KEY_SUB_DEFAULT_USER_DATA = "default_user_data";	
	public static final String KEY_DATA_BANNER = "banner_data";
	public static final String KEY_DATA_SHAKE_RECORD = "shake_data";
	public static final String KEY_DATA_SHAKE_RECORD_INDEX = "shake_data_index";
	public static final String KEY_DATA_SEARCH_RECORD = "search_data";
	public static final String KEY_DATA_HISTORY_RECORD = "history_data";
	public static final String KEY_DATA_SUBSCRIBER = "subscriber_data";
	public static final String KEY_LAST_VERSION = "last_version";
	public static final String KEY_LAST_OPEN_VERSION = "last_open_version";
	
	public static final String KEY_DEVICE_ID = "device_id"; 
	/**
	 * Keys ending in _PREFIX are not complete keys; no helper here appends anything to them, so
	 * callers must build the full key string before passing it in.
	 */
	public static final String KEY_SYNC_TIME_PREFIX = "prefix_sync_time_";

	
	public static final String KEY_SYNC_TIME_BANNER = "banner_sync_time";
	public static final String KEY_SYNC_TIME_SUB_DEFAULT_CATEGORY = "sub_default_category_sync_time";
	public static final String KEY_SYNC_TIME_SUB_CATEGORY = "sub_category_sync_time";
	public static final String KEY_SYNC_TIME_HOT_CHANNELS = "hot_channels_sync_time";
	public static final String KEY_SYNC_TIME_USER_CHANNELS = "user_channels_sync_time";
	public static final String KEY_SYNC_TIME_CHECK_UPDATE = "check_update_sync_time";
	public static final String KEY_SYNC_TIME_FEEDBACK = "feedback_sync_time";
	public static final String KEY_SYNC_TIME_HISTORY_RECORD = "history_sync_time";
	public static final String KEY_SYNC_TIME_SUBSCRIBER = "subscriber_sync_time";
	
	public static final String KEY_CLICK_CYCLE = "clickCycle";
	public static final String KEY_CLICK_NEXT_CYCLE = "nextClickCycle";
	public static final String KEY_CLICK_ERROR = "clickError";
	public static final String KEY_CLICK_VERSION = "clickVersion";

	/**
	 * Removing a key that is not present still commits an edit and leaves the file unchanged.
	 */
	public static void removeKey(Context context, String sharedPreFileName,
			String key) {
		SharedPreferences sharedPre = context.getSharedPreferences(
				sharedPreFileName, Context.MODE_PRIVATE);
		Editor editor = sharedPre.edit();
		editor.remove(key);
		// commit writes synchronously on the calling thread, so the change is stored before the
		// method returns; its boolean result is not passed back to the caller.
		editor.commit();
	}

	/**
	 * The Editor treats a null value as a removal of the key, so saveString with null behaves like
	 * removeKey.
	 */
	public static void saveString(Context context, String sharedPreFileName,
			String key, String value) {
		SharedPreferences sharedPre = context.getSharedPreferences(
				sharedPreFileName, Context.MODE_PRIVATE);
		Editor editor = sharedPre.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static String getString(Context context, String sharedPreFileName,
			String key, String defaultValue) {
		// The default is preset so that every path, including the catch, returns it when nothing
		// usable is read.
		String result = defaultValue;
		try {
			SharedPreferences sharedPre = context.getSharedPreferences(
					sharedPreFileName, Context.MODE_PRIVATE);
			result = sharedPre.getString(key, defaultValue);
		} catch (Exception e) {
			result = defaultValue;
		}
		return result;
	}

	/**
	 * A value stored here must be read back with getlong: the typed getters throw on a type
	 * mismatch, so getInt on this key would fall into its catch and return its default.
	 */
	public static void savelong(Context context, String sharedPreFileName,
			String key, long value) {
		SharedPreferences sharedPre = context.getSharedPreferences(
				sharedPreFileName, Context.MODE_PRIVATE);
		Editor editor = sharedPre.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * For example, a key written by saveInt holding 5 and read here with default 0 makes getLong
	 * throw ClassCastException, which the catch turns into 0.
	 */
	public static long getlong(Context context, String sharedPreFileName,
			String key, long defaultValue) {
		long result = defaultValue;
		try {
			SharedPreferences sharedPre = context.getSharedPreferences(
					sharedPreFileName, Context.MODE_PRIVATE);
			result = sharedPre.getLong(key, defaultValue);
		} catch (Exception e) {
			result = defaultValue;
		}
		return result;
	}

	/**
	 * Ints and longs are stored as different types, so this pairs only with getInt, not getlong.
	 */
	public static void saveInt(Context context, String sharedPreFileName,
			String key, int value) {
		SharedPreferences sharedPre = context.getSharedPreferences(
				sharedPreFileName, Context.MODE_PRIVATE);
		Editor editor = sharedPre.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static int getInt(Context context, String sharedPreFileName,
			String key, int defaultValue) {
		int result = defaultValue;
		try {
			SharedPreferences sharedPre = context.getSharedPreferences(
					sharedPreFileName, Context.MODE_PRIVATE);
			result = sharedPre.getInt(key, defaultValue);
		} catch (Exception e) {
			result = defaultValue;
		}
		return result;
	}

	public static void saveFloat(Context context, String sharedPreFileName,
			String key, float value) {
		SharedPreferences sharedPre = context.getSharedPreferences(
				sharedPreFileName, Context.MODE_PRIVATE);
		Editor editor = sharedPre.edit();
		editor.putFloat(key, value);
		editor.commit();
	}

	/**
	 * As with the other getters, a missing key, a value of another type or any exception while
	 * opening the file all yield defaultValue.
	 */
	public static float getFloat(Context context, String sharedPreFileName,
			String key, float defaultValue) {
		float result = defaultValue;
		try {
			SharedPreferences sharedPre = context.getSharedPreferences(
					sharedPreFileName, Context.MODE_PRIVATE);
			result = sharedPre.getFloat(key, defaultValue);
		} catch (Exception e) {
			result = defaultValue;
		}
		return result;
	}

	/**
	 * Each save opens its own Editor and commits once, so writing several keys costs one
	 * synchronous write per call.
	 */
	public static void saveBoolean(Context context, String sharedPreFileName,
			String key, boolean value) {
		SharedPreferences sharedPre = context.getSharedPreferences(
				sharedPreFileName, Context.MODE_PRIVATE);
		Editor editor = sharedPre.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static boolean getBoolean(Context context, String sharedPreFileName,
			String key, boolean defaultValue) {
		boolean result = defaultValue;
		try {
			SharedPreferences sharedPre = context.getSharedPreferences(
					sharedPreFileName, Context.MODE_PRIVATE);
			result = sharedPre.getBoolean(key, defaultValue);
		} catch (Exception e) {
			result = defaultValue;
		}
		return result;
	}

}
