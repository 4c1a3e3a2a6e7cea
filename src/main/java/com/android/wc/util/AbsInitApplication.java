/*
 * Holds process-wide static settings that any code can read or overwrite. Building a subclass
 * replaces CACHE_PATH and isDebug with what initCachePath and initIsDebug return. AppApplication
 * writes SAMULATION and isDebug directly instead.
 */
package com.android.wc.util;

import android.os.Environment;

public abstract  class AbsInitApplication {
	
	/**
	 * 是否为模拟模式
	 */
	public  static boolean   SAMULATION  = false;
	
	
	/**
	 * 缓存路径
	 */
	public  static String    CACHE_PATH = Environment.getExternalStorageDirectory()+"/cache/";
	
	/**
	 * 是否显示log
	 */
	public  static boolean   isDebug     = true ;
	
	/**
	 * 线程池个数
	 */
	public   static  int     taskCount   = 20;
	
	public static int BackKeyCount = 0;
	
	
	/**
	 * 指示当前是否在使用activitymanger
	 */
	public  static   boolean isUseActivityManager = true;
	
	
	/**
	 * 日间模式
	 */
	public static int  LIGHTMODELID  = 1000;
	
	
	
	
	
	/**
	 * 初始化缓存路径和 debug
	 */
	public AbsInitApplication() {
		 // Both hooks run before the subclass's own field initializers, so they must not read its
		 // instance fields.
		 CACHE_PATH = initCachePath();
		 isDebug    = initIsDebug();
	}
	/**
	 * 初始化缓存路径
	 * @return
	 */
	public abstract String   initCachePath();
	
	
	/**
	 * 初始化 debug
	 * @return
	 */
	public  boolean initIsDebug()
	{
		return  true;
	};
	
	
	

}
