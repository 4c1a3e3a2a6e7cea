/*
 * Sends one email value to the user-info update URL, wrapped as JSON under an empty-string
 * parameter key, with headers built from the inherited baseActivity. The result goes to an
 * optional NetRequestCallback rather than to a specific activity.
 */
package com.ralrino.android.nethelper;

import com.ralrino.android.LoveBaseActivity;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定邮箱
 * 
 */
public class BindEmailNetHelper extends RalriNoNetHeper<ResultBean> {
	private String email;
	private NetRequestCallback mCallback;

	public BindEmailNetHelper(LoveBaseActivity activity, String email,
			NetRequestCallback callback) {
		super(activity);
		this.email = email;
		this.mCallback = callback;
	}

	@Override
	public String initServerUrl() {
		return "https://api.example/app/user/updateinfo";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> parameter = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("email", email);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		parameter.put("", jsonObject.toString());
		return parameter;
	}

	@Override
	public HashMap<String, String> getHeaders() {
		// baseActivity is inherited from the superclass; this class does not set it.
		HttpHeadDataInfo info = HttpHeadDataInfo
				.getHttpHeadataInfo(baseActivity);
		return info.createdHeaHashMap("", false);
	}

	@Override
	public boolean requestData(ResultBean baseBean) {
		super.requestData(baseBean);
		// With a null callback only super.requestData handles the result. The flag passed is
		// always false.
		if (mCallback != null) {
			mCallback.onRequestCallback(baseBean, false);
		}
		return false;
	}

}
