package com.android.wc.util;

/**
 * 字符串工具: empty checks and a letters/digits check.
 */
public class StringUtil {

	/**
	 * True when str is null or holds only whitespace.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * True when str holds at least one non-whitespace character.
	 */
	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * True when str is non-empty and holds only ASCII letters and digits, so any other character
	 * (including full-width ones) makes it false.
	 */
	public static boolean JudeNUmberAndLeter(String str) {
		return str != null && str.matches("[a-zA-Z0-9]+");
	}
}
