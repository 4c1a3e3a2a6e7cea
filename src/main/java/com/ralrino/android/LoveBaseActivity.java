/*
 * Acts as the shared base for the app's activities on top of BasetParentActivity. It sets the
 * default network, no-data and loading images and builds one Volley ImageLoader per activity for
 * displayImg, which shows a placeholder until the image arrives. It also provides alert, toast and
 * loading-dialog helpers. Between onResume and onPause it keeps a receiver registered for the
 * JPush custom message action and passes each message to onJPushMessageReceived, which subclasses
 * may override.
 */
package com.ralrino.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.VolleyError;
import com.android.volley.cache.BitmapCache;
import com.android.volley.toolbox.ImageLoader;
import com.android.wc.activty.BasetParentActivity;
import com.ralrino.android.common.Utils;
import com.ralrino.android.util.DialogUtils;

public abstract class LoveBaseActivity extends BasetParentActivity {
	public ImageLoader imageLoader;
	@Override
	protected void initPageView() {
		super.initPageView();
		setNetworkIconResouce(R.drawable.ic_launcher);
		setNodataIconResouce(R.drawable.ic_launcher);
		setLoadingResource(R.drawable.loadinganimation);
		// Subclasses can change the cover after calling super; LoginActivity sets it to
		// transparent.
		setCovebgResouce(R.color.white);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created only if nothing has set it yet.
		if(imageLoader==null)
		imageLoader = new ImageLoader(getRqQueue(), BitmapCache.getLowInstance(this));
	}
	

	@Override
	public int getBarTintResource() {
		return R.color.titleBG;
	}

	public void displayImg(ImageView imgView, String imageUrl) {
		// An empty URL leaves the view as it is; the placeholder is set only once a listener is
		// built.
		if(!Utils.isEmpty(imageUrl)){
			MyImageLoader myImageLoader = new MyImageLoader(imgView);
			imageLoader.get(imageUrl, myImageLoader);
		}
		
	}
	private class MyImageLoader implements ImageLoader.ImageListener {
		private ImageView imageView;

		public MyImageLoader(ImageView imgView) {
			// The placeholder is set before the request, so a reused view does not show its old
			// image while loading.
			imgView.setImageResource(R.drawable.default_pic);
			imageView = imgView;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			imageView.setImageResource(R.drawable.default_pic);
		}

		@Override
		public void onResponse(ImageLoader.ImageContainer response, boolean isimmediate) {
			// Volley can call this at once with a null bitmap on a cache miss, which keeps the
			// placeholder; recycled bitmaps are also swapped for it.
			if (response.getBitmap() != null && !response.getBitmap().isRecycled()) {
				imageView.setImageBitmap(response.getBitmap());
			} else {
				imageView.setImageResource(R.drawable.default_pic);
			}
		}
	}
//	=== dialog  starting ===

	public void showSimpleAlertDialog(String title, String msg, String confirmTxt) {
		final AlertDialog mSimpleAlertDialog = DialogUtils.getAlertDialog(this).setTitle(title).setMessage(msg)
				.setPositiveButton(confirmTxt, null).create();
		// Touching outside does not close the dialog; the button must be pressed.
		mSimpleAlertDialog.setCanceledOnTouchOutside(false);
		mSimpleAlertDialog.show();
	}

	public void showSimpleAlertDialog(String msg) {
		final AlertDialog mSimpleAlertDialog = DialogUtils.getAlertDialog(this).setTitle("温馨提示")
				.setMessage(msg).setPositiveButton("我知道了", null).create();
		mSimpleAlertDialog.setCanceledOnTouchOutside(false);
		mSimpleAlertDialog.show();
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showToast(String msg, boolean isInCenter) {
		Toast t = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		if (isInCenter) {
			t.setGravity(Gravity.CENTER, 0, 0);
		}
		t.show();
	}
	public void showJifenToast(String jifen){
		// Empty values and "0" show nothing.
		if(!Utils.isEmpty(jifen)&&!"0".equals(jifen)){
			View layout = LayoutInflater.from(this).inflate(R.layout.view_toast, null);
			TextView text = (TextView) layout.findViewById(R.id.view_toast_txt);
			text.setText(jifen + "");
			Toast toast = new Toast(this);
			// An offset of 80 dp is converted to pixels, e.g. density 2.0 gives 160 px above the
			// bottom-right corner.
			toast.setGravity(Gravity.RIGHT | Gravity.BOTTOM, 0, (int) (80 * mDisplayMetrics.density));
			toast.setView(layout);
			toast.show();
		}
		
	}
	
	protected Dialog mLoadingDialog = null;

	public Dialog customLoadingDialog(String msg) {
		ProgressDialog dialog = DialogUtils.getProgressBar(this);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage(msg);
		return dialog;
	}

	public void showLoadingDialog(String msg) {
		// A dialog that is already showing is kept, so a new message is not applied to it.
		if (mIsActive) {
			if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
				mLoadingDialog = customLoadingDialog(msg);
				mLoadingDialog.setCanceledOnTouchOutside(false);
				mLoadingDialog.show();
			}
		}

	}

	public void dismissLoadingDialog() {
		// The field is not cleared, so the next showLoadingDialog sees a non-showing dialog and
		// replaces it.
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
	}
//	end  dialog
	
	
	@Override  
	protected void onResume() {  
		super.onResume();  
		JPushInterface.onResume(this);
		// A new receiver is registered on every resume and unregistered in onPause, keeping each
		// registration paired with one unregistration.
		registerMessageReceiver();	
	}
	@Override  
	protected void onPause() {  
		super.onPause();  
		JPushInterface.onPause(this);  
		if (mMessageReceiver!=null) unregisterReceiver(mMessageReceiver); 
	}
	public void registerMessageReceiver() {  
		mMessageReceiver = new MessageReceiver();  
		IntentFilter filter = new IntentFilter();  
		// The highest allowed priority puts this receiver ahead of lower-priority receivers of
		// ordered broadcasts for this action.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction("JPUSH_APP_MESSAGE_RECEIVED_ACTION_EP");  
		registerReceiver(mMessageReceiver, filter);  
	}
	private MessageReceiver mMessageReceiver;

	public class MessageReceiver extends BroadcastReceiver {  

		@Override
		public void onReceive(Context context, Intent intent) {  
			if ("JPUSH_APP_MESSAGE_RECEIVED_ACTION_EP".equals(intent.getAction())) {  
				String message = intent.getStringExtra("message"); 
				String extras = intent.getStringExtra("extras"); 
				onJPushMessageReceived(message,extras);
			} 
		}
	}
	/**
	 * 处理jpush收到的消息
	 * 可在继承此类的Activity中重写方法
	 * @param message 通知的内容
	 * @param extras 通知的额外字段
	 * @see MessageReceiver
	 */

	public void onJPushMessageReceived(String message,String extras){
		// Empty messages are ignored; "确定" opens MyMsgActivity and "取消" only closes the dialog.
		if (!Utils.isEmpty(message)) {
			DialogUtils.getAlertDialog(this)
			.setTitle("温馨提示：")
			.setMessage(message)
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(LoveBaseActivity.this, MyMsgActivity.class);
					LoveBaseActivity.this.startActivity(intent);
				}
			})
			.setNegativeButton("取消", null)
			.create().show();
		}
	}
}
