package com.ralrino.android.bean;

/**
 * One comment under an article or an event: its id, the commenter (userid, nickname, icon), the
 * text and when it was written. The detail screens also make one locally after sending.
 */
public class ArticlCommentsBean {
	private int id;
	private int userid;
	private String nickname;
	private String icon;
	private String content;
	private String createtime;

	public int getId() {
		return id;
	}

	public int getUserid() {
		return userid;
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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
}
