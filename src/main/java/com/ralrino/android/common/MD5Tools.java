package com.ralrino.android.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes the values UserHelper keeps in its preferences so they are not stored as plain text,
 * and decodes them again.
 */
public class MD5Tools {

	public static String encode(String value) {
		return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	public static String decode(String value) {
		return new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8);
	}
}
