/*
 * Thin wrappers over android.util.Log that write only while AbsInitApplication.isDebug is true.
 * The one-argument forms use a fixed tag; the two-argument forms use the caller's tag.
 */
package com.android.wc.util;

import android.util.Log;

/**
 * log日志调试工具
 *
 */
public class YKLog {
	private static final String  DEBUG_TAG = "YeKu_Library";

	public static void i(String msg) {
		// isDebug is read on every call, so changing it at run time, as AppApplication.onCreate
		// does, applies to the next message.
		if (AbsInitApplication.isDebug) {
			Log.i(DEBUG_TAG, msg);
		}
	}

	public static void e(String msg) {
		if (AbsInitApplication.isDebug) {
			Log.e(DEBUG_TAG, msg);
		}
	}
	
	public static void e(String tag,String msg) {
		if (AbsInitApplication.isDebug) {
			Log.e(tag, msg);
		}
	}
	
	public static void i(String tag, String msg) {
		if (AbsInitApplication.isDebug) {
			Log.i(tag, msg);
		}
	}
	
	public static void d(String tag, String msg) {
		if (AbsInitApplication.isDebug) {
			Log.d(tag, msg);
		}
	}
	
	public static void w(String tag, String msg) {
		if (AbsInitApplication.isDebug) {
			Log.w(tag, msg);
		}
	}
	
	public static void v(String tag, String msg) {
		if (AbsInitApplication.isDebug) {
			Log.v(tag,  msg);
		}
	}
}
