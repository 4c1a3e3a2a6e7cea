/*
 * Stand-in for the Sina Weibo SDK, which no registry serves (the real one is not to be had);
 * written from the app's calls, with only the members the app uses.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * A Weibo access token: the user's uid, the token and when it expires (milliseconds since the
 * epoch).
 */
public class Oauth2AccessToken {
	private String uid = "";
	private String token = "";
	private long expiresTime;

	public Oauth2AccessToken() {
	}

	/**
	 * Reads uid, access_token and expires_in (seconds from now) as a sign-in hands them over.
	 */
	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		Oauth2AccessToken accessToken = new Oauth2AccessToken();
		if (values == null)
			return accessToken;
		accessToken.setUid(values.getString("uid"));
		accessToken.setToken(values.getString("access_token"));
		String expiresIn = values.getString("expires_in");
		if (!TextUtils.isEmpty(expiresIn)) {
			try {
				accessToken.setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
			} catch (NumberFormatException e) {
				accessToken.setExpiresTime(0);
			}
		}
		return accessToken;
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token) && expiresTime != 0 && System.currentTimeMillis() < expiresTime;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid == null ? "" : uid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token == null ? "" : token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}
}
