package com.ralrino.android.bean;

/**
 * 我的通知: one row of user/getMyNoticeList. The field "descrition" keeps the server's spelling.
 */
public class MyNotifyInfoBean {
	private String icon;
	private String title;
	private String descrition;

	public String getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public String getDescrition() {
		return descrition;
	}

}
