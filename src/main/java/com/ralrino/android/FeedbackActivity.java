/*
 * Shows the feedback layout and adds no listeners or other behavior of its own.
 */
package com.ralrino.android;

/**
 * 反馈意见
 * 
 */
public class FeedbackActivity extends LoveBaseActivity {

	
	@Override
	protected int initContentLayoutID() {
		return R.layout.activity_feedback;
	}

	@Override
	protected void initPageViewListener() {
		
	}

}
