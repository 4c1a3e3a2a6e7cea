package com.ralrino;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralrino.tool.GlobalConfig;
import com.ralrino.tool.SharedPreferenceUtil;

public class UserInfo {

	private String userid = "";
	private String mid = "";
	private String nick = "";
	private String u = "";
	private String p = "";

	public UserInfo() {
		Context context = GlobalConfig.instance().getApplicationContext();
		if (null != context) {
			u = SharedPreferenceUtil.getString(context, "fyzb_cookie", Constants.USER.NAME, "");
			p = SharedPreferenceUtil.getString(context, "fyzb_cookie", Constants.USER.PWD, "");
		}
	}

	public boolean checkLogin(){
		return !"0".equals(mid) && !TextUtils.isEmpty(mid);
	}

	public void login() {
	}

	public void logout() {
		u = "";
		p = "";
		userid = "";
		mid = "";
		nick = "";
		Context context = GlobalConfig.instance().getApplicationContext();
		Intent intent = new Intent();
		intent.setAction(Constants.INTENT.ACTION_USER_CHANGE);
		intent.putExtra(Constants.INTENT.REASON,
				Constants.INTENT.REASON_DATA_MANUAL_LOGOUT);
		context.sendBroadcast(intent);

		SharedPreferenceUtil
				.removeKey(context, "fyzb_cookie", Constants.USER.USERID);
		SharedPreferenceUtil
				.removeKey(context, "fyzb_cookie", Constants.USER.MID);
		SharedPreferenceUtil.removeKey(context, "fyzb_cookie",
				Constants.USER.NICK);
		SharedPreferenceUtil.removeKey(context, "fyzb_cookie",
				Constants.USER.NAME);
		SharedPreferenceUtil
				.removeKey(context, "fyzb_cookie", Constants.USER.PWD);
	}

	public void keepConnection() {
	}

	public void setU(String u) {
		if (TextUtils.isEmpty(this.u) && !TextUtils.isEmpty(u)) {
			this.u = u;
			Context context = GlobalConfig.instance().getApplicationContext();
			SharedPreferenceUtil.saveString(context, "fyzb_cookie",
					Constants.USER.NAME, u);
		}
	}

	public void setP(String p) {
		if (TextUtils.isEmpty(this.p) && !TextUtils.isEmpty(p)) {
			this.p = p;
			Context context = GlobalConfig.instance().getApplicationContext();
			SharedPreferenceUtil.saveString(context, "fyzb_cookie",
					Constants.USER.PWD, p);
		}
	}

	public String getP() {
		return p;
	}

	public String getU() {
		return u;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getUid() {
		return this.userid;
	}

	public void setUid(String userid) {
		this.userid = userid;
	}

	public String getMid() {
		return this.mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void restoreFromCookie(Context context) {
		userid = SharedPreferenceUtil.getString(context, "fyzb_cookie", "userid", "");
		mid = SharedPreferenceUtil.getString(context, "fyzb_cookie", "mid", "");
		nick = SharedPreferenceUtil.getString(context, "fyzb_cookie", "nick", "");
		p = SharedPreferenceUtil.getString(context, "fyzb_cookie", "userpwd", "");
	}

	public void storeToCookie(Context context) {
		if (!TextUtils.isEmpty(nick)) {
			SharedPreferenceUtil.saveString(context, "fyzb_cookie", "userid",
					userid);
			SharedPreferenceUtil.saveString(context, "fyzb_cookie", "mid", mid);
			SharedPreferenceUtil.saveString(context, "fyzb_cookie", "nick",
					nick);
			SharedPreferenceUtil.saveString(context, "fyzb_cookie", "userpwd", p);
		}
	}
}
