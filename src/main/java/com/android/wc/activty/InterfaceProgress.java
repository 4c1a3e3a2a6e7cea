package com.android.wc.activty;

/**
 * The owner of a request's progress: an activity or fragment that covers its page while a request
 * runs and shows a failure cover with a message when it fails.
 */
public interface InterfaceProgress {

	/**
	 * Covers the page with a message; status is an ErrorInfo code (ErrorInfo.LOADINGDATA while
	 * loading). A tap on a failure cover calls onNetWorkClick(view, status).
	 */
	public void addNetWorkCoverView(String msg, int status);

	public void removeNetWorkCoverView();

}
