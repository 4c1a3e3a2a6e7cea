package com.ralrino.android.fragment;

import android.content.Intent;

import com.ralrino.android.util.AppLogUtil;
import com.ralrino.android.util.ConstantUtil;

public class MyCollectedArticleFragment extends OtherCollectedArticleFragment {

	public static final String TAG = "MyCollectedArticleFragment";


	@Override
	protected void customAction() {
		// Points the inherited list at the user's own collected articles instead of another
		// user's.
		mURL = "https://service.example/app/corpus/myCollectIndividual";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppLogUtil.v(TAG + " onActivityResult resultCode  " + resultCode);
		// REMOVE_FOCUS_CODE from the opened article removes the clicked row at mClickItemIndex.
		// Other codes change nothing.
		if (resultCode == ConstantUtil.REMOVE_FOCUS_CODE) {
			mListAdapter.removeItem(mClickItemIndex);
		}
	}


}
