/*
 * Stand-in for the Sina Weibo SDK, which no registry serves (the real one is not to be had);
 * written from the app's calls, with only the members the app uses.
 */
package com.sina.weibo.sdk.api.share;

/**
 * Receivers of Weibo's answers.
 */
public interface IWeiboHandler {

	/**
	 * Receives the answer to a share request.
	 */
	interface Response {
		void onResponse(BaseResponse response);
	}
}
