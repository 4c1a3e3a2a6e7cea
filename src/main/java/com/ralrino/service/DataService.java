/*
 * Runs as a background Android service that keeps the in-memory data held by DataHelper current.
 * One worker thread reloads channel classification, channel article summaries, subscriber data and
 * reading history, from a remote host or from a SharedPreferences cache, and broadcasts
 * "love.data.action.Update_Channel_data" with a reason after each group that succeeds. A second
 * thread logs in again with the stored credentials, but only while BaseTools reports an app
 * activity on top. A broadcast receiver registered in onCreate records ids and an update signal
 * from incoming intents, then interrupts the threads so that they stop sleeping and run a new
 * pass. The shared updateSignal is NONE for a normal pass, where the last sync time decides
 * between cache and remote; any other value forces a remote fetch of one group, and the other
 * groups do nothing until the pass resets the signal to NONE.
 */
package com.ralrino.service;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralrino.ParamConstants;
import com.ralrino.UserInfo;
import com.ralrino.android.R;
import com.ralrino.android.AppApplication;
import com.ralrino.android.bean.ChannelItem;
import com.ralrino.android.bean.ChannelManage;
import com.ralrino.bean.ArcType;
import com.ralrino.bean.DataHelper;
import com.ralrino.bean.DataParser;
import com.ralrino.tool.BaseTools;
import com.ralrino.tool.GlobalConfig;
import com.ralrino.tool.HttpUtil;
import com.ralrino.tool.LogOut;
import com.ralrino.tool.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataService extends Service{

    /**
     * Thirty days in milliseconds: 1000L*60*60*24*30 = 2,592,000,000. Starting with a long literal
     * keeps the product in long arithmetic, because the value is larger than Integer.MAX_VALUE
     * (2,147,483,647) and would overflow as an int.
     */
    private final long FEEDBACK_CYCLE = 1000L * 60 * 60 * 24 * 30;
    /**
     * Values for updateSignal. NONE lets each update method choose between cache and remote from
     * its last sync time. Each other value makes only its own group fetch from the remote host,
     * and every other group returns false for that pass.
     */
    private static final int UPDATE_SIGNAL_NONE = 0;
    private static final int UPDATE_SIGNAL_SUBSCRIBER = 1;
    private static final int UPDATE_SIGNAL_HISTORY = 2;
    private static final int UPDATE_SIGNAL_NEWS = 3;
    private static final int UPDATE_SIGNAL_CLASSIFY = 4;
    /**
     * Used when an intent has no "id" or "sub_id" extra. A sub id equal to this value means no
     * second channel is refreshed.
     */
    private static final int UPDATE_DATA_ID_DEFAULT = 0;

    /**
     * Loop condition for both worker threads, cleared in onDestroy. It is checked only at the top
     * of each loop, so a thread ends only after its current sleep or request has finished.
     */
    private boolean isLive = true;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        LogOut.debug("DataService onCreate");
        
        // Each thread object is created with the service instance and started here once. Calling
        // start on the same Thread a second time throws IllegalThreadStateException.
        updateDataThread.start();
        autoLoginThread.start();

        // Only the refresh action and connectivity changes are added to the filter. The receiver
        // compares the action string to choose its branch.
        IntentFilter filter = new IntentFilter();
        filter.addAction("love.data.action.refresh_data");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered before isLive is cleared, and neither thread is interrupted
        // here. A thread that is sleeping finishes its wait before it sees the flag.
        unregisterReceiver(mReceiver);
        isLive = false;
        super.onDestroy();
    }

    private EventReceiver mReceiver = new EventReceiver();
    /**
     * Written by EventReceiver on the main thread and read by UpdateDataThread. The update thread
     * sets it back to NONE at the end of every pass.
     */
    private int updateSignal;
    /**
     * Overwritten on every broadcast the receiver gets, including connectivity ones without an
     * "id" extra, which reset it to 0.
     */
    private int updateDataId;
    private int updateDataSubId;
    private UpdateDataThread updateDataThread = new UpdateDataThread();

    /**
     * One pass runs in this order: wait for a network, update the classification and channel
     * lists, update the channel chosen by the user, update the subscriber data, update the
     * history, clear the signal, then sleep. An interrupt from EventReceiver ends the sleep and
     * starts the next pass at once.
     */
    private class UpdateDataThread extends Thread {
        @Override
        public void run() {
            while (isLive) {
                try {
                    // Polls until BaseTools reports a connection, sleeping TIME_WAIT_FOR_NETWORK
                    // between checks.
                    while (!BaseTools.isConnectingToInternet(DataService.this)) {
                        sleep(ParamConstants.TIME_WAIT_FOR_NETWORK);
                    }
                    // 获取频道分类
                    if (updateDefaultChannelClassifyData()) {
                        // The user's saved channels. When the list is empty it is filled with the
                        // arc types that the classification step has just loaded into DataHelper.
                        List<ChannelItem> typeList = ChannelManage.getManage(AppApplication.getApp().getSQLHelper()).getUserChannel();
                        // 用户还没有保存频道时，使用默认栏目
                        if (typeList.isEmpty()) {
                            for (ArcType arcType : DataHelper.instance().getArcTypes()) {
                                ChannelItem item = new ChannelItem();
                                item.setId(String.valueOf(arcType.getId()));
                                typeList.add(item);
                            }
                        }
                        // Refreshes at most the first three channels. index is increased after
                        // each refresh and the loop breaks when it reaches 3. With five channels,
                        // channels 0, 1 and 2 are refreshed and index ends at 3; with two
                        // channels, index ends at 2.
                        int index = 0;
                        for (ChannelItem channel : typeList) {
                            updateChannelData(Integer.parseInt(channel.getId()));
                            index++;
                            if (index > 2) {
                                break;
                            }
                        }
                        // Sent after the first batch, so the screen can show the first channels
                        // before the rest are loaded.
                        Intent intent = new Intent();
                        intent.setAction("love.data.action.Update_Channel_data");
                        intent.putExtra("reason", "classify");
                        DataService.this.sendBroadcast(intent);
                        
                        // 跳过已更新的频道，更新其余频道
                        for (ChannelItem channel : typeList) {
                            if (--index < 0) {
                                updateChannelData(Integer.parseInt(channel.getId()));
                            }
                        }
                        // The same intent with reason "classify" is sent again once the remaining
                        // channels are done.
                        DataService.this.sendBroadcast(intent);
                    }

                    // 根据用户点击的频道，更新相关频道的消息
                    if (updateChannelData(updateDataId)) {
                        if (updateDataSubId != UPDATE_DATA_ID_DEFAULT) {
                            updateChannelData(updateDataSubId);
                        }
                        Intent intent = new Intent();
                        intent.setAction("love.data.action.Update_Channel_data");
                        intent.putExtra("reason", "all_channels");
                        DataService.this.sendBroadcast(intent);
                    }
                    
                    if (updateSubscriberData()) {
                        Intent intent = new Intent();
                        intent.setAction("love.data.action.Update_Channel_data");
                        intent.putExtra("reason", "subscriber");
                        DataService.this.sendBroadcast(intent);
                    }
                    
                    if (updateHistoryData()) {
                        Intent intent = new Intent();
                        intent.setAction("love.data.action.Update_Channel_data");
                        intent.putExtra("reason", "history");
                        DataService.this.sendBroadcast(intent);
                    }
                    
                    // 清除强制更新信号
                    DataService.this.updateSignal = UPDATE_SIGNAL_NONE;

                    // When no arc types were loaded, a toast is posted and the pass is retried
                    // after 10 seconds plus an extra amount from BaseTools.random. Otherwise the
                    // thread waits 15 minutes on wifi (1000*60*15 = 900,000 ms) or 30 minutes on
                    // other networks.
                    if (DataHelper.instance().isArcTypesEmpty()) {
                        // a toast needs a looper: shown on the main thread
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(DataService.this, R.string.tip_update_no_data, Toast.LENGTH_SHORT).show();
                            }
                        });
                        long waitTime = 10 * 1000L + (long) BaseTools.random(10 * 1000L);
                        sleep(waitTime);
                    } else {
                        if (BaseTools.isWifiState(DataService.this)) {
                            sleep(1000 * 60 * 15);
                        } else {
                            sleep(1000 * 60 * 30);
                        }
                    }
                } catch (InterruptedException e) {
                } catch (Exception e) {
                    try {
                        if (BaseTools.isWifiState(DataService.this)) {
                            sleep(1000 * 60 * 15);
                        } else {
                            sleep(1000 * 60 * 30);
                        }
                    } catch (Exception ie) {
                    }
                }
            }
        }

        /**
         * 按照日期判断是否更新该频道的数据
         */
        private boolean updateChannelData(int updateId) {
            if (DataService.this.updateSignal == UPDATE_SIGNAL_NEWS) {
                return gainChannelDataFromRemote(false, updateId);
            } else if (DataService.this.updateSignal == UPDATE_SIGNAL_NONE) {
                boolean ret = false;
                long timeLast = SharedPreferenceUtil.getlong(DataService.this.getApplicationContext(), 
                        "sync_record", "prefix_sync_time_" + updateId, -1);
                if (-1 != timeLast && ParamConstants.TIME_CYCLE_CHANNEL_DATA >= (System.currentTimeMillis() - timeLast)) {
                    ret |= gainChannelDataFromCache(updateId);
                    if (!ret) {
                        ret |= gainChannelDataFromRemote(false, updateId);
                    }
                } else {
                    ret |= gainChannelDataFromRemote(false, updateId);
                    if (!ret) {
                        ret |= gainChannelDataFromCache(updateId);
                    }
                }
                return ret;
            }
            return false;
        }
        
        /**
         * Reads the stored JSON only when DataHelper reports nothing for this id. It returns false
         * when data is already in memory, and in the recent-sync branch of updateChannelData that
         * still leads to a remote fetch.
         */
        private boolean gainChannelDataFromCache(int updateId) {
            // 内存中没有该频道数据时，从缓存读取
            if (DataHelper.instance().isArcTypesEmpty(updateId)) {
                String json = SharedPreferenceUtil.getString(GlobalConfig.instance().getApplicationContext(), 
                        "brief_data", "prefix_data_" + updateId, "");
                return DataHelper.instance().updateArtSummary(updateId, json);
            }
            return false;
        }
        
        /**
         * Runs the request twice at most. The first call has retry false; if DataHelper rejects
         * the response, the method calls itself with retry true, and a second rejection returns
         * false. Only a response that DataHelper accepts is saved to "brief_data" together with a
         * new sync time, which gives updateChannelData its cache and its recent-sync window.
         */
        private boolean gainChannelDataFromRemote(boolean retry, int updateId) {
            boolean ret = true;
            String jsonString = HttpUtil.getRequestStrive("http://www.app-host.example/app/index.php?tid=" + updateId 
                    + "&pn=0&ps=1000", null);
            if (DataHelper.instance().updateArtSummary(updateId, jsonString)) {
                SharedPreferenceUtil.saveString(GlobalConfig.instance().getApplicationContext(), 
                        "brief_data", "prefix_data_" + updateId, jsonString);
                SharedPreferenceUtil.savelong(GlobalConfig.instance().getApplicationContext(), 
                        "sync_record", "prefix_sync_time_" + updateId, System.currentTimeMillis());
            } else if (!retry) {
                ret = gainChannelDataFromRemote(true, updateId);
            } else {
                ret = false;
            }
            return ret;
        }

        /**
         * 更新默认频道分类数据
         */
        private boolean updateDefaultChannelClassifyData() {
            boolean ret = false;
            if (DataService.this.updateSignal == UPDATE_SIGNAL_CLASSIFY) {
                ret = gainDefaultUserCategeoryDataFromRemote();
            } else if (DataService.this.updateSignal == UPDATE_SIGNAL_NONE) {
                long timeLast = SharedPreferenceUtil.getlong(DataService.this.getApplicationContext(), 
                        "sync_record", "sub_default_category_sync_time", -1);
                if (-1 != timeLast && ParamConstants.TIME_CYCLE_SUB_CATEGORY >= (System.currentTimeMillis() - timeLast)) {
                    ret = gainDefaultUserCategeoryDataFromCache();
                    if (!ret) {
                        ret = gainDefaultUserCategeoryDataFromRemote();
                    }
                } else {
                    ret = gainDefaultUserCategeoryDataFromRemote();
                    if (!ret) {
                        ret = gainDefaultUserCategeoryDataFromCache();
                    }
                }
            }
            return ret;
        }
        
        private boolean gainDefaultUserCategeoryDataFromRemote() {
            boolean ret = false;
            try {
                // The app's versionCode is read from PackageManager and sent with the request. Any
                // exception, including a lookup failure, is logged and the method returns false.
                PackageInfo info = DataService.this.getPackageManager().getPackageInfo(DataService.this.getPackageName(), 0);
                String url = "http://www.app-host.example/app/typelist.php?version=" + info.versionCode;
                String jsonString = HttpUtil.getRequestStrive(url, null);
                // The response JSON and the sync time are saved only after DataHelper accepts the
                // data, so a bad response never replaces a good cached copy.
                if (DataHelper.instance().updateDefaultUserArcTypesData(jsonString)) {
                    SharedPreferenceUtil.saveString(GlobalConfig.instance().getApplicationContext(), 
                            "brief_data", "default_user_data", jsonString);
                    SharedPreferenceUtil.savelong(GlobalConfig.instance().getApplicationContext(), 
                            "sync_record", "sub_default_category_sync_time", System.currentTimeMillis());
                    ret = true;
                }
            } catch (Exception e) {
                LogOut.trace("gain default user channel error", e);
            }
            
            return ret;
        }
        
        /**
         * Passes the stored string to DataHelper, or "" when nothing was saved, and returns
         * whatever DataHelper reports.
         */
        private boolean gainDefaultUserCategeoryDataFromCache() {
            String jsonString = SharedPreferenceUtil.getString(GlobalConfig.instance().getApplicationContext(), 
                    "brief_data", "default_user_data", "");
            return DataHelper.instance().updateDefaultUserArcTypesData(jsonString);
        }

        /**
         * The two-hour window is 1000*60*60*2 = 7,200,000 ms. Inside the window the cache is used
         * and the remote host only if the cache fails. Outside it, both are always called, cache
         * first, and their results are OR'ed, so success from either one sends the "subscriber"
         * broadcast.
         */
        private boolean updateSubscriberData() {
            boolean ret = false;
            if (DataService.this.updateSignal == UPDATE_SIGNAL_SUBSCRIBER) {
                ret = gainSubscriberDataFromRemote();
            } else if (DataService.this.updateSignal == UPDATE_SIGNAL_NONE) {
                // 收藏夹两小时以内的更新进行缓存中数据获取
                // 如果缓存没有，则从API网络获取
                long timeLast = SharedPreferenceUtil.getlong(GlobalConfig.instance().getApplicationContext(), 
                        "sync_record", "subscriber_sync_time", -1);
                if (-1 != timeLast && 1000 * 60 * 60 * 2 >= (System.currentTimeMillis() - timeLast)) {
                    ret = gainSubscriberDataFromCache();
                    if (!ret) {
                        ret = gainSubscriberDataFromRemote();
                    }
                } else {
                    ret = gainSubscriberDataFromCache();
                    ret |= gainSubscriberDataFromRemote();
                }
            }
            return ret;
        }
        
        
        private boolean gainSubscriberDataFromCache() {
            String jsonString = SharedPreferenceUtil.getString(GlobalConfig.instance().getApplicationContext(),
                    "fyzb_subscriber", "subscriber_data", "");
            return DataHelper.instance().updateSubscriberData(jsonString);
        }
        
        /**
         * Fetches only when the user is logged in, sending the member's mid. Both the data and the
         * sync time are saved only when DataHelper accepts the response.
         */
        private boolean gainSubscriberDataFromRemote() {
            if (GlobalConfig.instance().getUserInfo().checkLogin()) {
                String jsonString = HttpUtil.getRequestStrive("http://www.app-host.example/app/member_opc.php?action=mystow&mid="
                        + GlobalConfig.instance().getUserInfo().getMid(), null);
                if (DataHelper.instance().updateSubscriberData(jsonString)) {
                    SharedPreferenceUtil.saveString(GlobalConfig.instance().getApplicationContext(),
                            "fyzb_subscriber", "subscriber_data", jsonString);
                    SharedPreferenceUtil.savelong(GlobalConfig.instance().getApplicationContext(), 
                            "sync_record", "subscriber_sync_time", System.currentTimeMillis());
                    return true;
                }
            }
            return false;
        }
        
        /**
         * Same windows and order as updateSubscriberData, with its own sync key
         * "history_sync_time".
         */
        private boolean updateHistoryData() {
            boolean ret = false;
            if (DataService.this.updateSignal == UPDATE_SIGNAL_HISTORY) {
                ret = gainHistoryDataFromRemote();
            } else if (DataService.this.updateSignal == UPDATE_SIGNAL_NONE) {
                // 阅读历史两小时以内的更新进行缓存中数据获取
                long timeLast = SharedPreferenceUtil.getlong(GlobalConfig.instance().getApplicationContext(), 
                        "sync_record", "history_sync_time", -1);
                if (-1 != timeLast && 1000 * 60 * 60 * 2 >= (System.currentTimeMillis() - timeLast)) {
                    ret = gainHistoryDataFromCache();
                    if (!ret) {
                        ret = gainHistoryDataFromRemote();
                    }
                } else {
                    // 否则先读缓存，再从网络获取
                    ret = gainHistoryDataFromCache();
                    ret |= gainHistoryDataFromRemote();
                }
            }
            return ret;
        }
        
        /**
         * Returns true without reading anything when DataHelper already holds history. That means
         * the recent-sync branch makes no remote call while history is in memory, unlike the
         * channel cache.
         */
        private boolean gainHistoryDataFromCache() {
            if (DataHelper.instance().isHistoryNewsEmpty()) {
                String jsonString = SharedPreferenceUtil.getString(GlobalConfig.instance().getApplicationContext(),
                        "fyzb_history", "history_data", "");
                return DataHelper.instance().updateHistoryData(jsonString);
            }
            return true;
        }
        
        /**
         * Needs a logged-in user. It passes jsonString to updateHistoryData, and if that succeeds,
         * stores the same string and a new sync time, then calls saveHistoryRecords.
         */
        private boolean gainHistoryDataFromRemote() {
            if (GlobalConfig.instance().getUserInfo().checkLogin()) {
                String jsonString = "";
                if (DataHelper.instance().updateHistoryData(jsonString)) {
                    SharedPreferenceUtil.saveString(GlobalConfig.instance().getApplicationContext(),
                            "fyzb_history", "history_data", jsonString);
                    SharedPreferenceUtil.savelong(GlobalConfig.instance().getApplicationContext(), 
                            "sync_record", "history_sync_time",
                            System.currentTimeMillis());
                    DataHelper.instance().saveHistoryRecords();
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Runs on the main thread. It writes the fields the update thread reads, then interrupts the
     * thread concerned so the change is used without waiting for its sleep to end.
     */
    private class EventReceiver extends BroadcastReceiver {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String reason = intent.getStringExtra("reason");
            updateDataId = intent.getIntExtra("id", UPDATE_DATA_ID_DEFAULT);
            updateDataSubId = intent.getIntExtra("sub_id", UPDATE_DATA_ID_DEFAULT);
            
            // Whatever the reason, autoLoginThread is interrupted at the end of this branch so it
            // checks the login state again at once.
            if (action.equals("love.data.action.user_change")) {
                try {
                    if ("login".equals(reason)) {
                        new Thread(new Runnable() {
                            
                            @Override
                            public void run() {
                            }
                        }).start();
                    } else if ("logout".equals(reason)) {
                    }
                } catch (Exception e) {
                }
                autoLoginThread.interrupt();
            } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                    // Only a connected network that is not one of the mobile types, for example
                    // wifi, wakes both threads at once; mobile connections leave them asleep. A
                    // null or disconnected active network shows the "network unreachable" toast.
                    if (null != info && NetworkInfo.State.CONNECTED == info.getState()) {
                        switch (info.getType()) {
                        case ConnectivityManager.TYPE_MOBILE:
                        case ConnectivityManager.TYPE_MOBILE_MMS:
                        case ConnectivityManager.TYPE_MOBILE_SUPL:
                        case ConnectivityManager.TYPE_MOBILE_DUN:
                        case ConnectivityManager.TYPE_MOBILE_HIPRI:
                            break;
                        default:
                            updateDataThread.interrupt();
                            autoLoginThread.interrupt();
                            break;
                        }
                    } else {
                        Toast.makeText(DataService.this, R.string.network_unreachable_msg, Toast.LENGTH_SHORT)
                                .show();
                    }
                } catch (Exception e) {
                }
            } else if (action.equals("love.data.action.refresh_data")) {
                if ("refresh_subscriber".equals(reason)) {
                    updateSignal = UPDATE_SIGNAL_SUBSCRIBER;
                    updateDataThread.interrupt();
                } else if ("refresh_history".equals(reason)) {
                    updateSignal = UPDATE_SIGNAL_HISTORY;
                    updateDataThread.interrupt();
                } else if ("refresh_daquan".equals(reason)) {
                    updateSignal = UPDATE_SIGNAL_NEWS;
                    updateDataThread.interrupt();
                }
            }
        }
    }
    
    private AccountUpdateThread autoLoginThread = new AccountUpdateThread();
    /**
     * After an initial one-second wait, the loop does nothing but sleep TIME_TO_WAKE_UP while
     * isActivityAtTop returns false. Otherwise it waits for a network, calls autoLogin, sends
     * "refresh_user" if that succeeds, and sleeps TIME_CYCLE_AUTOLOGIN. An interrupt from the
     * receiver ends any of these sleeps early.
     */
    private class AccountUpdateThread extends Thread {
        @Override
        public void run() {
            try {
                sleep(1000);
            } catch (Exception e) {
            }
            
            while (isLive) {
                try {
                    if (!BaseTools.isActivityAtTop(DataService.this)) {
                        sleep(ParamConstants.TIME_TO_WAKE_UP);
                        continue;
                    }
                    
                    while (!BaseTools.isConnectingToInternet(DataService.this)) {
                        sleep(ParamConstants.TIME_WAIT_FOR_NETWORK);
                    }
                    
                    if (autoLogin()) {
                        Intent intent = new Intent();
                        intent.setAction("love.data.action.refresh_data");
                        intent.putExtra("reason", "refresh_user");
                        DataService.this.sendBroadcast(intent);
                    }
                    sleep(ParamConstants.TIME_CYCLE_AUTOLOGIN);
                } catch (InterruptedException e) {
                } catch (Exception e) {
                }
            }
        }
        
        /**
         * Needs both a stored user name and a stored password. Any response that is not empty
         * counts as success and triggers the broadcast, even when parseUserInfo fails. The user
         * info is saved to the cookie only when parsing succeeds.
         */
        private boolean autoLogin() {
            UserInfo info = GlobalConfig.instance().getUserInfo();
            String uid = info.getUserName();
            String pwd = info.getPassword();
            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(pwd)) {
                Map<String, String> postParams = new HashMap<String, String>();
                postParams.put("action", "login");
                postParams.put("userpwd", pwd);
                postParams.put("userid", uid);
                String res = HttpUtil.getRequestStrive("https://www.app-host.example/app/member_opc.php", postParams, null);
                if (!TextUtils.isEmpty(res)) {
                    if(DataParser.parseUserInfo(res, info)) {
                        info.storeToCookie(GlobalConfig.instance().getApplicationContext());
                    }
                    return true;
                }
            }
            return false;
        }
    }
    
    /**
     * Returns true when the keyguard is blocking input, when the top task belongs to another
     * package, or when any exception is thrown. Returns false when no running task is reported or
     * when the top activity belongs to this app. getRunningTasks(1) asks for only the most recent
     * task.
     */
    private boolean haveARest() {
        try {
            KeyguardManager mKeyguardManager = (KeyguardManager) this.getSystemService(KEYGUARD_SERVICE);  
            if (mKeyguardManager.inKeyguardRestrictedInputMode()) {  
                return true;
            } else {
                ActivityManager am = (ActivityManager) this
                        .getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
                if (null == taskList || taskList.size() < 1) {
                    return false;
                }
                String curPackageName = taskList.get(0).topActivity.getPackageName();
                if (curPackageName.equals(this.getPackageName())) {
                    return false;
                }
            }
        } catch (Exception e) {
        }
        return true;
    }
    
    /**
     * Keeps the DataService given to its constructor in mService. onBind never returns an instance
     * of it.
     */
    public static class FyzbBinder extends Binder {
        private DataService mService;

        public FyzbBinder(DataService service) {
            mService = service;
        }

    }
}
