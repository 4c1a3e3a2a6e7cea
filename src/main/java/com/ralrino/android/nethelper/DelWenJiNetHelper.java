/*
 * Deletes one corpus by id. The id is sent as JSON under an empty-string parameter key with
 * headers from the activity, and the result is passed to WenJiListActivity.delWenJiSuccess.
 */
package com.ralrino.android.nethelper;

import com.android.wc.activty.BaseActivity;
import com.ralrino.android.WenJiListActivity;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除文集
 * 
 */
public class DelWenJiNetHelper extends RalriNoNetHeper<ResultBean> {
	private int id;
	private BaseActivity activity;

	public DelWenJiNetHelper(BaseActivity activity, int id) {
		super(activity);
		this.activity = activity;
		this.id = id;
	}

	@Override
	public String initServerUrl() {
		return "https://api.example/app/articlet/delCorpus";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> parameter = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		try {
			// The constructor's id is sent under the key "corpusid".
			jsonObject.put("corpusid", id);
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
		// Any host other than WenJiListActivity receives no callback, so it does not learn that
		// the deletion finished.
		if (activity instanceof WenJiListActivity) {
			((WenJiListActivity) activity).delWenJiSuccess(baseBean);
		}
		return false;
	}

}
