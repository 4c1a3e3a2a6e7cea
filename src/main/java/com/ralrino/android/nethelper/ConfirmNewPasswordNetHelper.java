/*
 * Sets a new password after a forgotten one by sending a verification code, the account and the
 * new password as JSON under an empty-string parameter key. Headers come from the activity. The
 * result is handed to ConfirmNewPasswordActivity after the base handling.
 */
package com.ralrino.android.nethelper;

import com.android.wc.activty.BaseActivity;
import com.ralrino.android.ConfirmNewPasswordActivity;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认新密码
 * 
 */
public class ConfirmNewPasswordNetHelper extends RalriNoNetHeper<ResultBean> {
	private String account;
	private String password;
	private String code;
	private BaseActivity activity;

	public ConfirmNewPasswordNetHelper(BaseActivity activity, String account,
			String pwd, String code) {
		super(activity);
		this.activity = activity;
		this.account = account;
		this.password = pwd;
		this.code = code;
	}

	@Override
	public String initServerUrl() {
		return "https://api.example/app/sms/forGotUpdatePass";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> parameter = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		try {
			// The keys are "code", "account" and "pass", built from the constructor arguments.
			jsonObject.put("code", code);
			jsonObject.put("account", account);
			jsonObject.put("pass", password);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		parameter.put("", jsonObject.toString());
		return parameter;
	}

	@Override
	public HashMap<String, String> getHeaders() {
		HttpHeadDataInfo info = HttpHeadDataInfo
				.getHttpHeadataInfo(activity);
		return info.createdHeaHashMap("", false);
	}

	@Override
	public boolean requestData(ResultBean baseBean) {
		super.requestData(baseBean);
		// Unlike CheckOldPasswordNetHelper, the activity is called whatever super.requestData
		// returns.
		if (activity instanceof ConfirmNewPasswordActivity) {
			((ConfirmNewPasswordActivity) activity)
					.confirmPasswordResult(baseBean);
		}
		return false;
	}

}
