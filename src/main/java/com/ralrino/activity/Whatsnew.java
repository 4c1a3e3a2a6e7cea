package com.ralrino.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.ralrino.ParamConstants;
import com.ralrino.android.MainActivity;
import com.ralrino.android.R;
import com.ralrino.base.BaseActivity;
import com.ralrino.tool.SharedPreferenceUtil;

/**
 * What is new in this version, shown once after the splash; a tap goes on to the tabs.
 */
public class Whatsnew extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whatsnew);
		findViewById(R.id.whatsnew_start).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferenceUtil.saveString(Whatsnew.this, "ui_parameter", "last_open_version",
						ParamConstants.VERSION_TO_SHOW_CHANGE);
				startActivity(new Intent(getApplicationContext(), MainActivity.class));
				finish();
			}
		});
	}
}
