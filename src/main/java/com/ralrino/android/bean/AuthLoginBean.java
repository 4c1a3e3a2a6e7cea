package com.ralrino.android.bean;

/**
 * What a third-party sign-in (QQ, Weibo, WeChat) learned about the user, sent to user/authLogin:
 * unionid is the platform's user id, sex 1 male, 2 female, 0 unknown.
 */
public class AuthLoginBean {
	private String unionid;
	private String nickname;
	private String icon;
	private int sex;
	private String province;
	private String city;
	private int regtype;

	public String getUnionid() {
		return unionid;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getRegtype() {
		return regtype;
	}

	public void setRegtype(int regtype) {
		this.regtype = regtype;
	}
}
