/*
 * Stand-in for the Sina Weibo SDK, which no registry serves (the real one is not to be had);
 * written from the app's calls, with only the members the app uses.
 * Nothing goes to Sina: a sign-in completes at once, through a post on the main thread, as the
 * fixed local Weibo user of this app key and package, with a uid and token always the same for
 * them.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Runs a Weibo sign-in for an activity.
 */
public class SsoHandler {
	/** Lifetime of a Weibo access token, in seconds (30 days). */
	private static final long EXPIRES_IN = 2592000;
	private Activity activity;
	private AuthInfo authInfo;

	public SsoHandler(Activity activity, AuthInfo authInfo) {
		this.activity = activity;
		this.authInfo = authInfo;
	}

	public void authorize(WeiboAuthListener listener) {
		authorizeClientSso(listener);
	}

	public void authorizeClientSso(final WeiboAuthListener listener) {
		String seed = "weibo:" + authInfo.getAppKey() + ":" + activity.getPackageName();
		UUID id = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8));
		// A ten-digit uid, as Weibo's are.
		final String uid = String.valueOf((id.getMostSignificantBits() & Long.MAX_VALUE) % 9000000000L + 1000000000L);
		final String token = id.toString().replace("-", "");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Bundle values = new Bundle();
				values.putString("uid", uid);
				values.putString("access_token", token);
				values.putString("expires_in", String.valueOf(EXPIRES_IN));
				listener.onComplete(values);
			}
		});
	}

	/**
	 * The sign-in answers by itself here, so no activity result is waited for.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
