/*
 * Requests a forgotten-password code for one account. The body is a JSON object holding only the
 * account, headers come from HttpHeadDataInfo for the activity, and the parsed ResultBean is
 * passed to ForgetPasswordActivity when that activity made the request.
 */
package com.ralrino.android.nethelper;

import com.android.wc.activty.BaseActivity;
import com.ralrino.android.ForgetPasswordActivity;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class ForgetPasswordNetHelper extends RalriNoNetHeper<ResultBean>{

	private BaseActivity activity;
	private String account;
	/**
	 * Keeps its own reference to the activity, because getHeaders and requestData both need it as
	 * a BaseActivity.
	 */
	public ForgetPasswordNetHelper(BaseActivity activity,String account) {
		super(activity);
		this.activity=activity;
		this.account=account;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		JSONObject obj = new JSONObject();
		try {
			obj.put("account", account);
			 
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.put("", obj.toString());
		return params;
	}

	@Override
	public HashMap<String, String> getHeaders() {
		return HttpHeadDataInfo.getHttpHeadataInfo(
				activity).createdHeaHashMap("", false);
	}

	@Override
	public boolean requestData(ResultBean model) {
		super.requestData(model);
		// Any other BaseActivity gets no callback, and false is returned whatever the base class
		// reported.
		if(activity instanceof ForgetPasswordActivity){
			((ForgetPasswordActivity)activity).forgetPasswordResult(model);
		}
		return false;
	}

	@Override
	public String initServerUrl() {
		return "https://api.app.example/ralrino/app/sms/getForGotCode";
	}

}
