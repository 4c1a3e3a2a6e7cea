package com.ralrino.android.bean;

/**
 * A video course in a list: its id (a number sent as text), title and cover picture URL.
 */
public class VideoListItemBean {
	private String id;
	private String title;
	private String middlePicture;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getMiddlePicture() {
		return middlePicture;
	}

}
