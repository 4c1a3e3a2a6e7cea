package com.ralrino.android.util;

import android.app.Dialog;
import android.view.View;

/**
 * Handlers get the dialog itself and decide when to dismiss it.
 */
public interface DialogMyEvent {
	/**
	 * OnclickListener
	 * @param v 当前组件View
	 * @param which 点击组件的值  如果没有定则为-1
	 * @param dialog 点击后Dialog对象,用于用户执行dialog.cancel
	 */
	public void onClikEvent(View v,int which,Dialog dialog);
}
