/*
 * Sends analytics events to the Umeng MobclickAgent, using each StatEnum's key as the event id.
 * Every event method replaces an empty or null label with "default" before the call. Play-duration
 * events get their label replaced by a range that is worked out from the duration.
 */
package com.ralrino.stat;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

public class ThirdPartyStat {

    public static void onEvent(Context context, StatEnum e, String label, int value) {
        label = TextUtils.isEmpty(label) ? "default" : label;
        MobclickAgent.onEvent(context, e.getKey(), label, value);
    }

    public static void onEvent(Context context, StatEnum e, String label) {
        // A plain event is sent as a counted event with value 1.
        onEvent(context, e, label, 1);
    }

    public static void onEventStart(Context context, StatEnum e, String label) {
        label = TextUtils.isEmpty(label) ? "default" : label;
        MobclickAgent.onEventBegin(context, e.getKey(), label);
    }

    public static void onEventEnd(Context context, StatEnum e, String label) {
        label = TextUtils.isEmpty(label) ? "default" : label;
        MobclickAgent.onEventEnd(context, e.getKey(), label);
    }

    public static void onEventDuration(Context context, StatEnum e, String label, int duration) {
        label = TextUtils.isEmpty(label) ? "default" : label;
        // Duration is compared in milliseconds against each range limit, so for PLAY_DURATION the
        // caller's label is discarded. For example, 20 minutes is 1,200,000 ms: that is not under
        // 900,000 but is under 1,800,000, which gives "less30". Other events keep their label.
        if (e.equals(StatEnum.PLAY_DURATION)) {
            if (duration < 5 * 60 * 1000) {
                label = "less5";
            } else if (duration < 15 * 60 * 1000) {
                label = "less15";
            } else if (duration < 30 * 60 * 1000) {
                label = "less30";
            } else if (duration < 60 * 60 * 1000) {
                label = "less60";
            } else if (duration < 2 * 60 * 60 * 1000) {
                label = "less120";
            } else if (duration < 3 * 60 * 60 * 1000) {
                label = "less180";
            } else {
                label = "more180";
            }
        }
        MobclickAgent.onEventDuration(context, e.getKey(), label, duration);
    }

    public static void onPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    public static void onResume(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    public static void onStart(Activity activity) {
    }

    public static void onKillProcess(Activity activity) {
        MobclickAgent.onKillProcess(activity);
    }

}
