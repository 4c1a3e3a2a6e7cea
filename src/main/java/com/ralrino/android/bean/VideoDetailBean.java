package com.ralrino.android.bean;

import java.util.ArrayList;

/**
 * A video course as video/getCourse returns it: its list of lessons.
 */
public class VideoDetailBean {
	private ArrayList<VideoClassesItemBean> classesList;

	public ArrayList<VideoClassesItemBean> getClassesList() {
		return classesList;
	}

}
