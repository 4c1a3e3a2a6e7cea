/*
 * Stand-in for the Tencent QQ open SDK, which no registry serves (the real one is not to be
 * had); written from the app's calls, with only the members the app uses.
 */
package com.tencent.connect.auth;

import android.content.Context;

import java.util.HashMap;

/**
 * The QQ session of one app id. Every createInstance for the same app id shares one session, so
 * a sign-in through Tencent shows here too; it lives as long as the process.
 */
public class QQAuth {
	private static final HashMap<String, QQAuth> instances = new HashMap<String, QQAuth>();
	private QQToken token;

	private QQAuth(String appId) {
		token = new QQToken(appId);
	}

	public static synchronized QQAuth createInstance(String appId, Context context) {
		QQAuth auth = instances.get(appId);
		if (auth == null) {
			auth = new QQAuth(appId);
			instances.put(appId, auth);
		}
		return auth;
	}

	public QQToken getQQToken() {
		return token;
	}

	public boolean isSessionValid() {
		return token.isSessionValid();
	}

	public void logout(Context context) {
		token.setOpenId(null);
		token.setAccessToken(null, 0);
	}
}
