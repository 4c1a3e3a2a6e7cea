package com.ralrino.android.bean;

/**
 * An event as activity/details gives it: the list fields plus its page, author, times, place,
 * counts and the user's praise (isPraise), collect (isCollect) and sign-up state; enterStatus 1
 * means sign-up is closed.
 */
public class ActivityBeanDetial extends ActivityBean {
	private String phoneUrl;
	private String content;
	private String outlink;
	private String icon;
	private String nickname;
	private String createtime;
	private int systype;
	private String starttime;
	private String endtime;
	private String address;
	private String sponsor;
	private int praisenumber;
	private int commnumber;
	private int isPraise;
	private int isCollect;
	private int enterStatus;

	public String getPhoneUrl() {
		return phoneUrl;
	}

	public String getContent() {
		return content;
	}

	public String getOutlink() {
		return outlink;
	}

	public String getIcon() {
		return icon;
	}

	public String getNickname() {
		return nickname;
	}

	public String getCreatetime() {
		return createtime;
	}

	/**
	 * The author's kind as a label: 0 ordinary, 1 verified, 2 enterprise, else empty.
	 */
	public String getStringSystype() {
		switch (systype) {
		case 0:
			return "普通注册";
		case 1:
			return "注册认证";
		case 2:
			return "企业";
		default:
			return "";
		}
	}

	public String getStarttime() {
		return starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getAddress() {
		return address;
	}

	public String getSponsor() {
		return sponsor;
	}

	public int getPraisenumber() {
		return praisenumber;
	}

	public void setPraisenumber(int praisenumber) {
		this.praisenumber = praisenumber;
	}

	public int getCommnumber() {
		return commnumber;
	}

	public int getIsPraise() {
		return isPraise;
	}

	public void setIsPraise(int isPraise) {
		this.isPraise = isPraise;
	}

	public int getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(int isCollect) {
		this.isCollect = isCollect;
	}

	public int getEnterStatus() {
		return enterStatus;
	}
}
