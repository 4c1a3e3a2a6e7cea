/*
 * Loads one page of the question list for a fragment and gives the resulting ResultArray to
 * QAFragment. Page and page size come from the constructor and are sent as page and rows in a JSON
 * string. Headers use the fragment's host activity, which is captured at construction.
 */
package com.ralrino.android.nethelper;

import com.android.wc.activty.BaseActivity;
import com.ralrino.android.bean.AstListItemInfoBean;
import com.ralrino.android.bean.ResultArray;
import com.ralrino.android.fragment.LoveBaseFragment;
import com.ralrino.android.fragment.QAFragment;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAskListNetHelper extends RalriNoNetHeper<ResultArray<AstListItemInfoBean>>{
	private BaseActivity activity;
	private LoveBaseFragment fragment;
	private int page;
	private int pageSize;
	
	public GetAskListNetHelper(int page, int pageSize,LoveBaseFragment fragment) {
		super(fragment);
		// The host activity is read once here, so the fragment must be attached and its activity
		// must be a BaseActivity when the helper is built.
		this.activity = (BaseActivity) fragment.getActivity();
		this.fragment = fragment;
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		JSONObject jsonParam = new JSONObject();
		try {
			jsonParam.put("page", page);
			jsonParam.put("rows", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("", jsonParam.toString());  
		return params;
	}

	@Override
	public HashMap<String, String> getHeaders() {
		return HttpHeadDataInfo.getHttpHeadataInfo(
				activity).createdHeaHashMap("", false);
	}

	@Override
	public boolean requestData(ResultArray<AstListItemInfoBean> model) {
		boolean handled = super.requestData(model);
		if (!handled) {
			// Fragments other than QAFragment get nothing back, even when the base class returns
			// false.
			if(fragment instanceof QAFragment)
			{
				QAFragment qaFragment = (QAFragment)fragment;
				qaFragment.initData(model);
			}
		}
		return handled;
	}

	@Override
	public String initServerUrl() {
		return "https://api.app.example/ralrino/app/question/index";
	}

	@Override
	public boolean useSimulationData() {
		return false;
	}

	@Override
	public String simulationData() {
		return "AskListData.json";
	}
	 
	
	

}
