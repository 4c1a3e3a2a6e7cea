package com.android.volley.toolbox.gson;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

/**
 * Volley request whose reply body is parsed by Gson into T. The type may be generic, e.g.
 * new TypeToken<ResultBean<X>>(){}.getType(). Both the result and errors go to one RequesListener.
 */
public class GsonRequest<T> extends Request<T> {
	private final Gson gson = new Gson();
	private final Type type;
	private final RequesListener<T> listener;

	public GsonRequest(int method, String url, Type type, RequesListener<T> listener) {
		super(method, url, listener);
		this.type = type;
		this.listener = listener;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			// The body is decoded with the charset from Content-Type, or UTF-8 if there is none.
			String json = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			T result = gson.fromJson(json, type);
			return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(T response) {
		if (listener != null) {
			listener.onResponse(response);
		}
	}
}
