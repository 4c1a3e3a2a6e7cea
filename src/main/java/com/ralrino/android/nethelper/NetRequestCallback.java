/*
 * Receives a list result and whether it was a first-page refresh.
 */
package com.ralrino.android.nethelper;

import com.ralrino.android.bean.ResultBean;

public interface NetRequestCallback {
	public <T> void onRequestCallback(ResultBean<T> result, boolean isRefresh);
}
