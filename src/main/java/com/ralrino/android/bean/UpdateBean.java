package com.ralrino.android.bean;

/**
 * The version check's reply: isNeedUpdate "1" when a newer version is out, updateType "1" when it
 * is forced, the message to show and the URL of the new package.
 */
public class UpdateBean {

	private String isNeedUpdate;
	private String updateType;
	private String updateMessage;
	private String updateUrl;

	public String getIsNeedUpdate() {
		return isNeedUpdate;
	}

	public String getUpdateType() {
		return updateType;
	}

	public String getUpdateMessage() {
		return updateMessage;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}
}
