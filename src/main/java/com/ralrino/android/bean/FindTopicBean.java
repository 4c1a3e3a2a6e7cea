package com.ralrino.android.bean;

import java.util.ArrayList;

/**
 * One page of the find lists: the page number it answers and its rows.
 */
public class FindTopicBean {
	private int page;
	private ArrayList<TopicItemBean> data;

	public int getPage() {
		return page;
	}

	public ArrayList<TopicItemBean> getData() {
		return data;
	}
}
