/*
 * Passes verbose and error messages to android.util.Log, dropping every one while
 * AbsInitApplication.isDebug is false; the one-argument v uses the fixed tag.
 */
package com.ralrino.android.util;

import android.util.Log;

import com.android.wc.util.AbsInitApplication;

/**
 * The app's log, written only while AbsInitApplication.isDebug is on.
 */
public class AppLogUtil {

	private static final String TAG = "ralrino";

	public static void v(String msg) {
		if (AbsInitApplication.isDebug) {
			Log.v(TAG, msg);
		}
	}

	public static void v(String tag, String msg) {
		if (AbsInitApplication.isDebug) {
			Log.v(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (AbsInitApplication.isDebug) {
			Log.e(tag, msg);
		}
	}
}
