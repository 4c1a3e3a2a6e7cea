package com.android.volley.toolbox.gson;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Creates the request queue used for Gson and image requests.
 */
public class GsonVolley {

	/**
	 * A new queue with Volley's disk cache and default network; it is already started.
	 */
	public static RequestQueue newRequestQueue(Context context) {
		return Volley.newRequestQueue(context);
	}
}
