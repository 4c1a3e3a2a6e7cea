/*
 * Holds the signed-in member's identity in memory and mirrors it to the fyzb_cookie preference
 * file. The constructor loads only user name and password; restoreFromCookie loads userid, mid,
 * nick and password, and storeToCookie writes those four back. logout clears every field,
 * broadcasts ACTION_USER_CHANGE and removes all five stored keys. checkLogin depends solely on
 * mid, so mid must be set through setMid or restoreFromCookie before it reports a login.
 */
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
	private String userName = "";
	private String password = "";

	public UserInfo() {
		Context context = GlobalConfig.instance().getApplicationContext();
		if (null != context) {
			userName = SharedPreferenceUtil.getString(context, "fyzb_cookie", Constants.USER.NAME, "");
			password = SharedPreferenceUtil.getString(context, "fyzb_cookie", Constants.USER.PWD, "");
		}
	}

	public boolean checkLogin(){
		// Logged in only when mid is non-empty and not "0"; "" and "0" both give false, "15" gives
		// true.
		return !"0".equals(mid) && !TextUtils.isEmpty(mid);
	}

	public void login() {
	}

	public void logout() {
		userName = "";
		password = "";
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

	public void setUserName(String userName) {
		// Writes only while no name is held, so after "alice" a later setUserName("bob") is
		// ignored until logout empties the field; empty input is ignored as well.
		if (TextUtils.isEmpty(this.userName) && !TextUtils.isEmpty(userName)) {
			this.userName = userName;
			Context context = GlobalConfig.instance().getApplicationContext();
			SharedPreferenceUtil.saveString(context, "fyzb_cookie",
					Constants.USER.NAME, userName);
		}
	}

	public void setPassword(String password) {
		// Same rule as setUserName: the first non-empty password is kept and saved at once, later
		// ones are ignored until logout.
		if (TextUtils.isEmpty(this.password) && !TextUtils.isEmpty(password)) {
			this.password = password;
			Context context = GlobalConfig.instance().getApplicationContext();
			SharedPreferenceUtil.saveString(context, "fyzb_cookie",
					Constants.USER.PWD, password);
		}
	}

	public String getPassword() {
		return password;
	}

	public String getUserName() {
		return userName;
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
		// The literal keys equal Constants.USER.USERID, MID, NICK and PWD, which logout removes; a
		// missing key reads as "".
		userid = SharedPreferenceUtil.getString(context, "fyzb_cookie", "userid", "");
		mid = SharedPreferenceUtil.getString(context, "fyzb_cookie", "mid", "");
		nick = SharedPreferenceUtil.getString(context, "fyzb_cookie", "nick", "");
		password = SharedPreferenceUtil.getString(context, "fyzb_cookie", "userpwd", "");
	}

	public void storeToCookie(Context context) {
		// Nothing is saved while nick is empty, so a session without a nick is not persisted;
		// userName is not written here, only by setUserName.
		if (!TextUtils.isEmpty(nick)) {
			SharedPreferenceUtil.saveString(context, "fyzb_cookie", "userid",
					userid);
			SharedPreferenceUtil.saveString(context, "fyzb_cookie", "mid", mid);
			SharedPreferenceUtil.saveString(context, "fyzb_cookie", "nick",
					nick);
			SharedPreferenceUtil.saveString(context, "fyzb_cookie", "userpwd", password);
		}
	}
}
