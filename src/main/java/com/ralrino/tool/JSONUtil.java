/*
 * Tells whether a string parses with org.json as a JSON array or as a JSON object. Null and
 * unparsable input give false, and the parsed value is discarded.
 */
package com.ralrino.tool;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {
	/**
	 * 判断JSONArray是否有效
	 * 
	 * @param str
	 *            JSONArray字符串
	 * @return 是否有效
	 */
	public static Boolean isValidJSONArray(String str) {
		if (str == null)
			return false;
		try {
			new JSONArray(str);
		} catch (JSONException e) {
			return false;
		}
		return true;
	}

	public static Boolean isValidJSONObject(String str) {
		if (str == null)
			return false;
		try {
			new JSONObject(str);
		} catch (JSONException e) {
			return false;
		}
		return true;
	}
}
