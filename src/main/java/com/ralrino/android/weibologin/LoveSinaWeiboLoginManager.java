/*
 * Singleton that runs Sina Weibo SSO login and reports the outcome to a LoveThirdLoginListener as
 * a HashMap. login builds AuthInfo and an SsoHandler, and the host activity must forward its
 * results through onActivityResult so the SDK can finish authorization. A valid token is saved
 * with AccessTokenKeeper and used to fetch the user profile. The profile's id, nickname, avatar
 * and mapped gender go to onLoginSuccess, and every failure goes to onLoginFailed with a code and
 * message.
 */
package com.ralrino.android.weibologin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.ralrino.android.sns.LTLog;
import com.ralrino.android.sns.LoveThirdLoginListener;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.User;
import com.sina.weibo.sdk.utils.LogUtil;

import java.util.HashMap;

/**
 * 第三方登录登出管理类
 * 
 */
public class LoveSinaWeiboLoginManager {
	public final static String TAG = "Kick9SinaWeiboLoginManager";
	
	public static String REDIRECT_URL = "http://www.redirect.example";
	// 微博开放平台中心申请应用时获得的appkey
	private String mAppId = "YOUR_WEIBO_APP_KEY";
	
	/**
	 * Scope 是 OAuth2.0 授权机制中 authorize 接口的一个参数。
	 */
	public static final String SCOPE = "email," + "direct_messages_read," + "direct_messages_write,"
			+ "friendships_groups_read," + "friendships_groups_write," + "statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write";

	/**
	 * Created on each login call and kept so onActivityResult can pass results back to it.
	 */
	private SsoHandler mSsoHandler;

	private LoveThirdLoginListener listener;
	  /** 微博授权认证信息。 */
    private AuthInfo mWeiboAuth;    
	/** 获取到的Token信息 */
	private Oauth2AccessToken mAccessToken;
	
	private static LoveSinaWeiboLoginManager manager;
	
	private LoveSinaWeiboLoginManager(){
		
	}
	/**
	 * Lazily creates the single instance on the first call.
	 */
	public static LoveSinaWeiboLoginManager getInstance(){
		if(manager == null){
			manager = new LoveSinaWeiboLoginManager();
		}
		return manager;
	}
	
	
	/**
	 * 登陆
	 * 
	 * @param activity
	 * @param handler
	 * @param listener
	 */
	public void login(final Activity activity, final Handler handler, LoveThirdLoginListener listener) {
		// 设置监听
		this.listener = listener;
		// Each call replaces the stored auth info and SsoHandler, so onActivityResult serves only
		// the latest login.
		mWeiboAuth = new AuthInfo(activity, mAppId, REDIRECT_URL, SCOPE);
        // SSO 授权
        mSsoHandler = new SsoHandler(activity, mWeiboAuth);
		mSsoHandler.authorize(new WeiboAuthListener() {

			@Override
			public void onCancel() {
				LTLog.d(TAG, "auth cancelled...");
				HashMap<String, Object> paramsMap = new HashMap<String, Object>();
				paramsMap.put("code", -1);
				paramsMap.put("message", "cancelled");
				if (listener != null)
					listener.onLoginFailed(paramsMap);
			}

			@Override
			public void onComplete(Bundle values) {
				LTLog.d(TAG, "auth complete...");
				// Builds the token from the authorization bundle; an invalid session is reported
				// as code -1 with "auth failed".
				mAccessToken = Oauth2AccessToken.parseAccessToken(values);

				if (mAccessToken.isSessionValid()) {
					AccessTokenKeeper.writeAccessToken(activity, mAccessToken);
					UsersAPI mUsersAPI = new UsersAPI(activity, null, mAccessToken);

					// The uid string is parsed as a long; a non-numeric uid throws
					// NumberFormatException.
					long uid = Long.parseLong(mAccessToken.getUid());
					mUsersAPI.show(uid, new RequestListener() {
						
						@Override
						public void onComplete(String response) {
							// An empty response reports nothing to the listener, neither success
							// nor failure.
							if (!TextUtils.isEmpty(response)) {
								LogUtil.i(TAG, response);
								User user = User.parse(response);
								if (user != null) {

									String puid = String.valueOf(uid) ;
									String nickname = user.screen_name;
									String thumb = user.avatar_large;
									String gender = user.gender;
									// Weibo gender letters map to numeric strings: "m" becomes
									// "1", "f" becomes "2", and anything else becomes "0".
									if(gender.equals("m")){
										gender = "1";
									}else if(gender.equals("f")){
										gender = "2";
									}else if(gender.equals("n")){
										gender = "0";
									}else{
										gender = "0";
									}
									
									HashMap<String, Object> paramsMap = new HashMap<String, Object>();
									// Empty values are left out of the map, so receivers must
									// treat nickname and thumb as optional; puid and gender are
									// always present.
									if (!TextUtils.isEmpty(puid))
										paramsMap.put("puid", puid);
									if (!TextUtils.isEmpty(nickname))
										paramsMap.put("nickname", nickname);
									
									if (!TextUtils.isEmpty(thumb))
										paramsMap.put("thumb", thumb);


									if (!TextUtils.isEmpty(gender))
										paramsMap.put("gender", gender);


									// The caller's Handler rides along in the success map so the
									// listener can post back through it.
									paramsMap.put("handler", handler);
									if (listener != null)
										listener.onLoginSuccess(paramsMap);

								} else {
									// A profile that User.parse cannot read is reported as code -1
									// with "user is empty".
									HashMap<String, Object> paramsMap = new HashMap<String, Object>();
									paramsMap.put("code", -1);
									paramsMap.put("message", "user is empty");
									if (listener != null)
										listener.onLoginFailed(paramsMap);
								}
							}
						}
						
						@Override
						public void onWeiboException(WeiboException e) {
							LogUtil.e(TAG, e.getMessage());
							HashMap<String, Object> paramsMap = new HashMap<String, Object>();
							paramsMap.put("code", -1);
							paramsMap.put("message", e.getMessage());
							if (listener != null)
								listener.onLoginFailed(paramsMap);
						}
					});
				} else {
					LTLog.d(TAG, "auth failed...");
					HashMap<String, Object> paramsMap = new HashMap<String, Object>();
					paramsMap.put("code", -1);
					paramsMap.put("message", "auth failed");
					if (listener != null)
						listener.onLoginFailed(paramsMap);
				}
			}

			@Override
			public void onWeiboException(WeiboException e) {
				LTLog.d(TAG, "auth failed..." + e.getMessage());
				HashMap<String, Object> paramsMap = new HashMap<String, Object>();
				// Errors during authorization use code -3, while cancel, invalid token and profile
				// failures use -1.
				paramsMap.put("code", -3);
				paramsMap.put("message", e.getMessage());
				if (listener != null) {
					listener.onLoginFailed(paramsMap);
				}

			}
		});
	}
	
	
	/**
	 * 退出登录
	 * 
	 * @param activity
	 * @param handler
	 * @param listener
	 */
	public void logout(final Activity activity, final Handler handler, LoveThirdLoginListener listener) {
	}

	/**
	 * Must be called from the host activity's onActivityResult; before any login mSsoHandler is
	 * null and the call does nothing.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// SSO 授权回调
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

}
