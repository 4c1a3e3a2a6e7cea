/*
 * Stand-in for the Sina Weibo SDK, which no registry serves (the real one is not to be had);
 * written from the app's calls, with only the members the app uses.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * The app key a Weibo sign-in is made for. The redirect URL and scope only matter to Weibo's own
 * sign-in page, which the stand-in does not open.
 */
public class AuthInfo {
	private String appKey;

	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
		this.appKey = appKey;
	}

	public String getAppKey() {
		return appKey;
	}
}
