package com.ralrino.android.nethelper;

import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.ralrino.android.LoginActivity;
import com.ralrino.android.bean.AuthLoginBean;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat sign-in once WXEntryActivity has WeChat's answer: the answer's code is exchanged at
 * WeChat for an access token and openid, the user's WeChat profile is read, and the app signs in
 * with it through AuthLoginHelper on the LoginActivity, as after a QQ or Weibo sign-in. Starting
 * is making the task; a failure closes the "登录中..." dialog with a toast.
 */
public class GetWXInfoTask {

	private static final String APP_ID = "YOUR_WECHAT_APP_ID";
	private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
	private static final String URL_ACCESS_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token";
	private static final String URL_USER_INFO = "https://api.weixin.qq.com/sns/userinfo";

	private RequestQueue queue;
	private LoginActivity activity;

	public GetWXInfoTask(RequestQueue queue, SendAuth.Resp resp, LoginActivity activity) {
		this.queue = queue;
		this.activity = activity;
		getAccessToken(resp.code);
	}

	private void getAccessToken(String code) {
		send(URL_ACCESS_TOKEN + "?appid=" + encode(APP_ID) + "&secret=" + encode(APP_SECRET)
				+ "&code=" + encode(code) + "&grant_type=authorization_code",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						JSONObject obj = parse(response);
						// A refused code comes back as {"errcode":..,"errmsg":..}.
						if (obj == null || obj.isNull("access_token") || obj.isNull("openid")) {
							fail();
						} else {
							getUserInfo(obj.optString("access_token"), obj.optString("openid"));
						}
					}
				});
	}

	private void getUserInfo(String accessToken, final String openid) {
		send(URL_USER_INFO + "?access_token=" + encode(accessToken) + "&openid=" + encode(openid),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						JSONObject obj = parse(response);
						if (obj == null || obj.isNull("openid")) {
							fail();
							return;
						}
						AuthLoginBean authLoginBean = new AuthLoginBean();
						authLoginBean.setNickname(obj.optString("nickname"));
						authLoginBean.setIcon(obj.optString("headimgurl"));
						// WeChat: 1 man, 2 woman, 0 unknown; the app sends 1 for a man and 2 otherwise.
						authLoginBean.setSex(obj.optInt("sex") == 1 ? 1 : 2);
						authLoginBean.setProvince(obj.optString("province"));
						authLoginBean.setCity(obj.optString("city"));
						authLoginBean.setUnionid(obj.isNull("unionid") ? openid : obj.optString("unionid"));
						activity.startNetWork(new AuthLoginHelper(activity, authLoginBean), false);
					}
				});
	}

	/**
	 * A GET whose reply is read as UTF-8 whatever the reply's content type says.
	 */
	private void send(String url, Response.Listener<String> listener) {
		StringRequest request = new StringRequest(Request.Method.GET, url, listener,
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						fail();
					}
				}) {
			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				try {
					return Response.success(new String(response.data, "UTF-8"),
							HttpHeaderParser.parseCacheHeaders(response));
				} catch (UnsupportedEncodingException e) {
					return Response.error(new VolleyError(e));
				}
			}
		};
		request.setShouldCache(false);
		queue.add(request);
	}

	private JSONObject parse(String response) {
		try {
			return new JSONObject(response);
		} catch (JSONException e) {
			return null;
		}
	}

	private String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	private void fail() {
		activity.dismissLoadingDialog();
		Toast.makeText(activity, "微信授权失败", Toast.LENGTH_LONG).show();
	}
}
