/*
 * Registers a new account from a nickname, an email or phone, and a password. Three text watchers
 * each save their field's latest text and enable the register button only when the nickname and
 * contact are non-empty and the password has at least 6 characters. A click classifies the contact
 * as email or phone and sends it through RegisterNetHelper. registerResult handles the reply: it
 * shows the server's message or a failure toast, or it saves the login details and returns
 * Constants.RESULT_LOGIN_SUCCESS.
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
import com.android.wc.util.StringUtil;
import com.ralrino.android.bean.LoginInfoBean;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.common.Constants;
import com.ralrino.android.common.UserHelper;
import com.ralrino.android.common.Utils;
import com.ralrino.android.nethelper.RegisterNetHelper;
import com.ralrino.android.util.ConstantUtil;

/**
 * 注册页面
 *
 */
public class RegisterActivity extends LoveBaseActivity{
	/**
	 * This activity, kept so anonymous listeners can pass it where `this` would be the listener.
	 */
	private BaseActivity context;

	/**
	 * Captured at click time and later stored by saveLoginInfo, so the saved name matches what was
	 * submitted.
	 */
	private String nickname;
	private String emailphone;
	/**
	 * Latest text of each field, starting empty so the length checks work before any typing.
	 */
	private CharSequence cs_nickname = "";
	private CharSequence cs_emailphone = "";
	private CharSequence cs_password = "";

	@Override
	protected int initContentLayoutID() {
		return R.layout.activity_register;
	}

	@Override
	public int getBarTintResource() {
		return R.color.white;
	}

	@Override
	protected void initPageView() {
		super.initPageView();
		context = this;

		ImageView iv_back = (ImageView) findByIdParentView(R.id.register_iv_back);// 返回
		final EditText et_nickname = (EditText) findByIdParentView(R.id.register_edit_nickname);// 昵称
		final EditText et_emailphone = (EditText) findByIdParentView(R.id.register_edit_emailphone);// 邮箱或手机
		final EditText et_password = (EditText) findByIdParentView(R.id.register_edit_password);// 密码
		final Button btn_register = (Button) findByIdParentView(R.id.register_btn_register);

		// Stays disabled until a text watcher finds all three fields filled.
		btn_register.setEnabled(false);

		btn_register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				nickname = et_nickname.getText().toString().trim();
				emailphone = et_emailphone.getText().toString().trim();

				String password = et_password.getText().toString().trim();

				String type;
				// Email is checked first, so input that passes both checks is sent as "email".
				// Input that passes neither gets a toast and no request.
				if (Utils.isTrueEmail(emailphone)) {
					type = "email";
				} else if (Utils.isTruePhone(emailphone)) {
					type = "phone";
				} else {
					Toast.makeText(context, "请输入正确的邮箱或手机号码",
							Toast.LENGTH_SHORT).show();
					return;
				}

				startNetWork(new RegisterNetHelper(context, nickname, type,
						emailphone, password), false);
			}
		});

		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RegisterActivity.this.finish();
			}
		});

		et_emailphone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				cs_emailphone = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The same rule is repeated in all three watchers. Each watcher updates only its
				// own field, so the check uses the other fields' last saved values.
				if (cs_emailphone.length() > 0 && cs_nickname.length() > 0
						&& cs_password.length() >= 6) {
					btn_register.setEnabled(true);
					btn_register.setBackgroundResource(R.anim.bg_login);
				} else {
					btn_register.setEnabled(false);
					btn_register.setBackgroundResource(R.color.btn_invalid);
				}
			}
		});

		et_nickname.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				cs_nickname = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (cs_emailphone.length() > 0 && cs_nickname.length() > 0
						&& cs_password.length() >= 6) {
					btn_register.setEnabled(true);
					btn_register.setBackgroundResource(R.anim.bg_login);
				} else {
					btn_register.setEnabled(false);
					btn_register.setBackgroundResource(R.color.btn_invalid);
				}
			}
		});

		et_password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				cs_password = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (cs_emailphone.length() > 0 && cs_nickname.length() > 0
						&& cs_password.length() >= 6) {
					btn_register.setEnabled(true);
					btn_register.setBackgroundResource(R.anim.bg_login);
				} else {
					btn_register.setEnabled(false);
					btn_register.setBackgroundResource(R.color.btn_invalid);
				}
			}
		});
	}

	@Override
	protected void initPageViewListener() {

	}

	@Override
	protected void process(Bundle savedInstanceState) {
	}

	/**
	 * A null reply shows the failure toast. A failed status with a message shows that message.
	 * Every other case goes to the final branch.
	 */
	public void registerResult(ResultBean<LoginInfoBean> model) {
		if (model == null) {
			showRegisterFailedToast();
		} else if (model.getStatus() != ConstantUtil.STATUS_SUCC
				&& StringUtil.isNotEmpty(model.getMessage())) {
			Toast.makeText(this, model.getMessage(), Toast.LENGTH_SHORT).show();
		} else {
			// A failed response without a message, or one without data, is also treated as a
			// failure, and nothing is saved.
			if (model.getStatus() != ConstantUtil.STATUS_SUCC || model.getData() == null) {
				showRegisterFailedToast();
				return;
			}
			saveLoginInfo(model.getData());
			Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();

			// Tells the caller that registration succeeded and login info is saved.
			setResult(Constants.RESULT_LOGIN_SUCCESS);
			finish();
		}
	}

	private void showRegisterFailedToast() {
		Toast.makeText(this, "注册失败", Toast.LENGTH_SHORT).show();
	}

	/**
	 * The user id and session come from the server reply. The nickname and user name come from the
	 * values captured when the button was clicked.
	 */
	private void saveLoginInfo(LoginInfoBean pLoginInfo) {
		UserHelper.getInstance(this).setUserId(pLoginInfo.getId());
		UserHelper.getInstance(this).setSession(pLoginInfo.getSession());
		UserHelper.getInstance(this).setNickname(nickname);
		UserHelper.getInstance(this).setUserName(emailphone);
	}
}
