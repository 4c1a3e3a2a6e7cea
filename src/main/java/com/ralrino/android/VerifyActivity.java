/*
 * Lets the user enter a six-character verification code for the account passed in the "Account"
 * extra, then confirm it with the server. A text watcher keeps the latest input in code and turns
 * the next button on only at exactly six characters. Tapping next sends account and code through
 * VerifyCodeNetHelper. verifyCodeResult then opens ConfirmNewPasswordActivity with both values.
 * The resend label runs a three-second countdown while it is disabled.
 */
package com.ralrino.android;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.wc.activty.BaseActivity;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.nethelper.VerifyCodeNetHelper;
import com.ralrino.android.view.VerifyCodeInputView;

public class VerifyActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Built once in initPageView; it is started only by a resend tap.
	 */
	private TimeCount time;
	private Button btn_next;
	private TextView btn_resend;
	private VerifyCodeInputView inputView;
	/**
	 * Always the full current text of the input, so onClick sends whatever was typed last.
	 */
	private String code;
	private String account;

	@Override
	protected void initPageView() {
		ImageView iv_back = (ImageView) findViewById(R.id.verify_iv_back);
		btn_next = (Button) findViewById(R.id.verify_btn_next);
		btn_resend = (TextView) findViewById(R.id.verify_btn_resend);
		inputView = (VerifyCodeInputView) findViewById(R.id.verify_et_input);
		btn_resend.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		btn_next.setEnabled(false);
		inputView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				code = s.toString();
				// Five or fewer characters disable next and six enable it; any other length leaves
				// the button as it was.
				if (s.length() <= 5) {
					btn_next.setEnabled(false);
					btn_next.setBackgroundResource(R.color.btn_invalid);
				}
				if (s.length() == 6) {
					btn_next.setEnabled(true);
					btn_next.setBackgroundResource(R.anim.bg_login);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// 3000 ms total with 1000 ms ticks, so the label counts down whole seconds before resend
		// is offered again.
		time = new TimeCount(3000, 1000);
	}

	@Override
	protected void initPageViewListener() {

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_verify;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Read here so the next tap and verifyCodeResult can both pass it on.
		account = getIntent().getStringExtra("Account");
	}

	/**
	 * Drives the resend label: every tick shows the remaining seconds with the button disabled,
	 * and onFinish restores the enabled look.
	 */
	private class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onFinish() {
			btn_resend.setTextColor(getResources().getColor(R.color.white));
			btn_resend.setText("重新发送");
			btn_resend.setBackgroundResource(R.anim.bg_login);
			btn_resend.setEnabled(true);
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the fraction, so 2999 ms left shows as "2s后重新发送".
			btn_resend.setText(millisUntilFinished / 1000 + "s后重新发送");
			btn_resend.setTextColor(getResources().getColor(R.color.login_txt_hint));
			btn_resend.setBackgroundResource(R.anim.btn_white_normal);
			// The button stays disabled until onFinish turns it back on.
			btn_resend.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.verify_iv_back:
			finish();
			break;
		case R.id.verify_btn_resend:
			time.start();
			break;
		case R.id.verify_btn_next:
			// Only reachable with a six-character code, because the watcher disables next
			// otherwise.
			startNetWork(new VerifyCodeNetHelper(this, account, code));
			break;
		default:
			break;
		}
	}

	/**
	 * Called with the server's reply. It forwards the account and code already entered, then
	 * finishes so Back does not return to this screen.
	 */
	public void verifyCodeResult(ResultBean model) {
		Toast.makeText(this, model.getMessage(), 1000).show();
		Intent intent = new Intent(this, ConfirmNewPasswordActivity.class);
		intent.putExtra("Account", account);
		intent.putExtra("Code", code);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		finish();
	}

	@Override
	public int getBarTintResource() {
		return R.color.white;
	}
}
