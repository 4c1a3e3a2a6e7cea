/*
 * Application subclass set up once per process. onCreate starts JPush, loads HTTP header data,
 * stores itself for getApp, initializes GlobalConfig and copies URLConstantUtil.isDebug into the
 * AbsInitApplication flags. It also lazily owns one SQLHelper and keeps a key-to-ArticleBean map
 * where callers store articles under keys from getKey.
 */
package com.ralrino.android;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.android.wc.util.AbsInitApplication;
import com.ralrino.android.bean.ArticleBean;
import com.ralrino.android.db.SQLHelper;
import com.ralrino.android.util.HttpHeadDataInfo;
import com.ralrino.android.util.URLConstantUtil;
import com.ralrino.tool.GlobalConfig;

import java.util.HashMap;

public class AppApplication extends Application {
	private static AppApplication mAppApplication;
	private SQLHelper sqlHelper;

	@Override
	public void onCreate() {
		super.onCreate();
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
		HttpHeadDataInfo.getHttpHeadataInfo(this);
		// getApp returns null until this line has run.
		mAppApplication = this;
		// the com.ralrino classes outside this package read the application context from GlobalConfig
		GlobalConfig.instance().init(this);

		// Both flags take the same value, so YKLog output is on exactly when
		// URLConstantUtil.isDebug is true.
		AbsInitApplication.SAMULATION = URLConstantUtil.isDebug;
		AbsInitApplication.isDebug = URLConstantUtil.isDebug;
	}

	public static AppApplication getApp() {
		return mAppApplication;
	}

	public SQLHelper getSQLHelper() {
		// Created on the first call and reused after that; onTerminate closes it only if it was
		// created.
		if (sqlHelper == null) {
			sqlHelper = new SQLHelper(mAppApplication);
		}
		return sqlHelper;
	}

	@Override
	public void onTerminate() {
		if (sqlHelper != null) {
			sqlHelper.close();
		}
		super.onTerminate();
	}

	/**
	 * Entries stay until removNewsBean or clearNewsBean removes them, so each stored key should be
	 * removed when done.
	 */
	private HashMap<String, ArticleBean> currentNewsBean = new HashMap<String, ArticleBean>(
			0);

	public ArticleBean getkeyNewsBean(String key) {
		return currentNewsBean.get(key);
	}

	public void savakeyNewsBean(String key, ArticleBean bean) {
		currentNewsBean.put(key, bean);
	}

	public void removNewsBean(String key) {
		currentNewsBean.remove(key);
	}

	private int keyCount = 0;

	/**
	 * Each call gives a new key, for example "0Key", then "1Key", so a key still in use is never
	 * handed out again.
	 */
	public String getKey() {
		return keyCount++ + "Key";
	}

	public void clearNewsBean() {
		currentNewsBean.clear();
	}
}
