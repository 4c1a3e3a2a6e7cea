package com.ralrino.android.bean;

/**
 * A wenji (article collection): id, name, description, icon, its article count (number) and how
 * many users collected it (attennumber). selectedState is kept by the app only, "1" when the
 * wenji is ticked in the picker, "0" otherwise.
 */
public class WenJiItemBean {
	private int id;
	private String name;
	private String description;
	private String icon;
	private int number;
	private int attennumber;
	private String selectedState = "0";

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getIcon() {
		return icon;
	}

	public int getNumber() {
		return number;
	}

	public int getAttennumber() {
		return attennumber;
	}

	public String getSelectedState() {
		return selectedState;
	}

	public void setSelectedState(String selectedState) {
		this.selectedState = selectedState;
	}

}
