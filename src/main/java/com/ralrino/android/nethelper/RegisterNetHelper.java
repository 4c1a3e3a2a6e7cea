/*
 * Registers a new account with values fixed at construction. The nickname, account and password
 * are packed into one JSON object, and its text is the single request parameter. The reply is
 * forwarded to registerResult only when the calling activity is a RegisterActivity.
 */
package com.ralrino.android.nethelper;

import com.android.wc.activty.BaseActivity;
import com.ralrino.android.RegisterActivity;
import com.ralrino.android.bean.LoginInfoBean;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 注册
 */
public class RegisterNetHelper extends
		RalriNoNetHeper<ResultBean<LoginInfoBean>> {
	private String type;
	private String nickname;
	private String emailphone;
	private String password;
	private BaseActivity activity;
	public RegisterNetHelper(BaseActivity baseActivity, String nickname,
			String type, String emailphone, String password) {
		super(baseActivity);
		this.activity = baseActivity;
		this.type = type;
		this.nickname = nickname;
		this.emailphone = emailphone;
		this.password = password;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		JSONObject object = new JSONObject();
		try {
			object.put("nickname", nickname);
			// The emailphone value is sent under the key account, and the password under pass.
			object.put("account", emailphone);
			object.put("pass", password);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.put("", object.toString());
		return params;
	}

	@Override
	public HashMap<String, String> getHeaders() {

		return HttpHeadDataInfo.getHttpHeadataInfo(
				activity).createdHeaHashMap("", false);
	}

	@Override
	public boolean requestData(ResultBean<LoginInfoBean> model) {

		super.requestData(model);

		// The base result is discarded. The activity callback runs whatever the base returned, and
		// false is returned in every case.
		if (activity instanceof RegisterActivity) {
			((RegisterActivity)activity).registerResult(model);
		}

		return false;
	}

	@Override
	public String initServerUrl() {
		return "https://api.example/ralrino/app/user/reg";
	}

}
