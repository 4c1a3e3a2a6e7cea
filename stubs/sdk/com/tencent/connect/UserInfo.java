/*
 * Stand-in for the Tencent QQ open SDK, which no registry serves (the real one is not to be
 * had); written from the app's calls, with only the members the app uses.
 * Nothing goes to Tencent: the profile is the one of the local identity that signed in, with
 * only a nickname made from its openid.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the QQ profile of a signed-in token.
 */
public class UserInfo {
	private QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	/**
	 * Hands the listener a JSONObject with ret, nickname, gender, province, city and
	 * figureurl_qq_2; onError when the token is not signed in.
	 */
	public void getUserInfo(final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (token == null || !token.isSessionValid()) {
					listener.onError(new UiError(100030, "not signed in", null));
					return;
				}
				JSONObject response = new JSONObject();
				try {
					response.put("ret", 0);
					response.put("msg", "");
					response.put("nickname", "QQ用户" + token.getOpenId().substring(0, 6));
					response.put("gender", "");
					response.put("province", "");
					response.put("city", "");
					response.put("figureurl_qq_2", "");
				} catch (JSONException e) {
					listener.onError(new UiError(-1, e.getMessage(), null));
					return;
				}
				listener.onComplete(response);
			}
		});
	}
}
