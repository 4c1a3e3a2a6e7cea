/*
 * Sends a keyword search of a given type for the calling activity. Its parameters are supplied as
 * plain key-value pairs through initParameter, with no paging. The reply is forwarded to initData
 * only when the caller is a SearchActivity.
 */
package com.ralrino.android.nethelper;

import com.android.wc.activty.BaseActivity;
import com.ralrino.android.SearchActivity;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.bean.SearchInfoBean;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

/**
 * 搜索
 */
public class SearchNetHelper extends
		RalriNoNetHeper<ResultBean<SearchInfoBean>> {
	private BaseActivity activity;
	private String keyword;
	private String type;

	public SearchNetHelper(BaseActivity baseActivity, String keyword,
			String type) {
		super(baseActivity);
		this.activity = baseActivity;
		this.keyword = keyword;
		this.type = type;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		// A null keyword or type is sent as an empty value, so the map never holds null.
		params.put("keyword", keyword == null ? "" : keyword);
		params.put("type", type == null ? "" : type);
		return params;
	}

	@Override
	public HashMap<String, String> getHeaders() {
		return HttpHeadDataInfo.getHttpHeadataInfo(
				activity).createdHeaHashMap("", false);
	}

	@Override
	public boolean requestData(ResultBean<SearchInfoBean> model) {

		super.requestData(model);

		// The base result is discarded, and false is returned whatever the reply holds.
		if (activity instanceof SearchActivity) {
			((SearchActivity) activity).initData(model);
		}

		return false;
	}

	@Override
	public String initServerUrl() {
		return "http://203.0.113.10/ralrino/user/bodypara";
	}

}
