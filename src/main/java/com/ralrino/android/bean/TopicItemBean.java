package com.ralrino.android.bean;

/**
 * A topic (corpus) row of the find, search and favourite lists: id is the corpus id, number its
 * article count, collectnumber how many users collected it, userid its author.
 */
public class TopicItemBean {
	private int id;
	private String name;
	private String description;
	private String icon;
	private int number;
	private int collectnumber;
	private int userid;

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

	public int getNumber() {
		return number;
	}

	public int getCollectnumber() {
		return collectnumber;
	}

	public int getUserid() {
		return userid;
	}

}
