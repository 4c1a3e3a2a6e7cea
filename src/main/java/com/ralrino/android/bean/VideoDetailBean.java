package com.ralrino.android.bean;

import java.util.ArrayList;

/**
 * A video course as video/getCourse returns it: its list of lessons and its intro.
 */
public class VideoDetailBean {
	private ArrayList<VideoClassesItemBean> classesList;
	private String intro;

	public ArrayList<VideoClassesItemBean> getClassesList() {
		return classesList;
	}

	public String getIntro() {
		return intro;
	}

}
