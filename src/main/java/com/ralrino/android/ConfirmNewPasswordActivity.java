/*
 * Lets the user set a new password after verification. Two password fields gate a confirm button,
 * and a matching pair is sent through ConfirmNewPasswordNetHelper with the account and code taken
 * from the launching intent. The two text watchers share the cs_et1 and cs_et2 snapshots, so each
 * watcher can judge both fields. confirmPasswordResult shows the server's message and closes the
 * screen.
 */
package com.ralrino.android;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.wc.activty.BaseActivity;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.nethelper.ConfirmNewPasswordNetHelper;

public class ConfirmNewPasswordActivity extends BaseActivity {
	/**
	 * Latest text of each field, set in onTextChanged; both start empty so the length check works
	 * before either field is touched.
	 */
	private CharSequence cs_et1 = "";
	private CharSequence cs_et2 = "";
	private String code;
	private String account;

	@Override
	protected void initPageView() {
		final EditText et_password = (EditText) findViewById(R.id.confirm_newpassword_edit_password);
		final EditText et_password_confirm = (EditText) findViewById(R.id.confirm_newpassword_edit_password_again);
		ImageView iv_back = (ImageView) findViewById(R.id.confirm_newpassword_iv_back);
		final Button btn_confirm = (Button) findViewById(R.id.confirm_newpassword_btn_confirm);
		// Stays disabled until both fields hold at least six characters.
		btn_confirm.setEnabled(false);

		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		et_password.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				cs_et1 = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Both watchers apply the same rule: six or more characters in each field enable
				// the button, so lengths 6 and 5 keep it disabled. Spaces count here, although the
				// click handler trims them.
				if (cs_et1.length() >= 6 && cs_et2.length() >= 6) {
					btn_confirm.setEnabled(true);
					btn_confirm.setBackgroundResource(R.anim.bg_login);
				} else {
					btn_confirm.setEnabled(false);
					btn_confirm.setBackgroundResource(R.color.btn_invalid);
				}
			}
		});

		et_password_confirm.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				cs_et2 = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (cs_et1.length() >= 6 && cs_et2.length() >= 6) {
					btn_confirm.setEnabled(true);
					btn_confirm.setBackgroundResource(R.anim.bg_login);
				} else {
					btn_confirm.setEnabled(false);
					btn_confirm.setBackgroundResource(R.color.btn_invalid);
				}
			}
		});

		btn_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The fields are compared after trimming, and the trimmed password is sent. On a
				// mismatch both fields are cleared, which fires the watchers and disables the
				// button again.
				if (et_password.getText().toString().trim()
						.equals(et_password_confirm.getText().toString().trim())) {
					startNetWork(new ConfirmNewPasswordNetHelper(ConfirmNewPasswordActivity.this, account, et_password.getText().toString().trim(), code));  
				} else {
					Toast.makeText(ConfirmNewPasswordActivity.this, "密码不匹配，请重新输入！", 3000).show();
					et_password.setText("");
					et_password_confirm.setText("");
				}

			}
		});
	}

	@Override
	protected void initPageViewListener() {

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_confirm_newpassword;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// The code and account are read only here, so they stay null if the launcher gave no Code
		// or Account extra.
		code = getIntent().getStringExtra("Code");
		account = getIntent().getStringExtra("Account");
	}

	@Override
	public int getBarTintResource() {
		return R.color.white;
	}

	/**
	 * 确认修改密码的结果
	 */
	@SuppressWarnings("rawtypes")
	public void confirmPasswordResult(ResultBean model) {
		Toast.makeText(this, model.getMessage(), 3000).show();
		finish();
	}

}
