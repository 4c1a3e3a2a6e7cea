package com.ralrino.android.bean;

import java.io.Serializable;

/**
 * A news channel (navigation/list) or a plain tab label: name is what articles are asked by,
 * remark the tab text, istType "1" for the events channel. orderId and selected (a user channel
 * rather than one under "more") are kept by the local channel table.
 */
public class ChannelItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String remark;
	private String istType;
	private int orderId;
	private boolean selected;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getIstType() {
		return istType;
	}

	public void setIstType(String istType) {
		this.istType = istType;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
