/*
 * Answers connectivity questions through the system ConnectivityManager: whether Wi-Fi is
 * connected, whether any active network is available, and a coarse type label for the active
 * network. Each method reads the current state on every call and stores nothing between calls.
 */
package com.ralrino.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {
    /**
     *
     * @param context
     * @return 判断Wifi是否可用
     */
    public static boolean isWifiConnected(Context context){
        // A null context yields false instead of an exception.
        if(context!=null){
            ConnectivityManager mConnectivityManager =
                    (ConnectivityManager)context.getSystemService(
                            Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(
                    ConnectivityManager.TYPE_WIFI);
            // Null when the device has no Wi-Fi network info, which is also reported as false.
            if(mWiFiNetworkInfo!=null){
                return mWiFiNetworkInfo.isConnected();
            }
        }
        return false;
    }

    /**
     *
     * @param context
     * @return 判断网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        // Unlike isWifiConnected, this method needs a non-null context.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cm!=null){
            // With no active network this is null, so result stays false.
            NetworkInfo neInfo = cm.getActiveNetworkInfo();
            if(neInfo!=null){
                result = neInfo.isAvailable();
            }
        }
        return result;
    }

    /**
     *
     * @param context
     * @return 返回连接网络类别信息
     */
    public static String getConnectedType(Context context) {
        // Stays empty when there is no active network.
        String type = "";
        ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectMgr.getActiveNetworkInfo();
        if (info != null) {
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI: {
                    type = "WIFE";
                }
                break;
                // Every non-Wi-Fi type, such as mobile or ethernet, gets the same "3G" label.
                default:
                    type = "3G";
                    break;
            }
        }
        return type;
    }
}
