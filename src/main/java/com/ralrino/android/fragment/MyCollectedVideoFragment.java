package com.ralrino.android.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.ralrino.android.util.AppLogUtil;
import com.ralrino.android.util.ConstantUtil;

@SuppressLint("ValidFragment")
public class MyCollectedVideoFragment extends CollectedVideoFragment {

	@Override
	protected void initFields() {
		super.initFields();
		// Keeps the parent's setup and lists only the signed-in user's own collected videos.
		mURL = "https://service.example/app/video/myCollectVideoList";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppLogUtil.v("SimpleListFragment  onActivityResult resultCode  "
				+ resultCode);
		// REMOVE_FOCUS_CODE from the opened video removes the clicked row at mClickItemIndex. Other
		// results leave the list unchanged.
		if (resultCode == ConstantUtil.REMOVE_FOCUS_CODE) {
			mVideoListAdapter.removeItem(mClickItemIndex);
		}
	}
}
