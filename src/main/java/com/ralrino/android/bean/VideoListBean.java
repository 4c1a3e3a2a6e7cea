package com.ralrino.android.bean;

import java.util.ArrayList;

/**
 * One page of video/getCourses; the courses sit one level down, under "data".
 */
public class VideoListBean {
	private ArrayList<VideoListItemBean> data;

	public ArrayList<VideoListItemBean> getData() {
		return data;
	}

}
