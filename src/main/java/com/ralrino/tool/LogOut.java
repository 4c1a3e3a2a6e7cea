package com.ralrino.tool;

import android.util.Log;

/**
 * The old classes' log: debug and trace lines under one tag.
 */
public class LogOut {

	private static final String TAG = "ralrino";

	public static void debug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void trace(String msg) {
		Log.w(TAG, String.valueOf(msg));
	}

	public static void trace(String msg, Throwable e) {
		Log.w(TAG, String.valueOf(msg), e);
	}
}
