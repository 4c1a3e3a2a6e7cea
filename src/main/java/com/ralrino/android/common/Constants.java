package com.ralrino.android.common;

/**
 * 常量
 */
public class Constants {
	/**
	 * 登录成功
	 */
	public static final int RESULT_LOGIN_SUCCESS = 4000;
	/**
	 * 登录失败
	 */
	public static final int RESULT_LOGIN_FAIL = 3999;
	/**
	 * 退出登录
	 */
	public static final int RESULT_LOGIN_OUT = 4001;
	

}
