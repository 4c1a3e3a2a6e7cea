/*
 * Stand-in for the WeChat open SDK, which no registry serves (the real one is not to be had);
 * written from the app's calls, with only the members the app uses.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * Makes the IWXAPI of an app id.
 */
public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new WXApiImpl(context, appId);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new WXApiImpl(context, appId);
	}
}
