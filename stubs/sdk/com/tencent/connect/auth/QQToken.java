/*
 * Stand-in for the Tencent QQ open SDK, which no registry serves (the real one is not to be
 * had); written from the app's calls, with only the members the app uses.
 */
package com.tencent.connect.auth;

/**
 * The signed-in QQ identity of one app id: openid, access token and its expiry.
 */
public class QQToken {
	private String appId;
	private String openId;
	private String accessToken;
	private long expireTime;

	public QQToken(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}

	public String getOpenId() {
		return openId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	/**
	 * expiresIn is in seconds from now, as the QQ login reply gives it.
	 */
	public void setAccessToken(String accessToken, long expiresIn) {
		this.accessToken = accessToken;
		this.expireTime = accessToken == null ? 0 : System.currentTimeMillis() + expiresIn * 1000;
	}

	public boolean isSessionValid() {
		return accessToken != null && openId != null && System.currentTimeMillis() < expireTime;
	}
}
