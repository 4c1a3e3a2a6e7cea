package com.ralrino.android.bean;

/**
 * A user as the follow, fan and search lists show one: id, icon, nickname and description. The
 * my page builds one from the personal info.
 */
public class BasicUserInfo {
	private int id;
	private String icon;
	private String nickname;
	private String description;

	/**
	 * For Gson.
	 */
	public BasicUserInfo() {
	}

	public BasicUserInfo(String icon, String nickname, String description) {
		this.icon = icon;
		this.nickname = nickname;
		this.description = description;
	}

	public int getId() {
		return id;
	}

	public String getIcon() {
		return icon;
	}

	public String getNickname() {
		return nickname;
	}

	public String getDescription() {
		return description;
	}
}
