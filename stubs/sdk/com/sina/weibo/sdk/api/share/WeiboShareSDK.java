/*
 * Stand-in for the Sina Weibo SDK, which no registry serves (the real one is not to be had);
 * written from the app's calls, with only the members the app uses.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;

/**
 * Makes the IWeiboShareAPI of an app key.
 */
public class WeiboShareSDK {

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new WeiboShareAPIImpl(appKey);
	}
}
