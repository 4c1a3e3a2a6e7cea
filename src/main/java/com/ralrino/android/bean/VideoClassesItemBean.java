package com.ralrino.android.bean;

/**
 * One lesson of a video course (VideoDetailBean.classesList), shown by its title.
 */
public class VideoClassesItemBean {
	private String title;

	public String getTitle() {
		return title;
	}
}
