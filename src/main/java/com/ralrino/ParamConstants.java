/*
 * Tuning values for timers and cycles, the retry count, feedback table names and the version that
 * decides whether the what's-new screen appears.
 */
package com.ralrino;

public class ParamConstants {

	public static final long TIME_TO_WAKE_UP = 60 * 1000;

	public static final long TIME_WAIT_FOR_NETWORK = 5000;

	public static final long TIME_TO_CHECK_BUFFER = 500;

	public static final long TIME_WAIT_FOR_WELCOME = 1500;

	/**
	 * These products are computed in int before widening to long; 12 * 3600 * 1000 is 43,200,000
	 * and the daily cycles below are 86,400,000, both within int range.
	 */
	public static final long TIME_TO_CHECK_UPDATE = 12 * 3600 * 1000;

	public static final int TIME_WAIT_UPDATE_WELCOME_BG = 10000;

	public static final long TIME_WAIT_REQUEST_FAIL = 1 * 1000;

	/**
	 * Welcome.redirectTo opens the what's-new screen when the stored last-open version is absent
	 * or ranks below this value.
	 */
	public static final String VERSION_TO_SHOW_CHANGE = "1.3.0";

	//----Retry 机制相关变量
	public static final int MAX_RETRY_TIME = 3;

	public static final String TAG_FEEDBACK_TABLE_NAME = "andnative";

	public static final String TAG_USER_FEEDBACK_TABLE_NAME = "andnative_user";

	public static final String TAG_CRASH_FEEDBACK_TABLE_NAME = "andnative_crash";

	public static final String TAG_AUTO_TABLE_NAME = "andnative_auto";

	public static final long TIME_CYCLE_CHANNEL_DATA = 1 * 24 * 60 * 60 * 1000;

	public static final long TIME_CYCLE_SUB_CATEGORY = 1 * 24 * 60 * 60 * 1000;

	public static final long TIME_CYCLE_AUTOLOGIN = 10 * 60 * 1000;

	public static final long TIME_CYCLE_UPDATE_USER_CHANNEL = 2 * 60 * 60 * 1000;

	public static final long TIME_CYCLE_UPDATE_PLAYBILL_WIFI = 15 * 60 * 1000;

	public static final long TIME_CYCLE_UPDATE_PLAYBILL_3G = 30 * 60 * 1000;

	public static final long TIME_CYCLE_USER_DATA_WIFI = 15 * 60 * 1000;

	public static final long TIME_CYCLE_USER_DATA_3G = 30 * 60 * 1000;
}
