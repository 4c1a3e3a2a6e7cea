/*
 * Counts down sixty seconds before a code can be requested again. startAuthCode disables the view
 * and starts a Timer whose background ticks lower count and post an empty message. The Handler,
 * built on the thread that creates the view, turns each message into label text. At -1 the timer
 * stops itself, and the Handler restores "重发", re-enables the view, calls OnComplete and resets
 * count to 60.
 */
package com.ralrino.android.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class AuthCodeTextView extends TextView {
    private int count = 60;
    private OnComplete onComplete;
    public Timer mTimer;
    public AuthCodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnComplete(OnComplete onComplete) {
        this.onComplete = onComplete;
    }

    public interface OnComplete {
        void onComplete();
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {

        super.setOnClickListener(l);
    }

    //****************使用中，可能需要在活动销毁的时候destroy*******************
    public void ondestoryTimer(){
        if(mTimer!=null){
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void setStartTatus(){
        setEnabled(false);
        setText("重发(60)");
    }

    public void  restTatus(String msg){
        setEnabled(true);
        setText(msg);
        count =60;
    }

    public void  startAuthCode(){
        // An earlier countdown stops, so one timer lowers count, from 60 again.
        ondestoryTimer();
        count = 60;
        mTimer= new Timer();
        // The first tick comes after 100 ms and shows "重发(59)"; the 61st tick drops count to -1.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                count--;
                if(count==-1){
                    mTimer.cancel();
                    mTimer = null;
                }
                Message msg = new Message();
                handler.sendMessage(msg);
            };
        }, 100, 1000);
        setEnabled(false);
    }

    /**
     * Text and enabled state change here because the TimerTask runs on the Timer's own thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (count == -1) {
                setText("重发");
                setEnabled(true);
                if (onComplete != null) {
                    onComplete.onComplete();
                }
                count = 60;
            } else {
                setText("重发(" + count + ")");
            }
        }
    };
}
