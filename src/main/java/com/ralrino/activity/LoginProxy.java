/*
 * Runs the login form inside LoginActivity's layout. The login button checks for fast taps,
 * network reach and empty fields, then starts LoginTask with mCallback as its argument. The task
 * posts the credentials off the main thread and, in onPostExecute, calls success only when the
 * reply is a JSON object whose "error" is "0"; every other outcome calls fail(0). success copies
 * the account data into the global UserInfo and hands the ids to the owner's doFinish.
 */
package com.ralrino.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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

public class LoginProxy {
	
	private LoginActivity mOwner;
	private View mContentView;
	/**
	 * Last submitted credentials, stored on click so the callback can copy them into UserInfo
	 * after the request returns.
	 */
	private String username;
	private String pwd;
	
	public LoginProxy(LoginActivity owner) {
		mOwner = owner;
		
		// A ViewStub can be inflated only once, so one LoginProxy per layout is expected.
		mContentView = ((ViewStub)mOwner.findViewById(R.id.viewstub_login_content)).inflate();
			
		// Tapping the form background hides the soft keyboard.
		mContentView.findViewById(R.id.login_content).setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	InputMethodManager imm = (InputMethodManager) mOwner.getSystemService(Context.INPUT_METHOD_SERVICE);
	        	imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	        }
		});
		
		final EditText userText = (EditText)mContentView.findViewById(R.id.login_user);
		final EditText pwdText = (EditText)mContentView.findViewById(R.id.login_passwd);
			
		mContentView.findViewById(R.id.login_login).setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	if (BaseTools.isFastClick()) {
	        		return;
	        	}
	        	
	        	if(BaseTools.unreachable(mOwner)) {
	        		return;
	        	}
	        	
	        	username = userText.getText().toString();
	        	pwd = pwdText.getText().toString();
	        	
	        	// The username is checked first, so when both fields are empty only the username
	        	// tip shows.
	        	if (TextUtils.isEmpty(username)) {
	    			Toast.makeText(GlobalConfig.instance().getApplicationContext(),
	    					R.string.email_empty_tip, Toast.LENGTH_SHORT).show();
	    		} else if (TextUtils.isEmpty(pwd)) {
	    			Toast.makeText(GlobalConfig.instance().getApplicationContext(),
	    					R.string.pwd_error_tip, Toast.LENGTH_SHORT).show();
	    		} else {
	    			// The callback goes in as the execute argument; doInBackground stores it for
	    			// onPostExecute.
	    			new LoginTask(username, pwd).execute(mCallback);
	    		}
	        }
		});
		
		TextView registBtn = (TextView)mContentView.findViewById(R.id.login_register);
		// The register link's text is wrapped in u tags through Html so it shows underlined.
		registBtn.setText(Html.fromHtml("<u>" + mOwner.getString(R.string.register_user)+ "</u>"));
		
		registBtn.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	mOwner.swithMode();
	        }
		});
			
		mContentView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Field initializers run before the constructor body, so this is set before any click can use
	 * it.
	 */
	private RemoteCallback mCallback = new RemoteCallback() {
		@Override
		public void success(String ret) {
			try {
				JSONObject json = new JSONObject(ret);
            	// The success tip is shown before userid is read; if userid is missing, getString
            	// throws and the catch also calls fail(0).
            	StatProxy.instance().onEvent(mOwner, StatEnum.ACCOUNT, "login_email");
            	Toast.makeText(GlobalConfig.instance().getApplicationContext(),
            	R.string.login_successful_tip, Toast.LENGTH_SHORT).show();
            	
            	String uid = json.getString("userid");
            	// optString yields an empty string when mid or nick is absent, unlike getString
            	// for userid.
            	String mid = json.optString("mid");
            	String nick = json.optString("nick");
            	
            	UserInfo userInfo = GlobalConfig.instance().getUserInfo();
            	userInfo.setUserName(username);
            	userInfo.setPassword(pwd);
            	userInfo.setNick(nick);
            	userInfo.setMid(mid);
            	userInfo.setUid(uid);
            	
            	// doFinish saves the ids, broadcasts and finishes the owner activity.
            	mOwner.doFinish(uid, mid, nick);
            	
        	} catch (Exception e) {
    			LogOut.trace("不忍直视  ", e);
    			
    			fail(0);
    		}
		}
		
		@Override
		public void fail(int failedCode) {
			// failedCode is not read; every failure shows the same tip.
			Toast.makeText(GlobalConfig.instance().getApplicationContext(),
					R.string.login_failed_tip, Toast.LENGTH_SHORT).show();
		}
		
	};


	/**
	 * Static, so it holds no implicit outer reference; it reaches the proxy only through the
	 * callback passed to execute.
	 */
	private static class LoginTask extends AsyncTask<RemoteCallback, Object, String> {
		private String username;
		private String pwd;
		private RemoteCallback callback;
		
		public LoginTask(String username, String pwd) {
			this.username = username;
			this.pwd = pwd;
		}

		@Override
		protected String doInBackground(RemoteCallback... params) {
			// Executed with no arguments, callback stays null and onPostExecute does nothing.
			if (params.length > 0) {
				this.callback = params[0];
			}
			
			return login(username, pwd);
		}

		@Override
		protected void onPostExecute(String result) {
			if (this.callback != null) {
				try {
					// Outcomes: a null result, non-JSON text, a missing "error" key or any value
					// other than "0" all reach fail(0); only "0" calls success.
					if(result != null ) {
						if(JSONUtil.isValidJSONObject(result)) {
							JSONObject json = new JSONObject(result);
			        		if(json != null && "0".equals(json.getString("error"))) { 
			        			this.callback.success(result);
			        			return;
			        		}
						} else {
							throw new IllegalArgumentException("error happen when login in.");
						}
		        	}
				} catch (Exception e) {
				}
        		this.callback.fail(0);
			}
		}

		/**
		 * Runs on the background thread and posts action "login" with the raw username and
		 * password.
		 */
		public String login(String username, String pwd) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("action", "login");
			params.put("userid", username);
			params.put("userpwd", pwd);
			return HttpUtil.postRequest("https://www.host.example/app/member_opc.php", params);
		}
	}

	public void showLoginView() {
		// Animation starts before visibility changes, so the view slides in as it appears.
		mContentView.startAnimation(AnimationUtils.loadAnimation(mOwner, R.anim.slide_left_in));
		mContentView.setVisibility(View.VISIBLE);
	}
	
	public void hideLoginView() {
		mContentView.startAnimation(AnimationUtils.loadAnimation(mOwner, R.anim.slide_left_out));
		mContentView.setVisibility(View.GONE);
	}
	
	/**
	 * Clears both references; show or hide called afterwards would dereference null.
	 */
	public void onDestory() {
		mOwner = null;
		mContentView = null;
	}
}
