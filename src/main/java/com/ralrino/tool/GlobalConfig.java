/*
 * Holds process-wide app and device settings behind one lazily created shared instance: init
 * gathers the version name, a persisted device UUID, the phone number, display metrics and a
 * channel value from manifest meta-data, and the getters serve these cached values. The body of
 * init runs once per process, because isInit is static and set at its start. Before that, getters
 * return defaults such as null, zero or "0", getResources throws, and getContactNum and
 * getUpdateClientFile return an empty string. Several values are also computed lazily on first
 * read and then kept.
 */
package com.ralrino.tool;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.ralrino.UserInfo;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

public class GlobalConfig {

    /**
     * Milliseconds in one day: 1000 * 60 * 60 * 24 = 86,400,000, which fits in an int.
     */
    public static final int REQUEST_CYCLE_TIME = 1000 * 60 * 60 * 24;

    private Context mApplicationContext;

    /**
     * Stays "0" if the package lookup in init fails, and then also appears in the user agent.
     */
    private String curVersion = "0";

    private String userAgent;

    private UUID deviceID;

    private UserInfo userInfo = null;

    private String channelName = null;

    private static GlobalConfig mInstance = null;

    private static boolean isInit = false;

    private String phoneNumber = null;

    private int screenWidth;

    private int screenHeight;

    private float screenDensity;

    private int screenDensityDpi;

    private String platform = null;

    /**
     * Boxed so that null means not yet computed; isChinese fills it on the first call.
     */
    private Boolean isChinese = null;

    /**
     * Zero marks not computed, so getScreenSize recomputes on every call while its result is still
     * zero.
     */
    private int screenSize = 0;

    /**
     * Reads manifest meta-data only while the cached value is null and a context exists. Lookup
     * failures are swallowed, so the result stays null and the lookup is retried on the next call.
     */
    public String getChannelName() {
        if (channelName == null && mApplicationContext != null) {
            try {
                ApplicationInfo appInfo = mApplicationContext.getPackageManager()
                        .getApplicationInfo(mApplicationContext.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    if (appInfo.metaData.containsKey("BaiduMobAd_CHANNEL")) {
                        channelName = appInfo.metaData.getString("BaiduMobAd_CHANNEL");
                    }
                }
            } catch (Exception e) {

            }
        }
        return channelName;
    }

    public UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    /**
     * Creates the instance on first call without any locking; init must still run before most
     * getters return real values.
     */
    public static GlobalConfig instance() {
        if (mInstance == null) {
            mInstance = new GlobalConfig();
        }
        return mInstance;
    }

