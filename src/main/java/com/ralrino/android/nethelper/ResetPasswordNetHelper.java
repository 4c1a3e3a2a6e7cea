/*
 * Changes the account password from an old value to a new one, both fixed at construction. They
 * are sent as one JSON text parameter. The reply reaches ResetPasswordConfirmActivity only when
 * the base check returns false.
 */
package com.ralrino.android.nethelper;

import com.ralrino.android.LoveBaseActivity;
import com.ralrino.android.ResetPasswordConfirmActivity;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置 密码
 */
public class ResetPasswordNetHelper extends RalriNoNetHeper<ResultBean> {
	private LoveBaseActivity activity;
	private String oldPassword;
	private String newPassword;
	public ResetPasswordNetHelper(LoveBaseActivity baseActivity, String oldPassword,String newPassword) {
		super(baseActivity);
		this.activity = baseActivity;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		JSONObject object = new JSONObject();
		try {
			// The new password goes under pass and the old one under oldpass; swapping these keys
			// would reverse the change.
			object.put("pass", newPassword);
			object.put("oldpass", oldPassword);
		} catch (JSONException e) {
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
	public boolean requestData(ResultBean model) {

		boolean isError = super.requestData(model);

		// Unlike the question helpers, the base result here decides whether the callback runs and
		// is returned as is. For example, a true from the base skips setPasswordSuccess and
		// returns true.
		if (!isError&&activity instanceof ResetPasswordConfirmActivity) {
			((ResetPasswordConfirmActivity)activity).setPasswordSuccess(model);
		}

		return isError;
	}

	@Override
	public String initServerUrl() {
		return "https://api.example/ralrino/app/user/updatepass";
	}

}
