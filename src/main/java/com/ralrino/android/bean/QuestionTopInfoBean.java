package com.ralrino.android.bean;

/**
 * The question part of question/details: who asked it, its text, the answer count (number), the
 * collect and praise counts, and whether the current user collected (isCollect) or praised
 * (isPraise) it, 1 yes, 0 no. outlink is the link that sharing sends.
 */
public class QuestionTopInfoBean {
	private int id;
	private String title;
	private String content;
	private String icon;
	private String nickname;
	private String createtime;
	private int number;
	private int collectnumber;
	private int isCollect;
	private int isPraise;
	private int praisenumber;
	private String outlink;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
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

	public int getNumber() {
		return number;
	}

	public int getCollectnumber() {
		return collectnumber;
	}

	public void setCollectnumber(int collectnumber) {
		this.collectnumber = collectnumber;
	}

	public int getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(int isCollect) {
		this.isCollect = isCollect;
	}

	public int getIsPraise() {
		return isPraise;
	}

	public int getPraisenumber() {
		return praisenumber;
	}

	public String getOutlink() {
		return outlink;
	}

}
