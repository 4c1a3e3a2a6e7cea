/*
 * Callback contract reporting either a string result or an integer failure code.
 */
package com.ralrino;

public interface RemoteCallback {

	public void success(String result);
	
	public void fail(int code);
	
}
