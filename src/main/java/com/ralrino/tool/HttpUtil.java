/*
 * Static helpers for HTTP calls over two stacks: HttpURLConnection, set up by buildConnection and
 * used by the GET, POST, length and download methods, and Apache HttpClient, set up by buildClient
 * and used by the two client methods at the end. Both stacks send the same headers: the user agent
 * from GlobalConfig, GBK accept-charset, gzip or deflate encoding, a form content type, and the
 * cookie when one is given. GET helpers fold parameters into the query string through encodeUrl.
 * The Strive variants repeat getRequest or postRequest until the reply parses as JSON. Each call
 * opens its own connection or client, and most failures are logged through LogOut and returned as
 * "", null, false or -1.
 */
package com.ralrino.tool;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.protocol.ResponseContentEncoding;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpUtil {

	/**
	 * Milliseconds (5000), used as both the connect and the read timeout by buildClient and
	 * buildConnection.
	 */
	public static final int TIMEOUT = 5 * 1000;

	/**
	 * Returns the given map as is, or a new empty HashMap when it is null, so the caller gets a
	 * non-null map.
	 */
	public static Map<String, String> buildYCHDParams(Map<String, String> params) {
		if (params == null)
			params = new HashMap<String, String>();
		
		return params;
	}

	/**
	 * Creates a fresh DefaultHttpClient on each call, and both of its timeouts come from TIMEOUT.
	 */
	private static HttpClient buildClient(String cookie, String backupUrl) {
		BasicHttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);

		// Sent with every request as its headers.
		List<Header> headers = new ArrayList<Header>();
		headers.add(new BasicHeader("User-Agent", GlobalConfig.instance().getUserAgent()));
		headers.add(new BasicHeader("Accept-Charset", "GBK"));
		headers.add(new BasicHeader("Accept-Encoding", "gzip,deflate"));

		// API levels above ICE_CREAM_SANDWICH_MR1 (15) send Connection: close, so the socket is
		// not kept for reuse after the reply; older levels send no Connection header here.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
			headers.add(new BasicHeader("Connection", "close"));

		headers.add(new BasicHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8"));
		headers.add(new BasicHeader("Accept", "*/*"));
		// The Cookie header is added only for a non-empty cookie, and TextUtils.isEmpty treats
		// null and "" alike.
		if (!TextUtils.isEmpty(cookie))
			headers.add(new BasicHeader("Cookie", cookie));
		params.setParameter(ClientPNames.DEFAULT_HEADERS, headers);
		DefaultHttpClient httpClient = new DefaultHttpClient(params);
		// unzips the replies that the Accept-Encoding above lets the server compress
		httpClient.addResponseInterceptor(new ResponseContentEncoding());

		return httpClient;
	}

	/**
	 * Opens the connection without connecting it and sets no method, so callers choose GET or POST
	 * and call connect themselves. The headers match buildClient's. If the URL is malformed or
	 * opening fails, the exception is swallowed and null is returned. The caller's first call on
	 * that null then throws a NullPointerException, which the caller's own catch turns into a
	 * failed result.
	 */
	public static HttpURLConnection buildConnection(String url, String cookie, String backupUrl) {
		HttpURLConnection conn = null;
		try {
			URL realUrl = new URL(url);
			conn = (HttpURLConnection) realUrl.openConnection();
			conn.setRequestProperty("User-Agent", GlobalConfig.instance().getUserAgent());
			conn.setRequestProperty("Accept-Charset", "GBK");
			conn.setRequestProperty("Accept-Encoding", "gzip,deflate");

			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				conn.setRequestProperty("Connection", "close");
			}
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			conn.setRequestProperty("Accept", "*/*");
			if (!TextUtils.isEmpty(cookie)) {
				conn.setRequestProperty("Cookie", cookie);
			}
			// Connect and read timeouts, each 5000 ms.
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			// With caching off, every call reaches the server instead of being answered from a
			// stored response.
			conn.setUseCaches(false);
		} catch (Exception e) {
		}
		return conn;
	}

	/**
	 * Encodes the parameters as a URL query string.
	 * 
	 * @param params
	 *            Parameters to encode
	 * @return a string representation of the parameters
	 */
	private static String encodeUrl(Map<String, String> params) {
		// A null or empty map gives "". Otherwise each pair is URL-encoded as UTF-8 and prefixed
		// with "&", in the map's iteration order. For example, {q:"a b", n:"1"} can build
		// "&q=a+b&n=1", which becomes "q=a+b&n=1" once the leading "&" is cut.
		String ret = "";
		if (params != null) {
			try {
				for (Map.Entry<String, String> entry : params.entrySet())
					ret += "&" + URLEncoder.encode(entry.getKey(), "UTF-8") + "=" + URLEncoder.encode(entry.getValue(), "UTF-8");
				if (ret.length() > 1)
					ret = ret.substring(1);
			} catch (Exception e) {
			}
		}
		return ret;
	}

	/**
	 * Returns the Content-Length the server reports for a GET to url without reading the body,
	 * because getContentLength connects implicitly. It gives -1 when the header is absent or when
	 * anything throws.
	 */
	public static int getRequestLength(String url) {
		HttpURLConnection conn = null;
		int length = -1;
		try {
			URL realUrl = new URL(url);
			conn = (HttpURLConnection) realUrl.openConnection();
			conn.setDoInput(true);
			// no body: a GET, which output would turn into a POST
			conn.setDoOutput(false);
			length = conn.getContentLength();
		} catch (Exception e) {
			LogOut.trace("Error while getting length of file " + url, e);
		} finally {
			if (conn != null)
				try {
					conn.disconnect();
				} catch (Exception e) {
					LogOut.trace("Error while disconnect HttpURLConnection");
				}
		}
		return length;
	}

	/**
	 * Sends a GET request, retrying with growing delays until the response is
	 * valid JSON.
	 * 
	 * @param url
	 *            request address
	 * @return the JSON text, or an empty string if none was received
	 */
	public static String getRequestStrive(String url, Map<String, String> params) {
		return getRequestStrive(url, params, null, null);
	}

	public static String getRequestStrive(String url, Map<String, String> params, String cookie) {
		return getRequestStrive(url, params, cookie, null);
	}

	/**
	 * Makes one request and then, while the reply parses as neither a JSON array nor a JSON
	 * object, up to three more, waiting 1000, 2000 and then 4000 ms before each. That is at most
	 * four requests and about seven seconds of waiting. A null reply from getRequest fails both
	 * checks like any other non-JSON text, and a reply still not JSON after the retries becomes
	 * "".
	 */
	public static String getRequestStrive(String url, Map<String, String> params, String cookie, String backupUrl) {
		String jsonString = "";
		// locker is a new local object that no other code can notify, so wait(wTime) acts as a
		// timed sleep. An interrupt is swallowed, and the next attempt then starts early.
		final Object locker = new Object();
		try {
			jsonString = getRequest(url, params, cookie, backupUrl);
			long wTime = 1000;
			for (int i = 0; i < 3 && (!JSONUtil.isValidJSONArray(jsonString) && !JSONUtil.isValidJSONObject(jsonString)); i++) {
				try {
					synchronized (locker) {
						locker.wait(wTime);
					}
				} catch (Exception e) {
				}
				// Doubling gives 1000, 2000 and then 4000 ms. The fourth value, 8000, is computed
				// but never waited on, because the loop ends after three retries.
				wTime = wTime * 2;
				jsonString = getRequest(url, params, cookie, backupUrl);
			}
			if (!JSONUtil.isValidJSONArray(jsonString) && !JSONUtil.isValidJSONObject(jsonString)) {
				jsonString = "";
			}
		} catch (Exception e) {
		}
		return jsonString;
	}

	public static String postRequestStrive(String url, Map<String, String> params) {
		return postRequestStrive(url, params, null);
	}

	/**
	 * Uses the same retry schedule as getRequestStrive but over postRequest, so one POST may be
	 * sent up to four times. postRequest returns "" on failure, and the JSON checks reject it.
	 */
	public static String postRequestStrive(String url, Map<String, String> params, String cookie) {
		String jsonString = "";
		final Object locker = new Object();
		try {
			jsonString = postRequest(url, params, cookie);
			long wTime = 1000;
			for (int i = 0; i < 3 && (!JSONUtil.isValidJSONArray(jsonString) && !JSONUtil.isValidJSONObject(jsonString)); i++) {
				try {
					synchronized (locker) {
						locker.wait(wTime);
					}
				} catch (Exception e) {
				}
				wTime = wTime * 2;
				jsonString = postRequest(url, params, cookie);
			}
			if (!JSONUtil.isValidJSONArray(jsonString) && !JSONUtil.isValidJSONObject(jsonString)) {
				jsonString = "";
			}
		} catch (Exception e) {
		}
		return jsonString;
	}

	/**
	 * Runs a GET on the fully built url and reads the body only for a 200 reply. Any other status
	 * leaves the result as "", while an exception sets it to null.
	 */
	private static String getRequestwithCookie(String url, String cookie, String backupUrl) {
		BufferedReader bin = null;
		HttpURLConnection conn = null;
		String result = "";
		try {
			conn = buildConnection(url, cookie, backupUrl);

			conn.setRequestMethod("GET");
			conn.connect();

			int status = conn.getResponseCode();
			if (HttpURLConnection.HTTP_OK == status) {
				// A Content-Encoding that names gzip means the body is unzipped here before
				// decoding. Every body is decoded as GBK, whatever charset the server declares.
				String encodString = conn.getContentEncoding();
				if (encodString != null && encodString.contains("gzip"))
					bin = new BufferedReader(new InputStreamReader(new GZIPInputStream(conn.getInputStream()), "GBK"));
				else
					bin = new BufferedReader(new InputStreamReader(conn.getInputStream(), "GBK"));

				String line;
				// readLine drops line terminators, so lines are joined with nothing between them:
				// "a\nb" becomes "ab".
				while ((line = bin.readLine()) != null)
					result += line;
			}
		} catch (Exception e) {
			result = null;
			LogOut.trace("Error while get request " + url, e);
		} finally {

			if (bin != null)
				try {
					bin.close();
				} catch (IOException e) {
					LogOut.trace("Error while closing inputstream");
				}

			if (conn != null)
				try {
					conn.disconnect();
				} catch (Exception e) {
					LogOut.trace("Error while disconnect HttpURLConnection");
				}
		}

		return result;
	}

	public static String getRequest(String url, Map<String, String> params) {
		return getRequest(url, params, null, null);
	}

	public static String getRequest(String url, Map<String, String> params, String cookie, String backupUrl) {
		if (url == null) {
			return "";
		}
		if (params == null) {
			params = new HashMap<String, String>();
		}
		String param = encodeUrl(params);
		if (!TextUtils.isEmpty(param)) {
			if (url.contains("?"))
				url += "&" + param;
			else
				url += "?" + param;
		}
		return getRequestwithCookie(url, cookie, backupUrl);
	}

	public static String postRequest(String url, Map<String, String> rawParams) {
		return postRequest(url, rawParams, null);
	}

	/**
	 * Posts rawParams as a form body over a connection from buildConnection; with a null or empty
	 * map it calls connect and writes nothing. The reply is read as in getRequestwithCookie
	 * (gzip-aware, decoded as GBK, lines joined), but here both a non-200 status and an exception
	 * yield "".
	 */
	public static String postRequest(String url, Map<String, String> rawParams, String excookie) {

		String result = "";
		BufferedReader bin = null;
		HttpURLConnection conn = null;
		try {
			conn = buildConnection(url, excookie, null);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");

			// Encode the parameters as the request body
			if (null != rawParams && !rawParams.isEmpty()) {
				byte[] postData = null;
				try {
					StringBuilder buffer = new StringBuilder();
					for (Map.Entry<String, String> entry : rawParams.entrySet()) {
						// Keys are written as given and only values are URL-encoded as UTF-8, so
						// keys must already be URL-safe. Each pair ends with '&'.
						buffer.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8")).append('&');
					}
					// Drops the trailing '&': {a:"1"} builds "a=1&" and sends "a=1". getBytes()
					// then uses the platform default charset.
					if (buffer.length() > 1)
						buffer.deleteCharAt(buffer.length() - 1);

					postData = buffer.toString().getBytes();
				} catch (Exception e) {
				}

				// connect runs before the output stream is requested. If building the body threw,
				// postData stays null and no body is written.
				conn.connect();
				if (postData != null) {
					OutputStream out = null;
					OutputStream os = null;
					try {
						// Send the post data
						out = conn.getOutputStream();
						os = new DataOutputStream(new BufferedOutputStream(conn.getOutputStream()));
						os.write(postData);
						os.flush();
					} catch (Exception e) {
						LogOut.trace("error happen when post data", e);
					} finally {
						if (os != null)
							os.close();
						if (out != null)
							out.close();
					}

				}
			} else {
				conn.connect();
			}

			// Checking the response
			int status = conn.getResponseCode();
			if (HttpURLConnection.HTTP_OK == status) {
				String encodString = conn.getContentEncoding();
				if (encodString != null && encodString.contains("gzip"))
					bin = new BufferedReader(new InputStreamReader(new GZIPInputStream(conn.getInputStream()), "GBK"));
				else
					bin = new BufferedReader(new InputStreamReader(conn.getInputStream(), "GBK"));
				String line;
				while ((line = bin.readLine()) != null)
					result += line;
			}
		} catch (Exception e) {
			LogOut.trace("Error while post request " + url, e);
			result = "";
		} finally {
			if (bin != null)
				try {
					bin.close();
				} catch (IOException e) {
					LogOut.trace("Error while closing inputstream");
				}
			if (conn != null)
				try {
					conn.disconnect();
				} catch (Exception e) {
					LogOut.trace("Error while disconnect HttpURLConnection");
				}
		}
		return result;
	}

	/**
	 * Streams the body of a GET into filePath, creating or overwriting the file. The result is
	 * true only when the byte count equals the reported Content-Length, so a missing length (-1)
	 * or a short read gives false, and a logged exception also gives false. Nothing deletes the
	 * file afterwards, so a partial file can remain.
	 */
	public static boolean download(String url, String filePath) {

		HttpURLConnection conn = null;
		InputStream is = null;
		BufferedInputStream bis = null;
		FileOutputStream fos = null;
		boolean result = false;
		try {
			URL realUrl = new URL(url);
			conn = (HttpURLConnection) realUrl.openConnection();

			conn.setDoInput(true);
			// no body: a GET, which output would turn into a POST
			conn.setDoOutput(false);

			int fileSize = conn.getContentLength();
			is = conn.getInputStream();
			bis = new BufferedInputStream(is);
			byte[] buffer = new byte[1024];
			fos = new FileOutputStream(new File(filePath));

			int len = 0;
			int total = 0;
			// Copies in 1024-byte chunks until read returns -1, adding each chunk to total for the
			// length check.
			while (-1 != (len = bis.read(buffer))) {
				fos.write(buffer, 0, len);
				total += len;
			}
			// A Content-Length of 2048 with 2048 bytes written gives true, while 1500 bytes
			// written gives false.
			if (fileSize == total) {
				result = true;
			} else {
				result = false;
			}
		} catch (Exception e) {
			LogOut.trace("Error while download file " + url, e);
		} finally {
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
					LogOut.trace("Error while closing inputstream");
				}
			if (bis != null)
				try {
					bis.close();
				} catch (IOException e) {
					LogOut.trace("Error while closing bis");
				}
			if (fos != null)
				try {
					fos.close();
				} catch (IOException e) {
					LogOut.trace("Error while closing fos");
				}
			if (conn != null)
				try {
					conn.disconnect();
				} catch (Exception e) {
					LogOut.trace("Error while disconnect HttpURLConnection");
				}
		}
		return result;
	}

	/**
	 * Sends a POST request through HttpClient.
	 * 
	 * @param url
	 *            request address
	 * @param rawParams
	 *            form parameters
	 * @param cookie
	 *            cookie for the request
	 * @return the trimmed response body, or null on failure
	 */
	public static String postRequesFromHttpClient(String url, Map<String, String> rawParams, String cookie, String backupUrl) {
		// Sends a POST through a fresh client from buildClient. rawParams must be non-null because
		// its keys are read before the try. The body is form-encoded in GBK, unlike postRequest's
		// UTF-8 values. A 200 reply is decoded by EntityUtils using the reply's charset, falling
		// back to ISO-8859-1, and returned trimmed; other statuses and exceptions give null.
		HttpClient httpClient = buildClient(cookie, backupUrl);
		HttpPost post = new HttpPost(url);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (String key : rawParams.keySet()) {
			params.add(new BasicNameValuePair(key, rawParams.get(key)));
		}
		try {
			HttpEntity entity = new UrlEncodedFormEntity(params, "GBK");
			post.setEntity(entity);
			HttpResponse httpResponse = httpClient.execute(post);
			if (httpResponse.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
				String result = EntityUtils.toString(httpResponse.getEntity());
				return result.trim();
			}
		} catch (Exception e) {
			LogOut.trace("Error while postRequest" + url, e);
		}

		return null;
	}

	/**
	 * Sends a GET request through HttpClient.
	 * 
	 * @param url
	 *            request address
	 * @param params
	 *            query parameters
	 * @param cookie
	 *            cookie for the request
	 * @param backupUrl
	 * @return the trimmed response body, or null on failure
	 */
	public static String getRequestFromClient(String url, Map<String, String> params, String cookie, String backupUrl) {
		// The query is always joined with "?", so url must not already carry one. A null or empty
		// params map leaves url unchanged.
		String param = encodeUrl(params);
		if (!TextUtils.isEmpty(param))
			url += "?" + param;

		try {
			HttpGet get = new HttpGet(url);
			HttpClient httpClient = buildClient(cookie, backupUrl);
			HttpResponse httpResponse = httpClient.execute(get);
			// Any status other than 200 falls through to null, as does a logged exception.
			if (httpResponse.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
				String result = EntityUtils.toString(httpResponse.getEntity());
				return result.trim();
			}
		} catch (Exception e) {
			LogOut.trace("Error while getRequest" + url, e);
		}
		return null;
	}
}
