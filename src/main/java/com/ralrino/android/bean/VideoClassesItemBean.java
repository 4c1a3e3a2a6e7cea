package com.ralrino.android.bean;

/**
 * One lesson of a video course (VideoDetailBean.classesList), shown by its title and played from
 * its video address.
 */
public class VideoClassesItemBean {
	private String title;
	private String url;

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
