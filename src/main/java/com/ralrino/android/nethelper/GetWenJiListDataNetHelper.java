/*
 * Posts a paged request for WenJiItemBean entries to a fixed endpoint. The result goes to
 * WenJiListActivity when the base handler leaves it unhandled. The page and row count come from
 * the constructor and are written into a JSON body under an empty key. That body is rebuilt on
 * every initParameter call.
 */
package com.ralrino.android.nethelper;

import com.android.volley.Request;
import com.android.wc.activty.BaseActivity;
import com.ralrino.android.WenJiListActivity;
import com.ralrino.android.bean.ResultArray;
import com.ralrino.android.bean.WenJiItemBean;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetWenJiListDataNetHelper extends
		RalriNoNetHeper<ResultArray<WenJiItemBean>> {

	/**
	 * These defaults of 1 and 10 are overwritten by the only constructor, so callers always choose
	 * both values.
	 */
	private int page = 1;
	private int rows = 10;
	private BaseActivity activity;

	public GetWenJiListDataNetHelper(BaseActivity activity, int page, int rows) {
		super(activity);
		this.activity = activity;
		this.page = page;
		this.rows = rows;
	}

	@Override
	public String initServerUrl() {
		return "https://api.example/app/articlet/mycorpus";
	}

	@Override
	public int getMethode() {
		// POST is requested explicitly here.
		return Request.Method.POST;
	}

	@Override
	public HashMap<String, String> getHeaders() {
		return HttpHeadDataInfo.getHttpHeadataInfo(activity)
				.createdHeaHashMap("", false);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<>();
		JSONObject jsonParam = new JSONObject();
		try {
			jsonParam.put("page", page);
			jsonParam.put("rows", rows);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// An example body is {"page":2,"rows":10}, sent as one string under the empty key.
		params.put("", jsonParam.toString());
		return params;
	}
	
	@Override
	public boolean requestData(ResultArray<WenJiItemBean> data) {
		boolean handled = super.requestData(data);
		// Only results the base left unhandled, and only for a WenJiListActivity host, reach
		// initData.
		if(!handled && activity instanceof WenJiListActivity){
			((WenJiListActivity)activity).initData(data);
		}
		return handled;
	}

}
