/*
 * Sends one phone number to the bind-phone URL as JSON stored under an empty-string parameter key,
 * with headers from the inherited baseActivity. Like BindEmailNetHelper, it reports the result
 * through an optional NetRequestCallback instead of calling an activity.
 */
package com.ralrino.android.nethelper;

import com.ralrino.android.LoveBaseActivity;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneNetHelper extends RalriNoNetHeper<ResultBean> {
	private String phone;
	private NetRequestCallback mCallback;

	public BindPhoneNetHelper(LoveBaseActivity activity, String phone,
			NetRequestCallback callback) {
		super(activity);
		this.phone = phone;
		this.mCallback = callback;
	}

	@Override
	public String initServerUrl() {
		return "https://api.example/app/user/binMobilePhone";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> parameter = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		try {
			// The server receives the value under the key "phone".
			jsonObject.put("phone", phone);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		parameter.put("", jsonObject.toString());
		return parameter;
	}

	@Override
	public HashMap<String, String> getHeaders() {
		HttpHeadDataInfo info = HttpHeadDataInfo
				.getHttpHeadataInfo(baseActivity);
		return info.createdHeaHashMap("", false);
	}

	@Override
	public boolean requestData(ResultBean baseBean) {
		super.requestData(baseBean);
		// A null callback means the caller gets no notification.
		if (mCallback != null) {
			mCallback.onRequestCallback(baseBean, false);
		}
		return false;
	}

}
