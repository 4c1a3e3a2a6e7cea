/*
 * Downloads an update APK from the static ApkUrl into an external-storage folder on a worker
 * thread. Progress is reported through one notification and an APKDOWNLOAD broadcast. At 100% the
 * APK's package name and signatures are checked against the running app before the installer is
 * launched. The listener posts sizes to the main-thread handler, which updates the notification,
 * broadcasts, and calls installApk. The isrun flag keeps a second start command from launching
 * another download or emptying the folder while one is running.
 */
package com.ralrino.android.updata;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.ralrino.android.R;
import com.ralrino.android.download.WcDownloadProgressListener;
import com.ralrino.android.download.WcFileDownloader;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * 升级服务
 */
public class UpdateServce extends Service implements Runnable {
	/**
	 * Read only in run(), so it must be assigned before the service is started.
	 */
	public static String ApkUrl = "";

	/**
	 * Broadcast action sent on every progress update, with the text in extra "MESG" and extra
	 * "Finish" set to true once progress reaches 100.
	 */
	public static String APKDOWNLOAD = "com.android.wc.apkdownload";
	private int titleId = 0;
	private File updateDir = null;
 	private File updateFile = null;
	/**
	 * Set before the worker thread starts. It is cleared when the listener sees the full size or
	 * when run() throws, which lets a later start command begin a new download.
	 */
	private boolean isrun = false;
	/**
	 * Both showProgressNotify and setNotify post under this id, so each update replaces the same
	 * notification.
	 */
	private int notifyId = 102;
	private int progress=0;
	public Boolean indeterminate = false;
	/******* Notification **********/
	private Notification.Builder mBuilder;
	private NotificationManager mNotificationManager;
	private Notification notification;
	private WcFileDownloader wcFileDownloader;

	/**
	 * Created while the service is constructed, so messages are handled on the main thread. Only
	 * what == 1 is acted on; the message 0 sent from run() matches no case and does nothing.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				int size = msg.arg1;
				// The percentage is truncated toward zero, e.g. 512000 of 1024000 bytes gives 50.
				// It only reaches 100 once the size equals the file size.
				int result = (int) (size * 1.0 / wcFileDownloader.getFileSize() * 100);
				if (result == 100) {
					Uri uri = Uri.fromFile(wcFileDownloader.getSavefile());
					Intent updateIntent = new Intent(Intent.ACTION_VIEW);
					updateIntent.setDataAndType(uri,
							"application/vnd.android.package-archive");
					updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					PendingIntent updatePendingIntent = PendingIntent
							.getActivity(UpdateServce.this, 0, updateIntent, 0);
					mBuilder.setContentIntent(updatePendingIntent);
					// installApk may delete the file and stops the service, but the notification
					// and broadcast below still go out.
					installApk();
				}
				setNotify(result,"进度：" + result + "%");
				Intent intent = new Intent();
				intent.setAction(APKDOWNLOAD);
				intent.putExtra("MESG", "进度：" + result + "%");
				if(result==100){
					intent.putExtra("Finish", true);
				}
				sendBroadcast(intent);
				break;
			}
		}

	};
	private WcDownloadProgressListener wdlplistener = new WcDownloadProgressListener() {
		@Override
		public void onDownloadSize(int downloadSize) {
			Message message = handler.obtainMessage(1);
			message.arg1 = downloadSize;
			handler.sendMessage(message);
			// Reaching the full size ends the run, so the next onStartCommand may clear the folder
			// and start again.
			if (downloadSize >= wcFileDownloader.getFileSize()) { 
				isrun = false;
				wcFileDownloader.clearData();
			}
		}
	};
	/**
	 * Must run before showProgressNotify or setNotify, which both use mBuilder. onStartCommand
	 * calls initService, initNotify, then showProgressNotify in that order.
	 */
	private void initNotify(){
		 mBuilder = new Notification.Builder(this);
	        mBuilder.setWhen(System.currentTimeMillis())
	                .setContentIntent(getDefalutIntent(0))
	                .setPriority(Notification.PRIORITY_DEFAULT)
	                .setOngoing(false)
	                .setSmallIcon(R.drawable.ic_launcher);
	}
    /**
     * 获取默认的pendingIntent
     * @param flags PendingIntent 的标志
     */
    public  PendingIntent getDefalutIntent(int flags){
        // Wraps an empty Intent under request code 1, so tapping the notification before
        // completion opens nothing specific.
        return PendingIntent.getActivity(this, 1, new Intent(), flags);
    }
    
