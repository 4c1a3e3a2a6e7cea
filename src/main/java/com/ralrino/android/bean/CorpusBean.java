package com.ralrino.android.bean;

/**
 * A topic (corpus) heading its article list: name, description, icon, share link, article
 * count (number), collect count (attennumber) and whether the user collected it (isatten 1).
 */
public class CorpusBean {
	private int id;
	private String name;
	private String description;
	private String icon;
	private String shareUrl;
	private int number;
	private int attennumber;
	private int isatten;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getIcon() {
		return icon;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public int getNumber() {
		return number;
	}

	public int getAttennumber() {
		return attennumber;
	}

	public void setAttennumber(int attennumber) {
		this.attennumber = attennumber;
	}

	public int getIsatten() {
		return isatten;
	}

	public void setIsatten(int isatten) {
		this.isatten = isatten;
	}
}
