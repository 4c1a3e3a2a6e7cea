package com.ralrino.android.bean;

/**
 * A video category of video/getCategories: its id (a number sent as text) and name.
 */
public class VideoTypeListBean {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

}
