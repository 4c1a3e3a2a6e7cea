/*
 * Callback interface whose single method an implementer runs to refresh its data and views.
 */
package com.ralrino.android.nethelper;

/**
 * 更新页面数据和ui的接口
 * 
 * 
 */
public interface ViewUpdateListener {
	public void onUpdateView();
}
