/*
 * Starts password recovery. A send button, enabled once the input reaches six characters, checks
 * that the trimmed text is an email or phone number and sends it through ForgetPasswordNetHelper.
 * forgetPasswordResult then shows the server message and moves on to VerifyActivity with the
 * account. The account field is shared: the watcher writes the raw text, and the click writes the
 * trimmed text.
 */
package com.ralrino.android;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.wc.activty.BaseActivity;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.common.Utils;
import com.ralrino.android.nethelper.ForgetPasswordNetHelper;

/**
 * 忘记密码
 * 
 */
public class ForgetPasswordActivity extends BaseActivity {
	private String account;

	@Override
	protected void initPageView() {
		ImageView iv_back = (ImageView) findViewById(R.id.forgetpassword_iv_back);
		final Button btn_send = (Button) findViewById(R.id.forgetpassword_btn_send);
		final EditText et_emailphone = (EditText) findViewById(R.id.forgetpassword_edit_emailphone);
		btn_send.setEnabled(false);

		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Captured for the anonymous listeners, inside which this refers to the listener.
		final ForgetPasswordActivity activity = this;
		btn_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				account = et_emailphone.getText().toString().trim();
				// Empty input shows a toast, and input that is neither an email nor a phone number
				// shows another; only a valid value is sent.
				if (TextUtils.isEmpty(account)) {
					Toast.makeText(activity, "邮箱/手机号不能为空", 3000).show();
				} else if (Utils.isTrueEmail(account)
						|| Utils.isTruePhone(account)) {
					startNetWork(new ForgetPasswordNetHelper(activity, account));
				}
				else {
					Toast.makeText(activity, "请输入正确的邮箱或手机号码",
							3000).show();
				}
			}
		});

		et_emailphone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				account = s.toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The threshold counts untrimmed characters: " 12345 " is seven long and enables
				// the button, while the click trims it to "12345".
				if (account.length() >= 6) {
					btn_send.setEnabled(true);
					btn_send.setBackgroundResource(R.anim.bg_login);
				} else {
					btn_send.setEnabled(false);
					btn_send.setBackgroundResource(R.color.btn_invalid);
				}
			}
		});
	}

	@Override
	public int getBarTintResource() {
		return R.color.white;
	}

	@Override
	protected void initPageViewListener() {

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_forgetpassword;
	}

	@Override
	protected void process(Bundle savedInstanceState) {

	}

	/**
	 * 忘记密码，点击发送的请求
	 */
	@SuppressWarnings("rawtypes")
	public void forgetPasswordResult(ResultBean bean) {
		Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(this, VerifyActivity.class);
		// Passes account as last written, normally the trimmed value from the click.
		intent.putExtra("Account", account);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		finish();
	}

}