    /**
     * 显示通知
     */
    public void showProgressNotify(){
        
        
         // 设置进度
        mBuilder.setContentTitle("爱数据").
        setContentText("进度:0%")
                .setTicker("开始下载");
         // When indeterminate is true the bar animates without a value. Otherwise it shows the
         // progress field out of 100.
         if (indeterminate) {
         	mBuilder.setProgress(0, 0, true);
         } 
         else {
         	mBuilder.setProgress(100, progress, false);
         }
           notification = mBuilder.build();
         // Assigning flags replaces whatever the builder set, leaving only FLAG_INSISTENT.
         notification.flags = Notification.FLAG_INSISTENT;
         mNotificationManager.notify(notifyId, notification);
    }
    public void setNotify(int progress,String msg){
    	 mBuilder.setProgress(100, progress, false);    // 设置进度  
    	 mBuilder.setContentText(msg);
         notification = mBuilder.build();
         // Plain assignment first, then OR, so the final flags are exactly ongoing plus insistent.
         notification.flags=Notification.FLAG_ONGOING_EVENT;
 		 notification.flags |= Notification.FLAG_INSISTENT;
         mNotificationManager.notify(notifyId, notification);  
    }
    
    /**
     * 初始化Service
     */
    private void initService(){
        
        // Must come before showProgressNotify, which posts through this manager.
        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
 
    }

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Runs on every start command, so each start rebuilds the builder and reposts the 0%
		// notification.
		initService();
		initNotify();
		showProgressNotify();
		/* 判断SD Card是否已挂载 */
		String storageState = Environment.getExternalStorageState();
		File file = null;
		// When storage is not mounted, updateDir keeps its previous value (null on first start)
		// and that is what run() passes to the downloader.
		if (Environment.MEDIA_MOUNTED.equals(storageState)) {
			updateDir = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/Ralrino");
			updateFile = new File(updateDir.getPath(), "ralrino");
			try {
				if (!updateDir.exists()) {
					updateDir.mkdirs();
				} else {
					// The old files are deleted only when no download is running, so a repeated
					// start cannot remove a partly written file.
					if (!isrun) {
						File[] tempFiles = updateDir.listFiles();
						for (int i = 0; tempFiles != null && i < tempFiles.length; i++) {
							file = tempFiles[i];
							file.delete();
						}
					}
				}
				if (!updateFile.exists()) {
					updateFile.createNewFile();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		// Only one worker thread at a time; later start commands during a download just refresh
		// the notification.
		if (!isrun) {
			isrun = true;
			new Thread(this).start();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public void run() {
		try {
			// The downloader is built on the worker thread, and the handler and listener read this
			// field afterwards.
			wcFileDownloader = new WcFileDownloader(getApplicationContext(), UpdateServce.ApkUrl,
					updateDir, 1);
			Message message = handler.obtainMessage(0);
			handler.sendMessage(message);
			// Blocks this thread until the download ends, calling wdlplistener with the running
			// size.
			wcFileDownloader.download(wdlplistener);
		} catch (Exception e) {
			// A failed download lets the next start command try again.
			isrun = false;
			e.printStackTrace();
		}

	}
	public void installApk() {
		File apkFile = wcFileDownloader.getSavefile();
		// An APK whose package name or signatures differ from the installed app is deleted and
		// never offered for install.
		if (!hasSameSignature(apkFile)) {
			apkFile.delete();
			stopSelf();
			return;
		}
		Uri uri = Uri.fromFile(apkFile);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri,
				"application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		stopSelf();
	}

	/**
	 * Returns true only if the archive parses, declares this app's package name, and has a
	 * signature array equal element by element to the installed one. A null or empty signature
	 * array, or any exception, gives false.
	 */
	private boolean hasSameSignature(File apkFile) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(),
					PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed.signatures == null) {
				return false;
			}
			return getPackageName().equals(archive.packageName)
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
