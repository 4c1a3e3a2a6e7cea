/*
 * Stand-in for the Sina Weibo SDK, which no registry serves (the real one is not to be had);
 * written from the app's calls, with only the members the app uses.
 */
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Outcome of a Weibo open API request: the reply text, or the failure.
 */
public interface RequestListener {

	void onComplete(String response);

	void onWeiboException(WeiboException e);
}
