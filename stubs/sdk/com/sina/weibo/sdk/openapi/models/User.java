/*
 * Stand-in for the Sina Weibo SDK, which no registry serves (the real one is not to be had);
 * written from the app's calls, with only the members the app uses.
 */
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Weibo user as the users API returns it.
 */
public class User {
	public String screen_name;
	public String gender;
	public String province;
	public String city;
	public String profile_image_url;
	public String avatar_large;

	/**
	 * Null when the text is no JSON object.
	 */
	public static User parse(String json) {
		if (json == null || json.length() == 0)
			return null;
		try {
			JSONObject object = new JSONObject(json);
			User user = new User();
			user.screen_name = object.optString("screen_name", "");
			user.gender = object.optString("gender", "");
			user.province = object.optString("province", "");
			user.city = object.optString("city", "");
			user.profile_image_url = object.optString("profile_image_url", "");
			user.avatar_large = object.optString("avatar_large", "");
			return user;
		} catch (JSONException e) {
			return null;
		}
	}
}