    public void init(Context context) {
        if (context == null || isInit) {
            return;
        }
        // Set before any work is done, so even if a later step fails, this method will not run
        // again.
        isInit = true;
        mApplicationContext = context.getApplicationContext();
        String pkgName = mApplicationContext.getPackageName();
        try {
            PackageManager packageManager = mApplicationContext.getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(pkgName, 0);
            curVersion = info.versionName;
        } catch (Exception e) {
        }
        // The ID comes from the first of these that applies: the stored value, the telephony
        // device ID, then ANDROID_ID. If any other step throws, deviceID keeps its current value. A
        // null deviceID makes the save below throw, and the outer catch swallows that, so nothing
        // is stored.
        try {
            String deviceStr = SharedPreferenceUtil.getString(context, "ui_parameter",
                    "device_id", null);
            if (deviceStr != null) {
                // Once an ID is saved it is reused on later launches. A malformed stored string
                // makes fromString throw, which skips the save.
                deviceID = UUID.fromString(deviceStr);
            } else {
                TelephonyManager tm = (TelephonyManager) mApplicationContext.getSystemService(
                        Context.TELEPHONY_SERVICE);
                String tmDevice = null;
                // Without the phone-state permission these throw; ANDROID_ID is used then.
                try {
                    phoneNumber = tm.getLine1Number();
                    tmDevice = tm.getDeviceId();
                } catch (Exception e) {
                }
                if (tmDevice == null) {
                    String androidId = Settings.Secure.getString(
                            context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    try {
                        // For this one fixed ANDROID_ID value a random UUID is used instead of a
                        // name-based one; once saved, it persists like any other ID. A null
                        // ANDROID_ID throws here and is caught, leaving deviceID unset.
                        if (androidId.equals("9774d56d682e549c")) {
                            deviceID = UUID.randomUUID();
                        } else {
                            // nameUUIDFromBytes is deterministic, so the same input always yields
                            // the same UUID.
                            deviceID = UUID.nameUUIDFromBytes(androidId
                                    .getBytes("utf8"));
                        }
                    } catch (Exception e) {
                    }
                } else {
                    deviceID = UUID.nameUUIDFromBytes(tmDevice.getBytes("utf8"));
                }
            }
            SharedPreferenceUtil.saveString(context, "ui_parameter", "device_id",
                    deviceID.toString());
        } catch (Exception e) {
        }
        // Screen values are captured only here, so they reflect the display and orientation at
        // init time.
        initScreenParam(context.getResources().getDisplayMetrics());
        // channel name from manifest meta-data
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                if (appInfo.metaData.containsKey("BaiduMobAd_CHANNEL")) {
                    channelName = appInfo.metaData.getString("BaiduMobAd_CHANNEL");
                }
            }
        } catch (Exception e) {

        }
        // Built last so that it carries curVersion, which is still "0" if the version lookup
        // failed.
        userAgent = "Mozilla/5.0 (compatible; MSIE 10.0; Windows NT 6.1; WOW64; Trident/6.0; FYZB/"
                + curVersion + ")";
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }

    /**
     * Throws instead of dereferencing the context, which is still null before init.
     */
    public Resources getResources() throws IllegalStateException {
        if (!isInit) {
            throw new IllegalStateException();
        }
        return mApplicationContext.getResources();
    }

    public String getClientVersion() {
        return curVersion;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getDeviceID() {
        return deviceID == null ? null : deviceID.toString();
    }

    public boolean isChinese() {
        if (isChinese == null) {
            Locale locale = Locale.getDefault();
            // Only the language is compared, so every "zh" locale counts whatever its region.
            // Later locale changes are not seen, because the result is cached.
            isChinese = locale.getLanguage().equals("zh");
        }
        return isChinese;
    }

    public int getScreenSize() {
        if (screenSize == 0) {
            int dpi = getScreenDensityDpi();
            int width = getScreenWidth();
            int height = getScreenHeight();
            // Diagonal in inches, rounded. For example, 1080 x 1920 at 480 dpi gives sqrt(1080² +
            // 1920²) ≈ 2202.9, then / 480 ≈ 4.59, which rounds to 5. Before init every value is
            // zero, 0.0 / 0 is NaN, and rounding NaN gives 0.
            screenSize = (int) Math.round(Math.sqrt(Math.pow(width, 2) + Math.pow(height, 2)) / dpi);
        }
        return screenSize;
    }

    /**
     * phoneNumber is filled only on the launch that has no stored device ID, so on later launches
     * this returns "".
     */
    public String getContactNum() {
        if (!isInit) {
            return "";
        }
        return phoneNumber == null ? "" : phoneNumber;
    }

    public String getUpdateClientFile() {
        if (!isInit) {
            return "";
        }
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            StatFs stat = new StatFs(Environment
                    .getExternalStorageDirectory().getPath());
            // Casting to long before multiplying keeps free space above 2 GB from overflowing int.
            long leftSpace = (long) stat.getBlockSize()
                    * stat.getAvailableBlocks();
            // 40 MB is 41,943,040 bytes. With less free space, or no mounted external storage, the
            // internal files directory is used.
            if (leftSpace > 40 * 1024 * 1024) {
                return Environment.getExternalStorageDirectory()
                        + File.separator + "fengyunzhibo.apk";
            }
        }
        return mApplicationContext.getFilesDir().getAbsolutePath()
                + "/fengyunzhibo.apk";
    }

    private void initScreenParam(DisplayMetrics metric) {
        screenWidth = metric.widthPixels;
        screenHeight = metric.heightPixels;
        screenDensity = metric.density;
        screenDensityDpi = metric.densityDpi;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public float getScreenDensity() {
        return screenDensity;
    }

    public int getScreenDensityDpi() {
        return screenDensityDpi;
    }
}
