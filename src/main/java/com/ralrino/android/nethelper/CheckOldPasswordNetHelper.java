/*
 * Sends the current password to the password-verification URL as JSON under an empty-string
 * parameter key. If the base handling does not claim the response, the result is passed to
 * ResetPasswordActivity.checkPasswordSuccess.
 */
package com.ralrino.android.nethelper;

import com.ralrino.android.LoveBaseActivity;
import com.ralrino.android.ResetPasswordActivity;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查旧密码是否正确
 * 
 */
public class CheckOldPasswordNetHelper extends RalriNoNetHeper<ResultBean> {
	private String password;
	private LoveBaseActivity activity;

	public CheckOldPasswordNetHelper(LoveBaseActivity activity, String pwd) {
		super(activity);
		this.activity = activity;
		this.password = pwd;
	}

	@Override
	public String initServerUrl() {
		return "https://api.example/app/user/updateverpass";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> parameter = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		try {
			// The password is sent under the key "pass".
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
		// Whether the activity is notified depends on this flag: when super returns true, the
		// activity is skipped and true is returned.
		boolean handled = super.requestData(baseBean);
		if (!handled) {
			if (activity instanceof ResetPasswordActivity) {
				((ResetPasswordActivity) activity).checkPasswordSuccess(baseBean);
			}
		}
		return handled;

	}

}
