/*
 * Stand-in for the Sina Weibo SDK, which no registry serves (the real one is not to be had);
 * written from the app's calls, with only the members the app uses.
 * Nothing goes to Sina: the only user known is the one the token signed in, and its profile holds
 * just a screen name made from its uid.
 */
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Weibo's users API, read with a signed-in token.
 */
public class UsersAPI {
	private Oauth2AccessToken accessToken;

	public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	/**
	 * Hands the listener the user's JSON on the main thread, or a WeiboException when the token is
	 * not valid or the uid is not its user.
	 */
	public void show(final long uid, final RequestListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (accessToken == null || !accessToken.isSessionValid()) {
					listener.onWeiboException(new WeiboException("invalid_access_token"));
					return;
				}
				if (!String.valueOf(uid).equals(accessToken.getUid())) {
					listener.onWeiboException(new WeiboException("User does not exists!"));
					return;
				}
				JSONObject user = new JSONObject();
				try {
					user.put("id", uid);
					user.put("idstr", String.valueOf(uid));
					user.put("screen_name", "微博用户" + uid);
					user.put("gender", "n");
					user.put("province", "");
					user.put("city", "");
					user.put("profile_image_url", "");
					user.put("avatar_large", "");
				} catch (JSONException e) {
					listener.onWeiboException(new WeiboException(e.getMessage()));
					return;
				}
				listener.onComplete(user.toString());
			}
		});
	}
}
