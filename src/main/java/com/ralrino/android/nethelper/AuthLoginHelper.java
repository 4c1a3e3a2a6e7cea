/*
 * Posts the profile fields held in an AuthLoginBean to the login URL and hands the response to
 * LoginActivity. The fields are serialised to one JSON string stored under an empty-string key in
 * the parameter map, and headers are built from the activity. A simulation file name is declared,
 * but useSimulationData returns false. A network failure dismisses the activity's loading dialog.
 */
package com.ralrino.android.nethelper;

import com.android.wc.net.ErrorInfo;
import com.ralrino.android.LoginActivity;
import com.ralrino.android.LoveBaseActivity;
import com.ralrino.android.bean.AuthLoginBean;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class AuthLoginHelper extends RalriNoNetHeper<ResultBean> {
	private LoveBaseActivity activity;
	private AuthLoginBean bean;

	public AuthLoginHelper(LoveBaseActivity activity, AuthLoginBean bean) {
		super(activity);
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public String simulationData() {
		return "login.json";
	}

	@Override
	public boolean useSimulationData() {
		return false;
	}

	@Override
	public String initServerUrl() {
		return "https://api.example/app/user/authLogin";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> parameter = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		try {
			// Any exception here, including one from a null bean, is caught and printed, and the
			// JSON is sent with only the fields added before it.
			jsonObject.put("unionid", bean.getUnionid());
			jsonObject.put("nickname", bean.getNickname());
			jsonObject.put("sex", bean.getSex());
			jsonObject.put("province", bean.getProvince());
			jsonObject.put("city", bean.getCity());
			jsonObject.put("icon", bean.getIcon());
			jsonObject.put("regtype", bean.getRegtype());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The whole JSON text is the value, stored under an empty key.
		parameter.put("", jsonObject.toString());
		return parameter;
	}

	@Override
	public HashMap<String, String> getHeaders() {
		HttpHeadDataInfo info = HttpHeadDataInfo.getHttpHeadataInfo(activity);
		return info.createdHeaHashMap("", false);
	}

	@Override
	public boolean requestData(ResultBean baseBean) {
		super.requestData(baseBean);
		// Only a LoginActivity host receives the result; other LoveBaseActivity hosts get nothing
		// beyond super.requestData.
		if (activity instanceof LoginActivity) {
			((LoginActivity) activity).loginResult(baseBean);
		}
		return false;
	}

	@Override
	public boolean requestNetDataFail(ErrorInfo errorInfo) {
		// Dismissing here keeps the loading dialog from staying on screen after a failed request.
		activity.dismissLoadingDialog();
		return true;
	}

}
