/*
 * Posts a paged request for special topics and hands the ResultBean to FindCommonFragment with a
 * refresh flag. The body is a JSON object holding the page string and a fixed row count of ten.
 * The URL has a default that a constructor or setURL can replace. Constructors taking a page set
 * the flag false.
 */
package com.ralrino.android.nethelper;

import com.android.volley.Request;
import com.ralrino.android.bean.FindTopicBean;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.fragment.FindCommonFragment;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFindTopicNetHelper extends
		RalriNoNetHeper<ResultBean<FindTopicBean>> {
	private boolean isfresh = true;
	private String simulationFile = "findTopic.json";
	private String page = "1";
	private String URL = "https://api.app.example/ralrino/app/articlet/special";
	private FindCommonFragment mFCFragment;

	public GetFindTopicNetHelper(FindCommonFragment fragment) {
		super(fragment);
		mFCFragment = fragment;
	}
	
	public GetFindTopicNetHelper(FindCommonFragment fragment, String url) {
		super(fragment);
		mFCFragment = fragment;
		setURL(url);
		simulationFile = "findTopic.json";
	}

	/**
	 * page stays "1" unless one of these constructors sets it. For example, page "2" gives the
	 * body {"page":"2","rows":10} with isfresh false.
	 */
	public GetFindTopicNetHelper(String page, FindCommonFragment fragment) {
		super(fragment);
		isfresh = false;
		this.page = page;
		mFCFragment = fragment;
		simulationFile = "findTopic.json";
	}

	public GetFindTopicNetHelper(String page, FindCommonFragment fragment,
			String url) {
		super(fragment);
		isfresh = false;
		this.page = page;
		mFCFragment = fragment;
		setURL(url);
	}

	public void setURL(String url) {
		this.URL = url;
	}

	@Override
	public String initServerUrl() {
		return URL;
	}

	@Override
	public int getMethode() {
		// This request is a POST and carries the JSON body from initParamsJsonObject, whereas
		// GetFindCommonNetHelp uses GET.
		return Request.Method.POST;
	}

	@Override
	public HashMap<String, String> getHeaders() {
		return HttpHeadDataInfo.getHttpHeadataInfo(baseActivity)
				.createdHeaHashMap("", false);
	}

	@Override
	public JSONObject initParamsJsonObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("page", page);
			jsonObject.put("rows", 10);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	@Override
	public boolean requestData(ResultBean<FindTopicBean> resulte) {
		boolean handled = super.requestData(resulte);
		// setData runs only when the base class returns false.
		if (!handled) {
			mFCFragment.setData(resulte, isfresh);
		}
		return handled;
	}
}
