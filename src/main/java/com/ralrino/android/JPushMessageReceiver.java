/*
 * Re-sends each broadcast it receives through context.sendBroadcast with action
 * JPUSH_APP_MESSAGE_RECEIVED_ACTION_EP. The SDK's message and extras strings are copied under the
 * keys "message" and "extras", and a missing one is put as null.
 */
package com.ralrino.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

/**
 * 接收推送SDK的自定义消息，转发给当前界面（LoveBaseActivity.MessageReceiver）
 */
public class JPushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent msgIntent = new Intent("JPUSH_APP_MESSAGE_RECEIVED_ACTION_EP");
		msgIntent.putExtra("message", intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
		msgIntent.putExtra("extras", intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
		context.sendBroadcast(msgIntent);
	}
}
