/*
 * Static helpers for Android UI code: screen width, a relative date string, showing and hiding the
 * keyboard, click debouncing, random choices and network checks. unreachable ties the network
 * helpers together. It calls isConnectingToInternet and, when nothing is connected, calls
 * showNotNetworkDialog, which first uses isActivityAtTop to decide whether a dialog may be shown.
 * State is shared through static fields: the click time and fast-click count used by isFastClick,
 * which the dialog's buttons also call, and the single dialog kept in notNetworkDialog.
 */
package com.ralrino.tool;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ralrino.android.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BaseTools {

    /**
     * Two calls closer together than this many milliseconds count as a fast click in isFastClick.
     */
    private static final long CLICK_TIME = 500;
    /**
     * Number of fast clicks after which a tip toast is shown and the counter starts again.
     */
    private static final int FAST_CLICK_TIME_FOR_TIP = 6;
    /**
     * Time of the previous isFastClick call. It is shared by every caller, including the
     * no-network dialog buttons, so taps on different views are timed against each other.
     */
    private static long lastClickTime = 0;
    /**
     * Fast clicks counted since the last tip. A slow click does not reset this count.
     */
    private static int fastClickTime = 0;

    /**
     * Most recently shown no-network dialog, kept so that a new dialog can replace it instead of
     * stacking on top.
     */
    private static AlertDialog notNetworkDialog;

    /**
     * Width in pixels, as reported by the metrics of the activity's default display.
     */
    public static final int getWindowsWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Builds a short display string for timeMillis relative to now. Another year gives the full
     * date, another day this year gives month and day, and today gives only the time, because
     * today forces showTime on. The weekday and the time each follow a space. For example, a stamp
     * from today with showWeek false gives a leading space and then the time in the 12- or 24-hour
     * resource pattern.
     */
    public static String formatRelativeTime(Context context, long timeMillis, boolean showTime, boolean showWeek) {
        StringBuffer charBuffer = new StringBuffer();
        // Reads the current year and day before setTimeInMillis moves the calendar to the stamp.
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        int curDay = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTimeInMillis(timeMillis);
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        Resources res = context.getResources();
        Date date = calendar.getTime();
        if (curYear != year) {
            charBuffer.append(new SimpleDateFormat("yyyy-MM-dd").format(date));
        } else {
            // Day of year is compared only after the years match, because the same day number in
            // different years is a different date.
            if (curDay != day) {
                charBuffer.append(new SimpleDateFormat("MM-dd").format(date));
            } else {
                showTime = true;
            }
        }
        if (showWeek) {
            charBuffer.append(" ");
            String week = null;
            switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                week = res.getString(R.string.wd_sunday);
                break;
            case Calendar.MONDAY:
                week = res.getString(R.string.wd_monday);
                break;
            case Calendar.TUESDAY:
                week = res.getString(R.string.wd_tuesday);
                break;
            case Calendar.WEDNESDAY:
                week = res.getString(R.string.wd_wednesday);
                break;
            case Calendar.THURSDAY:
                week = res.getString(R.string.wd_thursday);
                break;
            case Calendar.FRIDAY:
                week = res.getString(R.string.wd_friday);
                break;
            case Calendar.SATURDAY:
                week = res.getString(R.string.wd_saturday);
                break;
            }
            charBuffer.append(week);
        }
        if (showTime) {
            charBuffer.append(" ");
            // Follows the device's 12/24-hour setting, with both patterns taken from string
            // resources.
            if (DateFormat.is24HourFormat(context)) {
                charBuffer.append(new SimpleDateFormat(res.getString(R.string.time_format_24)).format(date));
            } else {
                charBuffer.append(new SimpleDateFormat(res.getString(R.string.time_format_12)).format(date));
            }
        }
        return charBuffer.toString();
    }

    /**
     * Returns true when the top activity of the most recent running task belongs to this app's
     * package. A null task list also counts as true. A null context or any exception gives false.
     */
    public static boolean isActivityAtTop(Context context) {
        boolean back = false;
        if (context != null) {
            try {
                List<RunningTaskInfo> appTaskList = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
                if (null != appTaskList) {
                    for (RunningTaskInfo appTask : appTaskList) {
                        if (context.getPackageName().equals(appTask.topActivity.getPackageName())) {
                            back = true;
                            break;
                        }
                    }
                } else {
                    back = true;
                }
            } catch (Exception e) {
                back = false;
            }
        }
        return back;
    }

    /**
     * Asks the input method to show the keyboard for edit. A null view or a missing manager is
     * ignored.
     */
    public static void showSoftInput(View edit) {
        if (edit != null) {
            InputMethodManager imManager = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imManager != null) {
                imManager.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /**
     * Hides the keyboard attached to edit's window. HIDE_IMPLICIT_ONLY leaves open a keyboard the
     * user opened explicitly.
     */
    public static void hideSoftInput(View edit) {
        if (edit != null) {
            InputMethodManager imManager = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imManager != null) {
                imManager.hideSoftInputFromWindow(edit.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }
    }

    /**
     * Returns true when less than CLICK_TIME ms has passed since the previous call. Every call
     * updates lastClickTime, so for calls at t, t+300 and t+600 ms, the second and third are fast.
     * The sixth fast click since the last tip shows a toast and resets the count.
     */
    public static boolean isFastClick() {
        boolean isFast = false;
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        lastClickTime = currentTime;
        if (timeD < CLICK_TIME) {
            fastClickTime++;
            if (fastClickTime == FAST_CLICK_TIME_FOR_TIP) {
                fastClickTime = 0;
                // The toast uses the application context from GlobalConfig and is skipped when
                // that context is null.
                Context context = GlobalConfig.instance().getApplicationContext();
                if (context != null) {
                    Toast.makeText(context, R.string.tip_fast_click, Toast.LENGTH_SHORT).show();
                }
            }
            isFast = true;
        }
        return isFast;
    }

    /**
     * Uniform double in [0, range).
     */
    public static double random(long range) {
        return Math.random() * range;
    }

    public static boolean randomEvent() {
        // Math.random() lies in [0, 1), so rounding gives 1 for values of 0.5 and above, which is
        // true about half the time.
        long event = Math.round(Math.random());
        return 1 == event;
    }

    public static int randomForward() {
        // Rounding a value in [0, 2) gives 0 below 0.5, 1 from 0.5 up to 1.5, and 2 above that. So
        // -1 and 1 each come about a quarter of the time, and 0 about half.
        int event = (int) Math.round(Math.random() * 2);
        return 0 == event ? -1 : 1 == event ? 0 : 1;
    }

    /**
     * Returns true, and tries to show the no-network dialog, when no network is connected.
     */
    public static boolean unreachable(Context context) {
        boolean unreachable = false;
        if (!isConnectingToInternet(context)) {
            showNotNetworkDialog(context);
            unreachable = true;
        }
        return unreachable;
    }

    /**
     * Checks every network the ConnectivityManager lists, not only the active one, and returns
     * true at the first one in the CONNECTED state.
     */
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True only when the active network is ethernet, Wi-Fi or WiMAX. Mobile data, no active
     * network, or any exception gives false.
     */
    public static boolean isWifiState(Context context) {
        boolean back = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null) {
                    if (info.getType() == ConnectivityManager.TYPE_ETHERNET || info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_WIMAX) {
                        back = true;
                    }
                }
            }
        } catch (Exception e) {
            back = false;
        }
        return back;
    }

    public static void showNotNetworkDialog(final Context context) {
        // The dialog is built only while this app's activity is on top and the device has a
        // touchscreen. Otherwise the call does nothing.
        if (isActivityAtTop(context) && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)) {
            Builder builder = new Builder(context);
            // The positive button, labelled cancel, only dismisses the dialog. Both buttons ignore
            // a tap that isFastClick reports as fast, so the dialog stays open.
            // setCancelable(false) stops the back key from closing it.
            builder.setIcon(R.drawable.ic_launcher).setTitle(R.string.network_unreachable_title).setMessage(R.string.network_setting_msg).setPositiveButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!isFastClick() && dialog != null) {
                        dialog.dismiss();
                    }
                }
            }).setNegativeButton(R.string.button_setting_network, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!isFastClick()) {
                        try {
                            // FLAG_ACTIVITY_NEW_TASK lets settings start from a context that is
                            // not an activity. If launching fails, the error is only logged and
                            // the dialog is still dismissed.
                            context.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } catch (Exception e) {
                            LogOut.trace(e.getMessage());
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }
            }).setCancelable(false);
            // Dismisses any dialog still showing, so only the newest one stays on screen. Errors
            // from that dismiss are ignored.
            if (notNetworkDialog != null && notNetworkDialog.isShowing()) {
                try {
                    notNetworkDialog.dismiss();
                } catch (Exception e) {
                }
            }
            notNetworkDialog = builder.create();
            // Centers the dialog on screen.
            notNetworkDialog.getWindow().setGravity(Gravity.CENTER);
            notNetworkDialog.show();
        }
    }

}
