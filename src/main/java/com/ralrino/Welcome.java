/*
 * Splash screen that fades its layout in over four seconds, then leaves for the what's-new screen
 * or the main screen. Two triggers reach redirectTo: the end of the fade, and a channel-data
 * broadcast whose reason is classify. The receiver is registered in onCreate and unregistered in
 * onDestroy, so it lives as long as the activity. redirectTo calls finish, which the animation-end
 * check relies on to skip a second redirect.
 */
package com.ralrino;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.ralrino.android.MainActivity;
import com.ralrino.activity.Whatsnew;
import com.ralrino.android.R;
import com.ralrino.tool.SharedPreferenceUtil;
import com.ralrino.tool.VersionComparer;

public class Welcome extends Activity {

    View view;

    private AlphaAnimation start_anima;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra(Constants.INTENT.REASON);
            // Other reasons on the same action are ignored; only classify ends the splash early.
            if (Constants.INTENT.REASON_DATA_CLASSIFY.equals(reason)) {
                redirectTo();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = View.inflate(this, R.layout.welcome, null);
        setContentView(view);
        initView();
        initData();
        registerReceiver(mReceiver, new IntentFilter(Constants.INTENT.ACTION_UPDATE_CHANNEL_DATA));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    private void initData() {

        // 渐现动画
        start_anima = new AlphaAnimation(0.3f, 1.0f);
        // Alpha rises from 0.3 to 1.0 across 4000 ms.
        start_anima.setDuration(4000);
        view.startAnimation(start_anima);
        start_anima.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // NOOP
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

                // NOOP
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After a broadcast-driven redirectTo has called finish, isFinishing is true, so
                // this skips a second navigation; it also skips once the activity is destroyed.
                if (!(Welcome.this.isDestroyed() || Welcome.this.isFinishing())) {
                    redirectTo();
                }
            }
        });
    }

    private void initView() {
        // NOOP
    }


    private void redirectTo() {
        String lastOpenVersion = SharedPreferenceUtil.getString(this,
                "ui_parameter",
                "last_open_version", null);
        // A null version, as on first run, or one VersionComparer ranks below "1.3.0" opens
        // Whatsnew; a version at or above it goes to MainActivity.
        if (lastOpenVersion == null || VersionComparer.compare(lastOpenVersion, ParamConstants.VERSION_TO_SHOW_CHANGE) < 0) {
            Intent intent = new Intent(this, Whatsnew.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
        }
        // Finishing removes the splash from the back stack, so pressing back on the next screen
        // does not return here.
        finish();
    }

}
