/*
 * Callback contract for third-party sign-in and sign-out results; each method takes a details map,
 * which callers may pass as null.
 */
package com.ralrino.android.sns;

import java.util.HashMap;

public interface LoveThirdLoginListener {
	/**
	 * 登入失败方法
	 */
	public void onLoginFailed(HashMap<String, Object> params);
	/**
	 * 登入成功方法
	 */
	public void onLoginSuccess(HashMap<String, Object> params);
	/**
	 * 登出失敗方法
	 */
	public void onLogoutFailed(HashMap<String, Object> params);
	/**
	 * 登出成功方法
	 */
	public void onLogoutSuccess(HashMap<String, Object> params);
}
