package com.ralrino.android.bean;

/**
 * The new account user/reg gives back: its user id and session.
 */
public class LoginInfoBean {
	private String id;
	private String session;

	public String getId() {
		return id;
	}

	public String getSession() {
		return session;
	}
}
