/*
 * Shows user search results with BasicInfoItemView rows, creating each row once with zero padding
 * and its image_next view hidden, then binding the user at each position.
 */
package com.ralrino.android.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.ralrino.android.LoveBaseActivity;
import com.ralrino.android.R;
import com.ralrino.android.view.BasicInfoItemView;

public class SearchUserListAdapter extends BasicUserInfoItemListAdapter {
	public SearchUserListAdapter(LoveBaseActivity activity) {
		super(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new BasicInfoItemView(mActivity);
			convertView.setPadding(0, 0, 0, 0);
			convertView.findViewById(R.id.image_next).setVisibility(View.GONE);
		}
		BasicInfoItemView basicInfoItemView = (BasicInfoItemView) convertView;
		// The activity is cast to LoveBaseActivity to reach its shared imageLoader.
		basicInfoItemView.setUserInfo(getItem(position), ((LoveBaseActivity)mActivity).imageLoader, position);
		return convertView;
	}
}
