/*
 * Checked exception whose message lives in its own field; printStackTrace logs that message
 * through YKLog before printing the normal trace.
 */
package com.lanvevan.android.parse;

import com.android.wc.util.YKLog;

/**
 * 自动解析类时，不是标准的HashMap抛出异常
 * 
 * 
 */
public class NotHashMapException extends Exception {
	private static final long serialVersionUID = 1L;
	/**
	 * 存储错误信息
	 */
	private String message;

	public NotHashMapException(String message) {
		this.message = message;
	}

	@Override
	public void printStackTrace() {
		YKLog.e("错误提示：", message);
		super.printStackTrace();
	}

}
