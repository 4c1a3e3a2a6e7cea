package com.ralrino.android.bean;

import java.util.ArrayList;

/**
 * The events page (activity/index): the banner and one page of events.
 */
public class ActivityBodyBean {
	private ArrayList<BannerBean> banner;
	private ArrayList<ActivityBean> activitylist;

	public ArrayList<BannerBean> getBanner() {
		return banner;
	}

	public ArrayList<ActivityBean> getActivitylist() {
		return activitylist;
	}
}
