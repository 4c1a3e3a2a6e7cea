package com.ralrino.android.fragment;

import android.app.Activity;

import com.ralrino.android.R;
import com.ralrino.android.VideoDetailActivity;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.bean.VideoDetailBean;

public class VideoDetailFragment extends LoveBaseFragment {

	private VideoDetailActivity activity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be VideoDetailActivity, or this cast throws ClassCastException.
		this.activity = (VideoDetailActivity) activity;
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.fragment_videodetail;
	}

	@Override
	protected void initPageView() {

	}

	@Override
	protected void initPageViewListener() {

	}

	/**
	 * Does nothing with the result it receives.
	 */
	public void initData(ResultBean<VideoDetailBean> result) {

	}
}
