/*
 * Splash screen that animates the logo and asks the server for version info. Unless an update
 * prompt takes over, it moves to MainActivity after 2 seconds. The shared isUpdate flag links the
 * two paths: checkVersionUpdate sets it when it shows an update dialog, and the delayed handler
 * then does nothing, leaving navigation to the dialog buttons. A forced update starts
 * UpdateServce, follows its progress through broadcasts received in showForcedUpdate, and ends
 * with installApk. The receiver is unregistered in onDestroy.
 */
package com.ralrino.android;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.android.wc.net.ErrorInfo;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.bean.UpdateBean;
import com.ralrino.android.common.Utils;
import com.ralrino.android.nethelper.GetVersionNetHelp;
import com.ralrino.android.updata.UpdateServce;
import com.ralrino.android.util.ConstantUtil;
import com.ralrino.android.util.DialogUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

/*
 * 欢迎界面
 */
public class LoadingActivity extends LoveBaseActivity{
	
	
	ImageView loadingImg;
	
	/**
	 * Set only in checkVersionUpdate, and it stops the timed navigation only if it is set before
	 * the delayed message fires at 2000 ms.
	 */
	private boolean isUpdate=false;
	
	@Override
	protected void initPageView() {
		super.initPageView();
		
		setCoverViewParent(R.id.cover_parent);
		setCovebgResouce(R.color.transparent);
		loadingImg=(ImageView) findByIdParentView(R.id.loading_icon);
	}
	
	@Override
	protected int initContentLayoutID(){
		return R.layout.activity_loading;
	}
	
