package com.ralrino.android.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.ralrino.android.util.AppLogUtil;
import com.ralrino.android.util.ConstantUtil;

@SuppressLint("ValidFragment")
public class MyCollectedActivityFragment extends CollectedActivityFragment {

	@Override
	protected void initFields() {
		super.initFields();
		// Keeps the parent's setup and lists only the signed-in user's own collected activities.
		mURL = "https://service.example/app/activity/getMyCollectList";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppLogUtil.v("SimpleListFragment  onActivityResult resultCode  "
				+ resultCode);
		// REMOVE_FOCUS_CODE from the opened item removes the clicked row at mClickItemIndex. Other
		// results leave the list unchanged.
		if (resultCode == ConstantUtil.REMOVE_FOCUS_CODE) {
			mActivityListAdapter.removeItem(mClickItemIndex);
		}
	}

}
