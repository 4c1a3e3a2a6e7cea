/*
 * Lists the analytics events the app reports, each paired with the string key sent to the
 * analytics service. createStatEnum maps a key string back to a constant. ThirdPartyStat reads the
 * key through getKey and passes it to MobclickAgent as the event id.
 */
package com.ralrino.stat;

import android.text.TextUtils;

public enum StatEnum {

    PLAYING_CHANEG_CHANNEL("playing_change_channel"), CUSTOMPLAY("customplay"),SEARCH_KEY("search_key"),
    CITY_SHAKE("city_shake"), CITY_USER("city_user"), CHANNEL_LIST("channel_list"),SELECT_POSITION_HISTORY("select_position_history"),
    SELECT_POSITION_FAVORITE("select_position_favor"),SELECT_POSITION_DAQUAN("select_position_daquan"),SELECT_POSITION_HOME("select_position_home"),
    SELECT_POSITION_SEARCH("select_position_search"),SELECT_POSITION_DANMAKU("select_position_danmaku"),
    BANNER("banner"),
    SHAKING("shaking"), CHURN_RATE("churn_rate"), DATA_ERROR("data_error"), PLAY_STUCK("play_stuck"),
    CLICK_EVENT("click_event"), NATIVE_ERROR("native_error"), UPDATE_APP("update_app"), CRASH("crash_count"), LAUNCH_COUNT("launch_cout"), STANDING_APP("standing_app"),
    PLAY_DURATION("play_duration"), SWITCH_TAB("switch_tab"), STANDING_PAGE("standing_page"), PLAYER("player"),
    HISTORY("history"), FAVORITE("favorite"), SEARCH("search"), FEEDBACK("feedback"),
    ACCOUNT("account"), PROGRAM("program"), SHARE("share"), SETTINGS("settings"), DANMAKU("danmaku"), OTHER("other");

    /**
     * String that ThirdPartyStat sends as the event id for this constant.
     */
    private String statKey;

    StatEnum(String key) {
        statKey = key;
    }

    public String getKey() {
        return statKey;
    }

    /**
     * Checks the key against the constants from CRASH through DANMAKU, in order, and returns the
     * first match. An empty or null key, any other string, and the keys of the constants declared
     * before CRASH all give OTHER. For example, "history" gives HISTORY, while "banner" gives
     * OTHER.
     */
    public static StatEnum createStatEnum(String key) {
        return TextUtils.isEmpty(key) ? OTHER : key.equals(CRASH.statKey) ? CRASH : key.equals(LAUNCH_COUNT.statKey) ? LAUNCH_COUNT : key.equals(STANDING_APP.statKey) ? STANDING_APP
                : key.equals(PLAY_DURATION.statKey) ? PLAY_DURATION : key.equals(SWITCH_TAB.statKey) ? SWITCH_TAB : key.equals(STANDING_PAGE.statKey) ? STANDING_PAGE
                : key.equals(PLAYER.statKey) ? PLAYER : key.equals(HISTORY.statKey) ? HISTORY : key.equals(FAVORITE.statKey) ? FAVORITE : key.equals(SEARCH.statKey) ? SEARCH
                : key.equals(FEEDBACK.statKey) ? FEEDBACK : key.equals(ACCOUNT.statKey) ? ACCOUNT : key.equals(PROGRAM.statKey) ? PROGRAM : key.equals(SHARE.statKey) ? SHARE
                : key.equals(SETTINGS.statKey) ? SETTINGS : key.equals(DANMAKU.statKey) ? DANMAKU : OTHER;

    }

}
