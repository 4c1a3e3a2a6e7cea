package com.ralrino.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrino.android.LoveBaseActivity;
import com.ralrino.android.bean.BasicUserInfo;
import com.ralrino.android.view.BasicInfoItemView;

import java.util.ArrayList;

/**
 * 用户列表（关注、粉丝、搜索用户）：每行是一个 BasicInfoItemView，显示头像、昵称和简介。
 */
public class BasicUserInfoItemListAdapter extends BaseAdapter {
	protected Activity mActivity;
	protected ArrayList<BasicUserInfo> mDataList = new ArrayList<BasicUserInfo>(0);

	public BasicUserInfoItemListAdapter(LoveBaseActivity activity) {
		mActivity = activity;
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public BasicUserInfo getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new BasicInfoItemView(mActivity);
		}
		BasicInfoItemView basicInfoItemView = (BasicInfoItemView) convertView;
		// The activity's loader is read here, not in the constructor: it is made in onCreate after
		// the list screen has already built this adapter.
		basicInfoItemView.setUserInfo(getItem(position), ((LoveBaseActivity) mActivity).imageLoader, position);
		return convertView;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList<BasicUserInfo> getmDataList() {
		return mDataList;
	}

	/**
	 * 替换数据：keeps the caller's list itself.
	 */
	public void setArrayList(ArrayList<BasicUserInfo> list) {
		mDataList = list;
		notifyDataSetChanged();
	}

	/**
	 * 加在列表后面
	 */
	public void addArrayList(ArrayList<BasicUserInfo> list) {
		mDataList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * 删除一个Item; index must be in 0..getCount()-1.
	 */
	public void removeItem(int index) {
		mDataList.remove(index);
		notifyDataSetChanged();
	}
}
