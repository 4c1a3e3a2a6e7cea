/*
 * Shows a course's intro text inside VideoDetailActivity; initData may arrive before or after the
 * view exists, and the intro field carries the text across.
 */
package com.ralrino.android.fragment;

import android.app.Activity;
import android.widget.TextView;

import com.ralrino.android.R;
import com.ralrino.android.VideoDetailActivity;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.bean.VideoDetailBean;

public class VideoDetailFragment extends LoveBaseFragment {

	private VideoDetailActivity activity;
	private TextView introTxt;
	private String intro;// 课程简介

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host is any other activity.
		this.activity = (VideoDetailActivity) activity;
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.fragment_videodetail;
	}

	@Override
	protected void initPageView() {
		introTxt = (TextView) contentView.findViewById(R.id.videoclasseslist_classeIntro);
		// Uses the intro stored by an earlier initData; if none has arrived yet, it is null.
		introTxt.setText(intro);
	}

	@Override
	protected void initPageViewListener() {

	}

	/**
	 * Shows the course's intro from the result; before the page's view is made it is kept for
	 * initPageView.
	 */
	public void initData(ResultBean<VideoDetailBean> result) {
		intro = result.getData().getIntro();
		if (introTxt != null) {
			introTxt.setText(intro);
		}
	}
}
