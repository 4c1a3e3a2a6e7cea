/*
 * Builds a Volley string request whose method, URL, form parameters and headers all come from an
 * IConnectNetHelper. Responses are not cached. Each request makes a single attempt with a 15
 * second timeout.
 */
package com.android.volley.toolbox.gson;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.wc.net.IConnectNetHelper;

import java.util.Map;

public class WcRequest extends StringRequest
{
	private IConnectNetHelper connectNetHelper;

	
	public WcRequest(IConnectNetHelper connectNetHelper,Response.Listener<String> listener,
			Response.ErrorListener errorListener)
	{
		super(connectNetHelper.getMethode(), connectNetHelper.initServerUrl(),
				listener, errorListener);
		this.connectNetHelper = connectNetHelper;
		setShouldCache(false);
		// This sets a 15000 ms timeout, 0 retries and a backoff multiplier of 1.0, so a timeout
		// fails the request at once.
		RetryPolicy retryPolicy = new DefaultRetryPolicy(15000,
				0, 1.0f);
		setRetryPolicy(retryPolicy);
	}

	@Override
	protected Map<String, String> getParams()
	{
		if (connectNetHelper != null && connectNetHelper.initParameter() != null
				&& connectNetHelper.initParameter().size() > 0)
		{
			StringBuffer sb = new StringBuffer();
			for (String key : connectNetHelper.initParameter().keySet())
			{
				sb.append(key + ":" + connectNetHelper.initParameter().get(key)
						+ "\n");
			}
			// The helper's map is returned as is. Null or empty maps give null, so no body
			// parameters are sent.
			return connectNetHelper.initParameter();
		}
		return null;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError
	{
		if (connectNetHelper != null && 
			connectNetHelper.getHeaders() != null && 
			connectNetHelper.getHeaders().size() > 0)
			return connectNetHelper.getHeaders();
		// This falls back to Volley's default headers when the helper gives none or an empty map.
		return super.getHeaders();
	}

	@Override
	public String getBodyContentType()
	{
		// The body is the form that Volley encodes from getParams (the JSON under the key "").
		return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
	}

	

}
