/*
 * Runs a paged article search for a SearchArticleFragment and feeds the results back to it. Paging
 * state (page, rows, refresh) is set through setters and read each time the JSON body is built.
 * refresh travels to the fragment together with the data. A JSON-type error becomes an
 * empty-result cover view instead of going to the base error handling.
 */
package com.ralrino.android.nethelper;

import com.android.wc.net.ErrorInfo;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.bean.SercheArticlBean;
import com.ralrino.android.fragment.SearchArticleFragment;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索文章
 */
public class SearchArticlNetHelper extends
		RalriNoNetHeper<ResultBean<SercheArticlBean>> {
	private SearchArticleFragment findArticleFragment;
	private String keyword;
	/**
	 * The defaults request the first page of 15 rows, and refresh true is handed to initdata with
	 * each reply until setRefresh changes it.
	 */
	private int page = 1;
	private int rows = 15;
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

	public SearchArticlNetHelper(SearchArticleFragment findArticleFragment,
			String keyword) {
		super(findArticleFragment);
		this.findArticleFragment = findArticleFragment;
		this.keyword = keyword;
	}

	@Override
	public JSONObject initParamsJsonObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("content", keyword);
			// Example: after setPage(3), the body is {"content":keyword,"page":3,"rows":15}.
			jsonObject.put("page", page);
			jsonObject.put("rows", rows);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	@Override
	public String initServerUrl() {
		return "https://api.example/ralrino/app/articlet/searchArticle";
	}

	@Override
	public HashMap<String, String> getHeaders() {
		return HttpHeadDataInfo.getHttpHeadataInfo(
				findArticleFragment.getBaseActivity()).createdHeaHashMap("",
				false);
	}

	@Override
	public boolean requestData(ResultBean<SercheArticlBean> model) {

		boolean isError = super.requestData(model);

		// The fragment sees the data only when the base check returns false, and the fragment's
		// own boolean then becomes the result.
		if (!isError) {
			isError = findArticleFragment.initdata(model, refresh);
		}

		return isError;
	}

	@Override
	public boolean requestNetDataFail(ErrorInfo error) {
		boolean needToast = false;
		// A JSON-code error shows the "no related articles found" cover on the inherited
		// interfaceProgress and returns true; every other code goes to the base handler.
		if (ErrorInfo.ERROR_CODE_JSON == error.errorCode) {
			interfaceProgress
					.addNetWorkCoverView("没有搜索到相关文章", error.errorCode);
			needToast = true;
		} else {
			needToast = super.requestNetDataFail(error);
		}
		return needToast;
	}

}
