/*
 * Stand-in for the Sina Weibo SDK, which no registry serves (the real one is not to be had);
 * written from the app's calls, with only the members the app uses.
 * Nothing goes to Sina and there is no Weibo client: getWeiboAppSupportAPI says so (-1), and a
 * share completes at once. The share with sign-in signs in as the SsoHandler stand-in does and
 * hands the listener that token; the share without it answers the activity's
 * IWeiboHandler.Response with success. Answers come through a post on the main thread.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * The IWeiboShareAPI that WeiboShareSDK hands out.
 */
class WeiboShareAPIImpl implements IWeiboShareAPI {
	private String appKey;
	private boolean registered;

	WeiboShareAPIImpl(String appKey) {
		this.appKey = appKey;
	}

	@Override
	public boolean registerApp() {
		registered = appKey != null && appKey.length() > 0;
		return registered;
	}

	/**
	 * Only a Weibo client puts an answer in an intent, and there is none: always false.
	 */
	@Override
	public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
		return false;
	}

	@Override
	public int getWeiboAppSupportAPI() {
		return -1;
	}

	@Override
	public boolean sendRequest(final Activity activity, final SendMultiMessageToWeiboRequest request) {
		if (!registered || request == null || request.multiMessage == null)
			return false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (activity instanceof IWeiboHandler.Response) {
					BaseResponse response = new BaseResponse();
					response.errCode = 0;
					response.transaction = request.transaction;
					((IWeiboHandler.Response) activity).onResponse(response);
				}
			}
		});
		return true;
	}

	@Override
	public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo, String token, WeiboAuthListener listener) {
		if (!registered || request == null || request.multiMessage == null)
			return false;
		new SsoHandler(activity, authInfo).authorize(listener);
		return true;
	}
}
