/*
 * Reports whether the device has a usable network by asking the system connectivity service about
 * its active network.
 */
package com.android.wc.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具
 * 
 *
 */
public class NetWorkTools {


	/**
	 * 判断网络是否可用
	 * 
	 * @param context
	 * @return
	 */
	
	public static boolean isNetworkAvailable(Context context) {
		// Stays false when the service is missing or no network is active, so callers get false,
		// never an exception.
		boolean result = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo neInfo = cm.getActiveNetworkInfo();
			if (neInfo != null) {
				result = neInfo.isAvailable();
			}
		}
		return result;
	}

	
}
