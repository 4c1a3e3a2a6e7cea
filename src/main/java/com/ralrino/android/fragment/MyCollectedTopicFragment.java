package com.ralrino.android.fragment;

import android.content.Intent;

import com.ralrino.android.util.AppLogUtil;
import com.ralrino.android.util.ConstantUtil;

public class MyCollectedTopicFragment extends OtherCollectedTopicFragment {

	public static final String TAG = "MyCollectedTopicFragment";

	@Override
	protected void customAction() {
		// Points the inherited list at the user's own collected topics instead of another user's.
		mURL = "https://service.example/app/corpus/myCollectCorpus";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppLogUtil.v(TAG + " onActivityResult resultCode  " + resultCode);
		// REMOVE_FOCUS_CODE from the opened topic removes the clicked row at mClickItemIndex. Other
		// codes change nothing.
		if (resultCode == ConstantUtil.REMOVE_FOCUS_CODE) {
			mListAdapter.removeItem(mClickItemIndex);
		}
	}

}
