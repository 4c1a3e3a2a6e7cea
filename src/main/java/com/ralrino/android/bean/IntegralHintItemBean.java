package com.ralrino.android.bean;

/**
 * One points rule (regular/getRegular): its title and what it gives points for.
 */
public class IntegralHintItemBean {
	private String title;
	private String description;

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}
}
