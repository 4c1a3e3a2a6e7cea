/*
 * Stand-in for the Sina Weibo SDK, which no registry serves (the real one is not to be had);
 * written from the app's calls, with only the members the app uses.
 */
package com.sina.weibo.sdk.api.share;

/**
 * Weibo's answer to a share request; errCode 0 is success.
 */
public class BaseResponse {
	public int errCode;
	public String transaction;
}
