/*
 * Sends an account and password as one JSON string to the login endpoint. The raw ResultBean goes
 * to LoginActivity when that is the host; other hosts receive nothing. The body is rebuilt on each
 * initParameter call, bypassing the base class's cache.
 */
package com.ralrino.android.nethelper;

import com.android.wc.activty.BaseActivity;
import com.ralrino.android.LoginActivity;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginNetHelper extends RalriNoNetHeper<ResultBean> {

	private BaseActivity activity;
	private String emailphone, password, type;

	public LoginNetHelper(BaseActivity activity, String type, String name,
			String pwd) {
		super(activity);
		this.activity = activity;
		this.type = type;
		this.emailphone = name;
		this.password = pwd;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<>();
		JSONObject obj = new JSONObject();
		try {
			// A null account or password is dropped by org.json's put, so the key is omitted
			// rather than sent as null.
			obj.put("account", emailphone);
			obj.put("pass", password);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.put("", obj.toString());
		return params;
	}
	
	@Override
	public HashMap<String, String> getHeaders() {
		return HttpHeadDataInfo.getHttpHeadataInfo(activity)
				.createdHeaHashMap("", false);
	}
	
	@Override
	public boolean requestData(ResultBean model) {
		// The base outcome is ignored, and false is always returned.
		super.requestData(model);
		if(activity instanceof LoginActivity){
			((LoginActivity)activity).loginResult(model);
		}
		return false;
	}

	@Override
	public String initServerUrl() {
		return "https://api.example/app/user/login";
	}

}
