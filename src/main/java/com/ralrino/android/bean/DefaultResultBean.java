/*
 * Pairs a server reply's status and message with a payload whose type each caller chooses.
 */
package com.ralrino.android.bean;

/**
 * The reply envelope: {"status":1|-1,"message":..,"data":..}.
 */
public class DefaultResultBean<T> {

	private int status;
	private String message;
	private T data;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public T getData() {
		return data;
	}
}