	@Override
	protected void initPageViewListener() {
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		
		Utils.startViewAnimation(loadingImg, true, 1500, LoadingActivity.this);
		GetVersionNetHelp help=new GetVersionNetHelp(LoadingActivity.this);
		startNetWork(help, false);
		
		// The message value 1001 is not read; only the 2000 ms delay matters. If no update dialog
		// has been shown by then, requestop runs and MainActivity opens with NEW_TASK and
		// CLEAR_TOP, then the splash finishes.
		new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(!isUpdate){
					requestop();
					Intent intent = new Intent(LoadingActivity.this,MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				}
			};
		}.sendEmptyMessageDelayed(1001, 2000);
	}
	
	@Override
	public void onNetWorkClick(View ivw, int status) {
	}

	/**
	 * Acts only when the status equals STATUS_SUCC, no UpdateServce is already running and
	 * isNeedUpdate is "1". Any other case leaves the timed navigation in charge. Exceptions while
	 * reading the response are caught and dropped.
	 */
	public void checkVersionUpdate(final ResultBean<UpdateBean> t){
		
		if(t!=null){
			int status=t.getStatus();
			try {
				if(status == ConstantUtil.STATUS_SUCC){
					if(!isServiceWork(LoadingActivity.this, "com.ralrino.android.updata.UpdateServce")){
						if("1".equals(t.getData().getIsNeedUpdate())){
							isUpdate=true;
							AlertDialog.Builder builder=DialogUtils.getAlertDialog(LoadingActivity.this);
							builder.setCancelable(false);
							builder.setMessage(""+t.getData().getUpdateMessage());
							builder.setTitle("温馨提示");
							// An updateType of "1" is a forced update: its single button starts
							// the download and keeps the user on the progress dialog. Otherwise,
							// confirming downloads in the background and moves on, and cancelling
							// just moves on.
							if("1".equals(t.getData().getUpdateType())){
								builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										Intent intent=new Intent(LoadingActivity.this, UpdateServce.class);
										// The URL is handed over through a static field on the
										// service, assigned before startService is called.
										UpdateServce.ApkUrl=t.getData().getUpdateUrl();
										startService(intent);
										
										showForcedUpdate();
										
									}
								});
								
							}else{
								builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										Intent intent=new Intent(LoadingActivity.this, UpdateServce.class);
										UpdateServce.ApkUrl=t.getData().getUpdateUrl();
										startService(intent);
										
										Intent intent_main = new Intent(LoadingActivity.this,MainActivity.class);
										intent_main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										intent_main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(intent_main);
										finish();
									}
								});
								builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										Intent intent_main = new Intent(LoadingActivity.this,MainActivity.class);
										intent_main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										intent_main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(intent_main);
										finish();
									}
								});
							}
									AlertDialog dialog	=builder.create();
							
							dialog.show();
							
						}
					}
					
				}
			} catch (Exception e) {
			}
		}
		
	}
	
	private BroadcastReceiver downloadApkReceiver;
	
	/**
	 * Shows a non-cancelable progress dialog and registers a receiver for UpdateServce.APKDOWNLOAD
	 * broadcasts. Each broadcast's MESG extra replaces the dialog text, and one with Finish set to
	 * true closes it and offers installation.
	 */
	private void showForcedUpdate(){
		final ProgressDialog progressDialog=new ProgressDialog(this);
		
		progressDialog.setMessage("进度：0%");
		progressDialog.setCancelable(false);
		downloadApkReceiver=new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				if(intent!=null){
					progressDialog.setMessage(""+intent.getStringExtra("MESG"));
				}
				
				if(intent!=null && intent.getBooleanExtra("Finish", false)){
					progressDialog.dismiss();
					
					AlertDialog.Builder builder=DialogUtils.getAlertDialog(LoadingActivity.this);
					builder.setCancelable(false);
					builder.setMessage("下载完成点击安装");
					builder.setTitle("温馨提示");
					builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							// keep the dialog open after the button click
							try {
								// Writes false into the private mShowing field of the dialog's
								// superclass by reflection. If that fails, the stack trace is
								// printed and installApk still runs.
								Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
								field.setAccessible(true);
								field.set(dialog, false);
								
							} catch (Exception e) {
								e.printStackTrace();
							}
							installApk();
							
						}
					});
					AlertDialog dialog	=builder.create();
			
					dialog.show();
				}
				
			}
		};
		IntentFilter filter=new IntentFilter(UpdateServce.APKDOWNLOAD);
		registerReceiver(downloadApkReceiver, filter);
		
		progressDialog.show();
	}
	
	public void checkVersionErro(ErrorInfo t){
	}
	
	@Override
	public boolean isRemoveNetWorkCoverViewAnimation(){
    	return false;
    }
	
	/**
	 * Scans at most 300 running services and compares each class name exactly with serviceName,
	 * which must therefore be fully qualified. An empty list returns false.
	 */
	public boolean isServiceWork(Context mContext, String serviceName) {
        boolean isWork = false;
       ActivityManager myAM = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
       
        List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(300);
        if (myList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < myList.size(); i++) {

            String mName = myList.get(i).service.getClassName().toString();
          
            if (mName.equals(serviceName)) {
                isWork = true;
                break;
            }
        }
       return isWork;
    }

	@Override
	public int getBarTintResource() {
		return R.color.transparent;
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	  }
	@Override
	protected void onDestroy() {
		// downloadApkReceiver is non-null only after showForcedUpdate has run, so the receiver is
		// unregistered only when it was registered.
		super.onDestroy();
		MobclickAgent.onPause(this);
		if(downloadApkReceiver!=null){
			unregisterReceiver(downloadApkReceiver);
		}
	}
	
	/**
	 * 安装程序
	 */
    public void installApk() {  
    	// Expects the downloaded package at this fixed path under external storage. ACTION_VIEW
    	// with the package-archive MIME type opens the system installer, and NEW_TASK lets it
    	// start as its own task.
    	Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Ralrino/RalriNo1.apk"));   
 	   Intent intent = new Intent(Intent.ACTION_VIEW);   
	    intent.setDataAndType(uri, "application/vnd.android.package-archive");   
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
	    startActivity(intent);
    }

}
