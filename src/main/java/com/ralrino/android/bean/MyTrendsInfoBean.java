package com.ralrino.android.bean;

/**
 * 我的动态: one row of user/getMyDynamicList. type 1 means id is a question id, any other type
 * means id is an article id. The field "descrition" keeps the server's spelling.
 */
public class MyTrendsInfoBean {
	private int id;
	private int type;
	private String icon;
	private String title;
	private String nickname;
	private String descrition;

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public String getNickname() {
		return nickname;
	}

	public String getDescrition() {
		return descrition;
	}

}
