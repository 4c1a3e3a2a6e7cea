/*
 * Builds the header map sent with requests: user id, session, version and platform, plus an
 * optional authorization entry. Static fields cache the screen size, MAC address and version after
 * their first lookup. The MAC address falls back to a value stored in preferences.
 */
package com.ralrino.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.DisplayMetrics;

import com.ralrino.android.common.UserHelper;

import java.util.HashMap;

/**
 * 发送消息的头信息
 */
public class HttpHeadDataInfo {
	private HashMap<String, String> heaHashMap;
	private static HttpHeadDataInfo headInfo;

	//属性
	private static String mScreenSize = null;
	private static String mMacAddress = null;
	private static String mVersion = null;

	/**
	 * The user fields are read once here, so a later change of user or session needs a new
	 * instance from getHttpHeadataInfo.
	 */
	private HttpHeadDataInfo(Context context) {
		heaHashMap = new HashMap<String, String>();
		heaHashMap.put("userid",
				UserHelper.getInstance(context).getUserId() + "");
		heaHashMap.put("session",
				UserHelper.getInstance(context).getSession());
		heaHashMap.put("version", getVersion(context));
		heaHashMap.put("platform", getPlatform());
	}

	/**
	 * Removing the key first makes repeated calls on the same map never keep an old token when
	 * isTocken is false.
	 */
	public HashMap<String, String> createdHeaHashMap(String tocken, boolean isTocken) {
		heaHashMap.remove("authorization");
		if (isTocken) {
			heaHashMap.put("authorization", tocken);
		}
		return heaHashMap;
	}

	/**
	 * Builds a fresh instance on every call, so the header values are always current.
	 */
	public static HttpHeadDataInfo getHttpHeadataInfo(Context context) {
		headInfo = new HttpHeadDataInfo(context);
		return headInfo;
	}

	public static String getScreenSize(Activity pActivity) {
		if (mScreenSize == null) {
			DisplayMetrics dm = new DisplayMetrics();
			pActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			mScreenSize = dm.widthPixels + "x" + dm.heightPixels;

		}
		return mScreenSize;
		
	}

	public static String getPlatform() {
		return "Android";
	}

	public static String getMacAddress(Context pContext) {
		if (mMacAddress == null) {
			try {
				WifiManager wifi = (WifiManager) pContext
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wifi.getConnectionInfo();
				mMacAddress = info.getMacAddress();
					
				// A value longer than 10 characters is stored under "mac". A null or short one is
				// replaced by the stored value, so a previously saved address survives later
				// failed reads.
				if(mMacAddress != null && mMacAddress.length() > 10){
					SharedPreferencesutil.saveString(pContext, mMacAddress, "mac");
				}else{
					mMacAddress = SharedPreferencesutil.getString(pContext, "mac");
				}
			} catch (Exception e) {
			}

		}
		return mMacAddress;
	}

	public static String getVersion(Context pContext) {
		// Once set, the cached version is never reread. A missing package falls back to "1.0.0".
		if (mVersion == null) {
			PackageManager packageManager = pContext.getPackageManager();
			// getPackageName()是当前应用的包名
			PackageInfo packInfo;
			try {
				packInfo = packageManager.getPackageInfo(
						pContext.getPackageName(), 0);
				mVersion = packInfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				mVersion = "1.0.0";
			}
		}
		return mVersion;
	}
}
