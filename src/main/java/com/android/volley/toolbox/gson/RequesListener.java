package com.android.volley.toolbox.gson;

import com.android.volley.Response;

/**
 * Receives both the parsed reply and the error of a GsonRequest. onResponse does nothing by
 * default, so subclasses may call super.onResponse; onErrorResponse must be written.
 */
public abstract class RequesListener<T> implements Response.Listener<T>, Response.ErrorListener {

	@Override
	public void onResponse(T response) {
	}
}
