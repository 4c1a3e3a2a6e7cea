/*
 * Acts as a pass-through launch screen. It sets the analytics channel and push alias, starts
 * MainActivity as a new task with a fade transition, and finishes itself. It consumes every key
 * press and forwards resume and pause to JPush.
 */
package com.ralrino.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;

import com.android.wc.activty.BaseActivity;
import com.ralrino.android.util.Apputils;
import com.umeng.analytics.AnalyticsConfig;

public class FirstActivity extends BaseActivity {
	private long startime;

	@Override
	protected void initPageView() {
		AnalyticsConfig.setChannel(Apputils.getChannelCode(this));
		JPushInterface.setAlias(this, "DEBUG", null);
		Intent intent = new Intent(this, MainActivity.class);
		// NEW_TASK is needed because the start goes through the application context rather than
		// this activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		getApplication().startActivity(intent);
		finish();
		overridePendingTransition(R.anim.alp_in, R.anim.alp_out);
	}

	/**
	 * 禁止back键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for every key, back included, keeps key presses from dismissing this
		// screen.
		return true;
	}

	@Override
	protected void initPageViewListener() {

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_first_main;
	}

	@Override
	protected void process(Bundle savedInstanceState) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
