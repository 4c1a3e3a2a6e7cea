/*
 * Stand-in for the Umeng analytics SDK's configuration, which no registry serves: only the member
 * the app calls.
 */
package com.umeng.analytics;

public class AnalyticsConfig {

	public static void setChannel(String channel) {
	}
}
