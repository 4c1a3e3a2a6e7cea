package com.ralrino.android.bean;

import java.io.Serializable;

/**
 * One banner picture: the id of the article or event it opens, its caption and its image.
 */
public class BannerBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	private String description;
	private String icon;

	public int getId() {
		return id;
	}

	public String getDescription() {
		return description;
	}

	public String getIcon() {
		return icon;
	}
}
