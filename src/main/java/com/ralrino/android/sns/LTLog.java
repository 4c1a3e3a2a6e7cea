/*
 * Wraps android.util.Log so each level can be switched off: every method forwards the tag, message
 * and optional throwable only when that level's flag is set.
 */
package com.ralrino.android.sns;

import android.util.Log;

/**
 * log输出控制类
 */
public class LTLog {
	/**
	 * All five flags start true and none is changed in this class, so every call currently reaches
	 * Log.
	 */
	private static boolean VERBOSE = true;
	private static boolean DEBUG = true;
	private static boolean INFO = true;
	private static boolean WARN = true;
	private static boolean ERR = true;
	
	public static void v(String tag, String msg) {
		if (VERBOSE) {
			Log.v(tag, msg);
		}
	}
	
	public static void v(String tag, String msg, Throwable tr) {
		if (VERBOSE) {
			Log.v(tag, msg, tr);
		}
	}

	public static void d(String tag, String msg) {
		if (DEBUG) {
			Log.d(tag, msg);
		}
	}

	public static void d(String tag, String msg, Throwable tr) {
		if (DEBUG) {
			Log.d(tag, msg, tr);
		}
	}

	public static void i(String tag, String msg) {
		if (INFO) {
			Log.i(tag, msg);
		}
	}

	public static void i(String tag, String msg, Throwable tr) {
		if (INFO) {
			Log.i(tag, msg, tr);
		}
	}

	public static void w(String tag, String msg) {
		if (WARN) {
			Log.w(tag, msg);
		}
	}

	public static void w(String tag, String msg, Throwable tr) {
		if (WARN) {
			Log.w(tag, msg, tr);
		}
	}

	public static void e(String tag, String msg) {
		if (ERR) {
			Log.e(tag, msg);
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (ERR) {
			Log.e(tag, msg, tr);
		}
	}
	
	
}
