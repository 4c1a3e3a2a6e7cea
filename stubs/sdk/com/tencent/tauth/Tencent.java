/*
 * Stand-in for the Tencent QQ open SDK, which no registry serves (the real one is not to be
 * had); written from the app's calls, with only the members the app uses.
 * Nothing goes to Tencent: sign-in gives this app a fixed local QQ identity made from its app id
 * and package name, and a share to QQ or Qzone completes at once. Replies reach the listener
 * through a post on the main thread, as from the QQ client coming back.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Entry point of QQ sign-in and share for one app id.
 */
public class Tencent {
	/** Lifetime of a QQ access token, in seconds (90 days). */
	private static final long EXPIRES_IN = 7776000;
	private QQAuth auth;
	private String appId;
	private String packageName;

	private Tencent(String appId, Context context) {
		this.appId = appId;
		this.packageName = context.getPackageName();
		auth = QQAuth.createInstance(appId, context);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId, context);
	}

	public boolean isSessionValid() {
		return auth.isSessionValid();
	}

	public String getOpenId() {
		return auth.getQQToken().getOpenId();
	}

	public QQToken getQQToken() {
		return auth.getQQToken();
	}

	/**
	 * Signs in as this app's local QQ identity and hands the listener a JSONObject with ret,
	 * openid, access_token and expires_in, as the QQ client returns them.
	 */
	public void login(Activity activity, String scope, final IUiListener listener) {
		final String openId = localId("openid");
		final String accessToken = localId("access_token");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				QQToken token = auth.getQQToken();
				token.setOpenId(openId);
				token.setAccessToken(accessToken, EXPIRES_IN);
				JSONObject values = new JSONObject();
				try {
					values.put("ret", 0);
					values.put("openid", openId);
					values.put("access_token", accessToken);
					values.put("expires_in", EXPIRES_IN);
				} catch (JSONException e) {
					listener.onError(new UiError(-1, e.getMessage(), null));
					return;
				}
				listener.onComplete(values);
			}
		});
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		completeShare(listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		completeShare(listener);
	}

	/**
	 * Sign-in and share answer by themselves here, so no result is waited for: returns false.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	private void completeShare(final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				JSONObject values = new JSONObject();
				try {
					values.put("ret", 0);
				} catch (JSONException e) {
					listener.onError(new UiError(-1, e.getMessage(), null));
					return;
				}
				listener.onComplete(values);
			}
		});
	}

	/**
	 * A 32-digit upper-case hex value, always the same for this app id, package and kind.
	 */
	private String localId(String kind) {
		String seed = "qq:" + appId + ":" + packageName + ":" + kind;
		return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").toUpperCase();
	}
}
