/*
 * Edits a corpus's title and description. The corpus id, title and description are sent as JSON
 * under an empty-string parameter key with headers from the activity. The result goes to
 * EditWenJiInfoActivity.initData.
 */
package com.ralrino.android.nethelper;

import com.android.wc.activty.BaseActivity;
import com.ralrino.android.EditWenJiInfoActivity;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑文集
 * 
 */
public class EditWenJiNetHelper extends RalriNoNetHeper<ResultBean> {
	private int id;
	private String title;
	private String dec;
	private BaseActivity activity;

	public EditWenJiNetHelper(BaseActivity activity, int id, String title,
			String dec) {
		super(activity);
		this.activity = activity;
		this.id = id;
		this.title = title;
		this.dec = dec;
	}

	@Override
	public String initServerUrl() {
		return "https://api.example/app/articlet/updateCorpus";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> parameter = new HashMap<String, String>();
		JSONObject jsonObject = new JSONObject();
		try {
			// Mapping: id goes to "corpusid", title to "name", and dec to "description". This is
			// the same corpus key DelWenJiNetHelper uses.
			jsonObject.put("corpusid", id);
			jsonObject.put("name", title);
			jsonObject.put("description", dec);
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
		// The result is passed on whatever super.requestData returns, and the method always
		// returns false.
		if (activity instanceof EditWenJiInfoActivity) {
			((EditWenJiInfoActivity) activity).initData(baseBean);
		}
		return false;
	}

}
