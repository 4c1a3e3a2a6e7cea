/*
 * Shows a text box for writing a comment, seeded from the launching Intent, and hands the text
 * back to the caller when it closes. onCreate reads the ARTICLE_ID, REF_ID and CONTENT extras and
 * wires the cancel and send buttons. Both buttons end in the overridden finish, which packs the
 * current text and the send flag into the result. The send flag alone tells a sent comment from a
 * cancel or back press.
 */
package com.ralrino.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.gson.GsonRequest;
import com.android.volley.toolbox.gson.RequesListener;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.util.SharedPreferencesutil;
import com.ralrino.android.view.WordView;

public class WordActivity extends Activity implements View.OnClickListener {
	private RequestQueue reQueue;
	private View txt_cancel;
	private View txt_send;
	private EditText edit_word_Text;
	private WordView rl_word_view;
	private String article_id;
	private String ref_id;
	private String content;
	/**
	 * Set to true only by sendData, so closing through cancel or back reports SEND false.
	 */
	private boolean send;
	private GsonRequest<ResultBean<Succ>> gsonRequest;
	private View ll;
	private String name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_word_main);
		edit_word_Text = (EditText) findViewById(R.id.edit_word);
		rl_word_view = (WordView) findViewById(R.id.rl_word);
		txt_cancel = findViewById(R.id.txt_cancel);
		txt_send = findViewById(R.id.txt_send);
		article_id = getIntent().getStringExtra("ARTICLE_ID");
		
		ref_id = getIntent().getStringExtra("REF_ID");
		txt_cancel.setOnClickListener(this);
		txt_send.setOnClickListener(this);
		content = getIntent().getStringExtra("CONTENT");
		edit_word_Text.setText(content);
		// With no REF_ID the cursor goes after the seeded text, for example after the fifth
		// character of a five-letter draft. With a REF_ID it goes to the start.
		if (content != null && ref_id == null)
			edit_word_Text.setSelection(content.length());
		if (ref_id != null)
			edit_word_Text.setSelection(0);
		ll=findViewById(R.id.ll);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		rl_word_view.setShowWord();

	}

	public View getLl() {
		return ll;
	}

	public void setLl(View ll) {
		this.ll = ll;
	}

	private void sendData() {
		// Must be set before finish, which copies it into the result Intent.
		send = true;
		finish();
	
	}

	private RequesListener<ResultBean<Succ>> requesListener = new RequesListener<ResultBean<Succ>>() {

		@Override
		public void onErrorResponse(VolleyError error) {
			// Both callbacks cancel the finished request and clear the field, so no request is
			// held after a reply or an error.
			gsonRequest.cancel();
			gsonRequest = null;

		}

		@Override
		public void onResponse(ResultBean<Succ> response) {
			super.onResponse(response);
			gsonRequest.cancel();
			gsonRequest = null;
		}
	};

	@Override
	protected void onDestroy() {

		super.onDestroy();
		if (reQueue != null) {
			reQueue.cancelAll(this);
			reQueue.stop();
			reQueue = null;
		}
	}
private void initView(){
	// Night mode is read from the NIGHT_DAY preference and is false when unset. Day mode keeps the
	// layout's own colors.
	boolean isnight=SharedPreferencesutil.getBoolean(this, "NIGHT_DAY", false);
	if(isnight){
		ll.setBackgroundResource(R.color.night_white_main_background);
		edit_word_Text.setBackgroundResource(R.drawable.bg_edit_comment);
		edit_word_Text.setTextColor(getResources().getColor(R.color.txt_color_gray));
	}
}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_cancel:
			finish();
			break;
		case R.id.txt_send:
			sendData();
			break;

		default:
			break;
		}
	}

	@Override
	public void finish() {
		Intent intent = new Intent();

		String s = edit_word_Text.getText().toString();
		intent.putExtra("CONTENT", s);
		intent.putExtra("SEND", send);
		// The result code is RESULT_CANCELED for both send and cancel, so callers must read the
		// SEND extra to tell them apart.
		setResult(RESULT_CANCELED, intent);
		super.finish();
		overridePendingTransition(R.anim.push_down_in,R.anim.alp_out);

	}

	private class Succ {
		private int succ;

		public int getSucc() {
			return succ;
		}

		public void setSucc(int succ) {
			this.succ = succ;
		}

	}

}
