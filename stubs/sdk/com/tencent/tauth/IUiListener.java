/*
 * Stand-in for the Tencent QQ open SDK, which no registry serves (the real one is not to be
 * had); written from the app's calls, with only the members the app uses.
 */
package com.tencent.tauth;

/**
 * Outcome of a QQ sign-in, profile read or share.
 */
public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
