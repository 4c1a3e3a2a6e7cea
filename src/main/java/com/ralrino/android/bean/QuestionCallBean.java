package com.ralrino.android.bean;

/**
 * One answer in question/details' questioncall list: who answered, when, and the answer text.
 */
public class QuestionCallBean {
	private String icon;
	private String nickname;
	private String createtime;
	private String content;

	public String getIcon() {
		return icon;
	}

	public String getNickname() {
		return nickname;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getContent() {
		return content;
	}

}
