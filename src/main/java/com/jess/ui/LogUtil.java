/*
 * Logging facade with level-named methods i, d, v, w and e; every body is empty, so calls discard
 * tag, content and exception, and debug is read nowhere.
 */
package com.jess.ui;

public class LogUtil {

	private static final boolean debug = true;

	public static void i(String tag, String content) {
	}

	public static void d(String tag, String content) {
	}

	public static void v(String tag, String content) {
	}

	public static void w(String tag, String content) {
	}

	public static void e(String tag, String content) {
	}

	public static void e(String tag, String content, Exception e) {
	}
	
	public static void w(String tag, String content, Exception e) {
	}
}
