/*
 * Stand-in for the WeChat open SDK, which no registry serves (the real one is not to be had);
 * written from the app's calls, with only the members the app uses.
 */
package com.tencent.mm.sdk.modelbase;

/**
 * WeChat's answer to a request, handed to IWXAPIEventHandler.onResp.
 */
public class BaseResp {

	/**
	 * Values of errCode.
	 */
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;
	public String transaction;
}
