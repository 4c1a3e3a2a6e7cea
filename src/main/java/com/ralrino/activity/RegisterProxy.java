/*
 * Runs the registration form inside a LoginActivity. The constructor inflates a view stub and
 * wires a commit button that checks the inputs in order and, if all pass, posts them from a
 * background task. The reply reaches a shared callback on the UI thread, which shows the server's
 * error or stores the new account in the global UserInfo and calls the owner's doFinish. The
 * entered uid, nick, email and pwd live in fields written by the click handler and read again by
 * the callback.
 */
package com.ralrino.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.ralrino.Constants;
import com.ralrino.RemoteCallback;
import com.ralrino.UserInfo;
import com.ralrino.android.R;
import com.ralrino.stat.StatEnum;
import com.ralrino.stat.StatProxy;
import com.ralrino.tool.BaseTools;
import com.ralrino.tool.GlobalConfig;
import com.ralrino.tool.HttpUtil;
import com.ralrino.tool.JSONUtil;
import com.ralrino.tool.LogOut;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisterProxy {
	private LoginActivity mOwner;
	private View mContentView;
	
	/**
	 * A ViewStub inflates only once and then leaves the layout, so only one proxy can be built per
	 * activity layout.
	 */
	public RegisterProxy(LoginActivity owner){
		super();
		this.mOwner = owner;
		ViewStub viewStub = (ViewStub) mOwner.findViewById(R.id.viewstub_register_content);
		mContentView = viewStub.inflate();
		mContentView.findViewById(R.id.fyzb_register_content).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager inputMethodManager = (InputMethodManager) mOwner
						.getSystemService(Activity.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(v
						.getWindowToken(), 0);
			}
		});
		final EditText uidText = (EditText) mContentView
				.findViewById(R.id.register_id);
		final EditText nickText = (EditText) mContentView
				.findViewById(R.id.register_nick);
		final EditText emailText = (EditText) mContentView
				.findViewById(R.id.register_email);
		final EditText pwdText = (EditText) mContentView
				.findViewById(R.id.register_passwd);
		final EditText pwd2Text = (EditText) mContentView
				.findViewById(R.id.register_passwd_confirm);
		mContentView.findViewById(R.id.register_commit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (BaseTools.isFastClick()) {
					return;
				}
				// Both guards return silently; BaseTools decides what counts as a fast click or an
				// unreachable state.
				if (BaseTools.unreachable(mOwner)) {
					return;
				}
				// These are stored in fields rather than locals because the callback later saves
				// this uid and pwd into UserInfo.
				uid = uidText.getText().toString();
				nick = nickText.getText().toString();
				email = emailText.getText().toString();
				pwd = pwdText.getText().toString();
				String pwd2 = pwd2Text.getText().toString();
				// Checks run in a fixed order and stop at the first failure, each with its own
				// toast.
				if (TextUtils.isEmpty(nick)) {
					Toast.makeText(
							GlobalConfig.instance().getApplicationContext(),
							R.string.nick_empty_tip, Toast.LENGTH_SHORT).show();
					return;
				}
				// Both bounds are inclusive: a nick whose length equals MIN_LENGTH_NAME or
				// MAX_LENGTH_NAME passes.
				if (nick.length() < Constants.LIMIT.MIN_LENGTH_NAME || nick.length() > Constants.LIMIT.MAX_LENGTH_NAME) {
					Toast.makeText(
							GlobalConfig.instance().getApplicationContext(),
							R.string.nick_wrong_length_tip, Toast.LENGTH_SHORT)
							.show();
					return;
				}
				if (TextUtils.isEmpty(email)) {
					Toast.makeText(
							GlobalConfig.instance().getApplicationContext(),
							R.string.email_empty_tip, Toast.LENGTH_SHORT)
							.show();
					return;
				}
				if (TextUtils.isEmpty(pwd) || pwd.length() < Constants.LIMIT.MIN_LENGTH_PASSWORD) {
					Toast.makeText(
							GlobalConfig.instance().getApplicationContext(),
							R.string.pwd_error_tip, Toast.LENGTH_SHORT).show();
					return;
				}
				// A mismatch clears both password boxes so the user retypes the pair.
				if (TextUtils.isEmpty(pwd2) || !pwd2.equals(pwd)) {
					Toast.makeText(
							GlobalConfig.instance().getApplicationContext(),
							R.string.pwd_error_retry, Toast.LENGTH_SHORT)
							.show();
					pwdText.setText("");
					pwd2Text.setText("");
					return;
				}
				// An AsyncTask runs only once, so each commit builds a new task; the callback
				// travels as the execute argument.
				new RegisterTask(uid, nick, email, pwd)
						.execute(mCallback);
			}
		});
		// The form stays hidden until showRegisterView is called.
		mContentView.setVisibility(View.GONE);
	}

	/**
	 * 显示注册视图
	 */
	public void showRegisterView(){
		mContentView.startAnimation(AnimationUtils.loadAnimation(mOwner, R.anim.slide_right_in));
		mContentView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 隐藏注册视图
	 */
	public void hideRegisterView(){
		mContentView.startAnimation(AnimationUtils.loadAnimation(mOwner, R.anim.slide_right_out));
		mContentView.setVisibility(View.GONE);
	}
	/**
	 * These are written by the commit handler and read by mCallback after the request returns.
	 */
	private String uid, nick, email, pwd;

	private RemoteCallback mCallback = new RemoteCallback() {
		@Override
		public void success(String ret) {
			try {
				// Each failure path here, such as a non-JSON reply or a missing error, msg or
				// userid key, throws into the catch below and ends in fail(0).
				if (!JSONUtil.isValidJSONObject(ret))
					throw new IllegalArgumentException(
							"error happen when udpate products data");
				JSONObject json = new JSONObject(ret);
				String error = json.getString("error");
				// Only the string "1" marks a rejection; any other error value is treated as
				// success.
				if ("1".equals(error)) {
					String errorMsg = json.getString("msg");
					// An empty msg falls back to the generic register_failed_tip text.
					if (TextUtils.isEmpty(errorMsg))
						errorMsg = mOwner.getString(R.string.register_failed_tip);
					Toast.makeText(
							GlobalConfig.instance().getApplicationContext(),
							errorMsg, Toast.LENGTH_SHORT).show();
				} else {
					StatProxy.instance().onEvent(mOwner,StatEnum.ACCOUNT, "register");
					Toast.makeText(
							GlobalConfig.instance().getApplicationContext(),
							R.string.register_successful_tip,
							Toast.LENGTH_SHORT).show();
					// userid is required, while mid and nick fall back to empty strings through
					// optString.
					String uid = json.getString("userid");
					String mid = json.optString("mid");
					String nick = json.optString("nick");
					UserInfo userInfo = GlobalConfig.instance().getUserInfo();
					// The local uid shadows the field: the user name saved here is the form's uid,
					// while setUid below receives the server's userid.
					userInfo.setUserName(RegisterProxy.this.uid); // 保存用户名
					userInfo.setPassword(pwd); // 保存密码
					userInfo.setNick(nick);
					userInfo.setMid(mid);
					userInfo.setUid(uid);
					mOwner.doFinish(uid, mid,nick);
				}
			} catch (Exception e) {
				LogOut.trace("不忍直视  ", e);
				fail(0);
			}

		}

		@Override
		public void fail(int failedCode) {
			// failedCode is ignored; every failure shows the same toast.
			Toast.makeText(GlobalConfig.instance().getApplicationContext(),
					R.string.register_failed_tip, Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * The task is static, so it holds no reference to the proxy; results go back only through the
	 * callback passed to execute.
	 */
	private static class RegisterTask extends
			AsyncTask<RemoteCallback, Object, String> {
		private RemoteCallback callback;
		private String uid, nick, email, pwd;

		public RegisterTask(String uid, String nick, String email, String pwd) {
			super();
			this.uid = uid;
			this.nick = nick;
			this.email = email;
			this.pwd = pwd;
		}

		@Override
		protected String doInBackground(RemoteCallback... params) {
			// With no callback argument the request is still posted, but onPostExecute returns
			// without reporting.
			if (params.length > 0)
				callback = params[0];
			return register(uid, nick, email, pwd);
		}

		@Override
		protected void onPostExecute(String ret) {
			if (callback == null)
				return;
			// A null reply or the literal text FAIL counts as failure before any JSON parsing.
			if (ret == null || "FAIL".equals(ret)) {
				callback.fail(0);
				return;
			}
			callback.success(ret);
		}

		public String register(String uid, String nick, String email, String pwd) {
			// The nick is sent under the key uname, alongside action reg.
			Map<String, String> params = new HashMap<String, String>();
			params.put("action", "reg");
			params.put("userid", uid);
			params.put("uname", nick);
			params.put("email", email);
			params.put("userpwd", pwd);
			return HttpUtil.postRequest(
					"https://www.newsportal.example/app/member_opc.php", params);
		}
	}
	
	/**
	 * Drops the owner and view references; after this, showRegisterView and hideRegisterView would
	 * throw NullPointerException.
	 */
	public void onDestory(){
		this.mOwner = null;
		this.mContentView = null;
	}
}
