package com.ralrino.android.bean;

/**
 * One question row of the Q&A lists: its id, title, and the latest answer (questioncall) with
 * the answerer's nickname and icon; questioncall is empty while nobody has answered.
 */
public class AstListItemInfoBean {
	private int id;
	private String title;
	private String questioncall;
	private String nickname;
	private String icon;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getQuestioncall() {
		return questioncall;
	}

	public String getNickname() {
		return nickname;
	}

	public String getIcon() {
		return icon;
	}
}
