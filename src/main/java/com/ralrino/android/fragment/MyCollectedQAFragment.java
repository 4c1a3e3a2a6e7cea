package com.ralrino.android.fragment;

import android.content.Intent;

import com.ralrino.android.util.AppLogUtil;
import com.ralrino.android.util.ConstantUtil;

public class MyCollectedQAFragment extends BaseQAFragment {
	@Override
	protected void initFields() {
		super.initFields();
		// Keeps the parent's setup but loads the user's own collected questions.
		mURL = "https://service.example/app/question/myCollectQuestion";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppLogUtil.v("SimpleListFragment  onActivityResult resultCode  " + resultCode);
		// REMOVE_FOCUS_CODE removes the clicked question at mClickItemIndex. Any other code leaves
		// the list as it is.
		if (resultCode == ConstantUtil.REMOVE_FOCUS_CODE) {
			mAskListAdapter.removeItem(mClickItemIndex);
		}
	}

}
