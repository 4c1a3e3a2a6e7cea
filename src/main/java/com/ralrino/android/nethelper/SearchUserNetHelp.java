/*
 * Runs a paged user search for a SearchUserFragment and hands the result list to it. The
 * constructor casts the progress callback to that fragment, whose base activity supplies the
 * headers. Paging setters alter the next JSON body, and refresh goes to the fragment alongside the
 * data. A JSON-type error produces an empty-result cover instead of the base handling.
 */
package com.ralrino.android.nethelper;

import com.android.wc.activty.InterfaceProgress;
import com.android.wc.net.ErrorInfo;
import com.ralrino.android.bean.BasicUserInfo;
import com.ralrino.android.bean.ResultArray;
import com.ralrino.android.fragment.SearchUserFragment;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索用户
 */
public class SearchUserNetHelp extends
		RalriNoNetHeper<ResultArray<BasicUserInfo>> {
	private SearchUserFragment searchUserFragment;
	private String keyword;

	private int page = 1;
	private int rows = 15;
	/**
	 * The defaults yield page 1 of 15 rows, and refresh true is passed to initdata until it is
	 * changed.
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

	public SearchUserNetHelp(InterfaceProgress interfaceProgress,
			String keyword) {
		super(interfaceProgress);
		// Creation fails with ClassCastException if the callback is not a SearchUserFragment.
		this.searchUserFragment = (SearchUserFragment) interfaceProgress;
		this.keyword = keyword;
	}

	@Override
	public JSONObject initParamsJsonObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			// The search text is sent under keyword, as in the topic search. Example after
			// setPage(4): {"keyword":keyword,"page":4,"rows":15}.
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
		return "https://api.example/ralrino/app/user/searchKeyword";
	}

	@Override
	public HashMap<String, String> getHeaders() {
		return HttpHeadDataInfo.getHttpHeadataInfo(
				searchUserFragment.getBaseActivity()).createdHeaHashMap("",
				false);
	}

	@Override
	public boolean requestData(
			ResultArray<BasicUserInfo> model) {

		boolean isError = super.requestData(model);

		// The data reaches the fragment only when the base returns false, and initdata's boolean
		// is then the value returned.
		if (!isError) {
			isError = searchUserFragment.initdata(model, refresh);
		}

		return isError;
	}

	@Override
	public boolean requestNetDataFail(ErrorInfo error) {
		boolean needToast = false;
		// A JSON-code error shows the "no related users found" cover and returns true, while other
		// error codes fall back to the base handler.
		if (ErrorInfo.ERROR_CODE_JSON == error.errorCode) {
			interfaceProgress.addNetWorkCoverView(
					"没有搜到相关用户", error.errorCode);
			needToast = true;
		} else {
			needToast = super.requestNetDataFail(error);
		}
		return needToast;
	}

}
