package com.ralrino.android.fragment;

/**
 * A discovery list that keeps the inherited mURL, because customAction assigns nothing.
 */
public class FindVideoFragment extends FindCommonFragment {

	@Override
	protected void customAction() {
		
	}

	@Override
	public void onLoadMore() {
		
	}
}
