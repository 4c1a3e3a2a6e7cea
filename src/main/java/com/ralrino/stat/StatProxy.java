/*
 * Single entry point for reporting user actions and analytics events through one shared instance.
 * The StatEnum event methods and the activity lifecycle methods pass their arguments unchanged to
 * the static methods of ThirdPartyStat. ThirdPartyStat fills in label defaults and then calls
 * MobclickAgent.
 */
package com.ralrino.stat;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class StatProxy {

    /**
     * Shared instance, created on the first call to instance() and returned by every later call.
     * The private constructor stops other classes from creating more.
     */
    private static StatProxy instance = null;

    private StatProxy() {

    }

    public static StatProxy instance() {
        if (instance == null) {
            instance = new StatProxy();
        }
        return instance;
    }

    public void onViewClick(Activity parent, String parentDesc, View view, String viewDesc, String addition) {

    }

    public void onViewLongClick(Activity parent, String parentDesc, View view, String viewDesc, String addition) {

    }

    public void onItemClick(Activity parent, String parentDesc, View scrollView, String svDesc, View itemView, String itemDesc, String addition) {

    }

    public void onItemLongClick(Activity parent, String parentDesc, View scrollView, String svDesc, View itemView, String itemDesc, String addition) {

    }

    public void onScrollStart(Activity parent, String parentDesc, View scrollView, String svDesc, DirectionEnum direction, String addition) {

    }

    public void onScrollEnd(Activity parent, String parentDesc, View scrollView, String svDesc, DirectionEnum direction, String addition) {

    }

    public void onPageStart(Activity activity, String playerDesc, String addition) {

    }

    public void onPageEnd(Activity activity, String playerDesc, String addition) {

    }

    public void onScreenTouch(Activity parent, int x, int y, String addition) {

    }

    public void onDragStart(Activity parent, String parentDesc, View view, String viewDesc, DirectionEnum direction, String addition) {

    }

    public void onDragEnd(Activity parent, String parentDesc, View view, String viewDesc, DirectionEnum direction, String addition) {

    }

    public void onFunctionTrigger(Activity parent, String parentDesc, String funcDesc, String addition) {

    }

    /**
     * Counted event, in which value is passed through as the count for this event and label.
     */
    public void onEvent(Context context, StatEnum e, String label, int value) {
        ThirdPartyStat.onEvent(context, e, label, value);
    }

    /**
     * Reports the event once, since ThirdPartyStat fills in a value of 1.
     */
    public void onEvent(Context context, StatEnum e, String label) {
        ThirdPartyStat.onEvent(context, e, label);
    }

    /**
     * Starts a timed event. Pair it with onEventEnd, passing the same StatEnum and label so that
     * both calls name the same event.
     */
    public void onEventStart(Context context, StatEnum e, String label) {
        ThirdPartyStat.onEventStart(context, e, label);
    }

    public void onEventEnd(Context context, StatEnum e, String label) {
        ThirdPartyStat.onEventEnd(context, e, label);
    }

    /**
     * Reports a duration the caller has already measured. For PLAY_DURATION, ThirdPartyStat
     * replaces the label with a duration range.
     */
    public void onEventDuration(Context context, StatEnum e, String label, int duration) {
        ThirdPartyStat.onEventDuration(context, e, label, duration);
    }

    /**
     * Session hooks: call onResume from the activity's onResume and onPause from its onPause.
     */
    public void onResume(Activity activity) {
        ThirdPartyStat.onResume(activity);
    }

    public void onPause(Activity activity) {
        ThirdPartyStat.onPause(activity);
    }

    /**
     * Forwarded to MobclickAgent before the app kills its own process.
     */
    public void onKillProcess(Activity activity) {
        ThirdPartyStat.onKillProcess(activity);
    }

}
