/*
 * Runs a paged topic search for a SearchTopicFragment, passed to the constructor with that type so
 * no cast is needed. The setters for page, rows and refresh change the next JSON body and how the
 * fragment treats the reply. Results reach the fragment through initdata. A JSON-type error
 * instead shows an empty-result cover on the inherited interfaceProgress.
 */
package com.ralrino.android.nethelper;

import com.android.wc.net.ErrorInfo;
import com.ralrino.android.bean.ResultArray;
import com.ralrino.android.bean.TopicItemBean;
import com.ralrino.android.fragment.SearchTopicFragment;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索专题
 */
public class SearchTopicNetHelp extends
		RalriNoNetHeper<ResultArray<TopicItemBean>> {
	private SearchTopicFragment searchTopicFragment;
	private String keyword;

	private int page = 1;
	private int rows = 15;
	/**
	 * The defaults ask for page 1 with 15 rows, and refresh stays true until setRefresh is called.
	 */
	private boolean refresh = true;

	public void setPage(int page) {
		this.page = page;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}

	public SearchTopicNetHelp(SearchTopicFragment fragment, String keyword) {
		super(fragment);
		this.searchTopicFragment = fragment;
		this.keyword = keyword;
	}

	@Override
	public JSONObject initParamsJsonObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			// Unlike the article and question searches, the search text is sent under the key
			// keyword. After setRows(30) the body reads {"keyword":keyword,"page":1,"rows":30}.
			jsonObject.put("keyword", keyword);
			jsonObject.put("page", page);
			jsonObject.put("rows", rows);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public String initServerUrl() {
		return "https://api.example/ralrino/app/corpus/searchKeyword";
	}

	@Override
	public HashMap<String, String> getHeaders() {
		return HttpHeadDataInfo.getHttpHeadataInfo(
				searchTopicFragment.getBaseActivity()).createdHeaHashMap("",
				false);
	}

	@Override
	public boolean requestData(ResultArray<TopicItemBean> model) {

		boolean isError = super.requestData(model);

		// The fragment is given the data only when the base check returns false, and what initdata
		// returns becomes the final result.
		if (!isError) {
			isError = searchTopicFragment.initdata(model, refresh);
		}

		return isError;
	}

	@Override
	public boolean requestNetDataFail(ErrorInfo error) {
		boolean needToast = false;
		// The JSON error code maps to the "no related topics found" cover with true returned;
		// other codes are handled by the base class.
		if (ErrorInfo.ERROR_CODE_JSON == error.errorCode) {
			interfaceProgress.addNetWorkCoverView("没有搜索到相关专题",
					error.errorCode);
			needToast = true;
		} else {
			needToast = super.requestNetDataFail(error);
		}
		return needToast;
	}

}
