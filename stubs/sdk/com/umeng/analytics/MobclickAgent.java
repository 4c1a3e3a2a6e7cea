/*
 * Stand-in for the Umeng analytics SDK, which no registry serves: only the members the app calls.
 * Nothing is sent anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onKillProcess(Context context) {
	}

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
	}

	public static void onEvent(Context context, String eventId, String label, int value) {
	}

	public static void onEventBegin(Context context, String eventId, String label) {
	}

	public static void onEventEnd(Context context, String eventId, String label) {
	}

	public static void onEventDuration(Context context, String eventId, String label, long duration) {
	}
}
