package com.ralrino.bean;

import org.json.JSONObject;

/**
 * One banner of a column: the article it opens (aid), its text (desc) and its picture (url).
 */
public class BannerData {

	private int aid;
	private String desc;
	private String url;

	public boolean parseFromJson(JSONObject json) {
		aid = json.optInt("aid");
		desc = json.optString("desc");
		url = json.optString("url");
		return aid != 0;
	}

	public int getAid() {
		return aid;
	}

	public String getDesc() {
		return desc;
	}

	public String getUrl() {
		return url;
	}
}
