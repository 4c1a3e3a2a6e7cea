/*
 * Runs QQ sign-in through the Tencent SDK from one shared instance. login() builds the SDK objects
 * for the app id and starts authorization with the "all" scope. When that completes it fetches the
 * user's profile and hands the filled AuthLoginBean to the caller's Handler as message 0. Failures
 * and cancellations from either step go to the LoveThirdLoginListener stored by the latest login()
 * call, and the host Activity forwards its onActivityResult here for the SDK.
 */
package com.ralrino.android.qqlogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ralrino.android.bean.AuthLoginBean;
import com.ralrino.android.sns.LTLog;
import com.ralrino.android.sns.LoveThirdLoginListener;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;

import org.json.JSONObject;

public class LoveQQLoginManager {
	public static final String TAG="LoveQQLoginManager";
	/**
	 * Set by each login() and read by both inner listeners, so a later login() redirects failure
	 * callbacks of an earlier request still in flight.
	 */
	private LoveThirdLoginListener listener;
	private static LoveQQLoginManager manager;
	private String mAppid = "YOUR_QQ_APP_ID";
	private QQAuth mQQAuth;
	private Tencent mTencent;
	private LoveQQLoginManager(){}
	public static LoveQQLoginManager getInstance(){
		if(manager==null)
			manager=new LoveQQLoginManager();
		return manager;
	}

	public void login(final Activity activity,final Handler handler,LoveThirdLoginListener listener) {
		this.listener=listener;
		// Both SDK objects are rebuilt on every login(), replacing those from any previous call;
		// onActivityResult uses the newest mTencent.
		mQQAuth = QQAuth.createInstance(mAppid, activity);
		mTencent = Tencent.createInstance(mAppid, activity);
		// A session that is not valid starts the QQ authorization flow; a valid one is logged out
		// instead and reported as onLogoutSuccess(null), with no profile fetched.
		if (!mQQAuth.isSessionValid()) {
			LTLog.i(TAG, "session valid");
			// Filled across two async callbacks: first the openid, then the profile fields.
			final AuthLoginBean authLoginBean=new AuthLoginBean();
			//所传的参数”all”是参数，含义是获取接口调用权限的范围，传入”all”就是获取全部的接口权限。
			IUiListener uiListener = new BaseUiListener(){
				@Override
				protected void doComplete(JSONObject values) {
					
					UserInfo info = new UserInfo(activity, mTencent.getQQToken());
					
					// The openid is kept in the bean's unionid field; an empty value leaves it
					// unset.
					String openID = values.optString("openid");
					if (!TextUtils.isEmpty(openID))
						authLoginBean.setUnionid(openID);

					String accessToken = values.optString("access_token");

					if (!TextUtils.isEmpty(accessToken)){
						
					}
					// Runs only after authorization completes; its failures reach onLoginFailed
					// through UserInfoListener, while success goes to the Handler.
					info.getUserInfo(new UserInfoListener()  {
						
						@Override
						protected void doComplete(JSONObject response) {
			
							try {
								// A nonzero ret is reported to the listener as a failed login.
								int ret = response.optInt("ret");
								if (ret != 0) {
									onError(new UiError(ret, response.optString("msg"), null));
									return;
								}
								String nickName = response.optString("nickname");
								LTLog.i(TAG, nickName);
								if(!TextUtils.isEmpty(nickName))
									authLoginBean.setNickname(nickName);
								String iconUrl = response.optString("figureurl_qq_2");
								LTLog.i(TAG, iconUrl);
								if(!TextUtils.isEmpty(iconUrl))
									authLoginBean.setIcon(iconUrl);
								String sex=response.optString("gender");
								LTLog.i(TAG, sex);
								// Gender text maps to 1 for the male value and 2 for the female
								// value; anything else, or empty, gives 0.
								if(!TextUtils.isEmpty(sex)){
									if(sex.equals("男"))
										authLoginBean.setSex(1);
									else if(sex.equals("女"))
										authLoginBean.setSex(2);
									else
										authLoginBean.setSex(0);
								}else
									authLoginBean.setSex(0);
								String province=response.optString("province");
								authLoginBean.setProvince(province);
								authLoginBean.setRegtype(-1);
								// Success is delivered only as what=0 with the bean in obj;
								// onLoginSuccess is not called anywhere in this class.
								Message msg=new Message();
								msg.what=0;
								msg.obj=authLoginBean;
								handler.sendMessage(msg);
							} catch (Exception e) {
								e.printStackTrace();
							}
							LTLog.i(TAG,response.toString());
						}
					});
					// the login response carries the access token, so it is not logged
					LTLog.i(TAG,"login complete");
				}
			};
			mTencent.login(activity, "all", uiListener);
			LTLog.i(TAG, "invoke login");
			
		} else {
			LTLog.i(TAG, "session invalid");
			mQQAuth.logout(activity);
			if(listener!=null)
				listener.onLogoutSuccess(null);
		}
	}
	/**
	 * 這是登出方法,params 為哪一個activity存在了 handler
	 */
	public void logout(Activity activity,Object params,LoveThirdLoginListener listener){
		// Before any login() the session of the app id is taken here, so that it is logged out too.
		if (mQQAuth == null)
			mQQAuth = QQAuth.createInstance(mAppid, activity);
		mQQAuth.logout(activity);
		// A Handler in params comes back with the activity in a map under "activity" and
		// "handler"; anything else, including null, gives onLogoutSuccess(null). The listener used
		// here is the argument, not the stored field.
		if(params instanceof Handler){
			HashMap<String, Object> values=new HashMap<String, Object>();
			values.put("activity", activity);
			values.put("handler", params);
			if(listener!=null)
				listener.onLogoutSuccess(values);
		}else{
			if(listener!=null)
				listener.onLogoutSuccess(null);
		}
	}
	/**
	 * Does nothing until login() has created mTencent.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(mTencent!=null)
		mTencent.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Handles the authorization step; onComplete assumes the response is a JSONObject, and
	 * subclasses override doComplete.
	 */
	private class BaseUiListener implements IUiListener {
		@Override
		public void onComplete(Object response) {

			doComplete((JSONObject)response);
		}
		protected void doComplete(JSONObject values) {
		}
		@Override
		public void onError(UiError e) {
			LTLog.i(TAG,e.errorMessage+"===");
			HashMap<String, Object> params=new HashMap<String, Object>();
			params.put("code", e.errorCode);
			params.put("message", e.errorMessage);
			if(listener!=null)
				listener.onLoginFailed(params);
		}

		/**
		 * A cancel is reported like an error, with code -1 and message "canceled".
		 */
		@Override
		public void onCancel() {
			HashMap<String, Object> params=new HashMap<String, Object>();
			params.put("code",-1);
			params.put("message", "canceled");
			if(listener!=null)
				listener.onLoginFailed(params);
		}
	}

	/**
	 * Same callbacks for the profile request, without the error log line.
	 */
	private class UserInfoListener implements IUiListener {
		@Override
		public void onComplete(Object response) {

			doComplete((JSONObject)response);
		}
		protected void doComplete(JSONObject values) {
		}
		@Override
		public void onError(UiError e) {
			HashMap<String, Object> params=new HashMap<String, Object>();
			params.put("code", e.errorCode);
			params.put("message", e.errorMessage);
			if(listener!=null)
				listener.onLoginFailed(params);
		}
		@Override
		public void onCancel() {
			HashMap<String, Object> params=new HashMap<String, Object>();
			params.put("code",-1);
			params.put("message", "canceled");
			if(listener!=null)
				listener.onLoginFailed(params);
		}
	}
}
