/*
 * Stand-in for the JPush push SDK, which no registry serves: only the members the app calls.
 * No push server is reached; it keeps the state the app sets. Its custom-message broadcast
 * (ACTION_MESSAGE_RECEIVED) is sent by the host, as the push service would.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	/** The action of the SDK's broadcast of a custom message, with its text and extras. */
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	private static boolean stopped;
	private static String alias;

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void stopPush(Context context) {
		stopped = true;
	}

	public static void resumePush(Context context) {
		stopped = false;
	}

	public static boolean isPushStopped(Context context) {
		return stopped;
	}

	public static void setAlias(Context context, String newAlias, Object callback) {
		alias = newAlias;
	}
}
