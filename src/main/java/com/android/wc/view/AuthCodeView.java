/*
 * A TextView that counts down before a resend is allowed. start disables it and schedules a Timer
 * that lowers count once a second on the timer's thread and posts a message through WcHandle.
 * handleMessage then runs on the thread that built the view and shows the seconds left. When count
 * reaches -1 it re-enables the view, shows the plain label and calls OnComplete.
 */
package com.android.wc.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 验证码等待
 * 
 * 
 */
public class AuthCodeView extends TextView implements ImUiUpdate {
	public AuthCodeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AuthCodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AuthCodeView(Context context) {
		super(context);
	}

	/**
	 * count holds the seconds left. timecount is the starting value, and nothing in this class
	 * assigns it.
	 */
	private int count = 60;
	public Timer mTimer;

	private int timecount = 60;
	private final WcHandle wcHandle  = new WcHandle(this);
	public void start() {
		// Cancels any earlier countdown, so two timers never lower count at once, and counts from
		// timecount again.
		stop();
		count = timecount;
		setStartTatus();
		mTimer = new Timer();
		// With timecount 60, the first tick after one second shows 重发(59). The 61st tick, at 61 s,
		// takes count to -1, cancels the timer, and the text becomes 重发.
		mTimer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				count--;
				if (count == -1) {
					mTimer.cancel();
					mTimer = null;
				}
				Message msg  =  wcHandle.obtainMessage(0);
				wcHandle.sendMessage(msg);

			}
		}, 1000, 1000);
		setEnabled(false);
	}

	public void stop() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}
	
	public void setStartTatus(){
		setEnabled(false);
		setText("重发(" + timecount + ")");
	}
	
	/**
	 * Re-enables the view with the caller's label but leaves a running timer alone, so call stop
	 * first or later ticks overwrite the text.
	 */
	public  void restTatus(String str){
		setEnabled(true);
		setText(str);
		count = timecount;
	}
	
	public static  interface OnComplete {
		 void onComplete();
	}
	
	private OnComplete onComplete;
	
	public  void setOnComplete(OnComplete onComplete) {
         this.onComplete  =  onComplete;
	}
	@Override
	public void handleMessage(Message msg) {
		if (count == -1) {
			setText("重发");
			setEnabled(true);
			if (onComplete !=null) {
				onComplete.onComplete();
			}
			count = timecount;
		} else {
			setText("重发(" + count + ")");
		}
	}
}
