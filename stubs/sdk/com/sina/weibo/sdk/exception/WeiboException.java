/*
 * Stand-in for the Sina Weibo SDK, which no registry serves (the real one is not to be had);
 * written from the app's calls, with only the members the app uses.
 */
package com.sina.weibo.sdk.exception;

/**
 * A failed Weibo sign-in or request.
 */
public class WeiboException extends RuntimeException {

	public WeiboException(String message) {
		super(message);
	}
}
