package com.ralrino.android.bean;

/**
 * One event (活动) row of the events, published and collected lists: id opens the detail,
 * enternumber is how many signed up, enter is 1 once the user has signed up.
 */
public class ActivityBean {
	private int id;
	private String name;
	private String synopsis;
	private String headicon;
	private int enternumber;
	private int enter;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSynopsis() {
		return synopsis;
	}

	public String getHeadicon() {
		return headicon;
	}

	public int getEnternumber() {
		return enternumber;
	}

	/**
	 * Sent as 1 (signed up) or 0.
	 */
	public boolean isEnter() {
		return enter == 1;
	}

	public void setEnter(int enter) {
		this.enter = enter;
	}
}
