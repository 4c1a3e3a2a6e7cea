package com.ralrino.android.nethelper;

import com.ralrino.android.ProjectArticleActivity;
import com.ralrino.android.bean.ArticletopicListBean;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.util.ConstantUtil;
import com.ralrino.android.util.HttpHeadDataInfo;
import com.ralrino.android.util.URLConstantUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Loads one page of a topic's (corpus) articles with the topic itself for a ProjectArticleActivity;
 * the caller sets page, rows and corpusid, and isfresh false for a load-more. The URL is
 * URLConstantUtil.URL_ProjectArticl.
 */
public class GetProjectArticleNetHelp extends RalriNoNetHeper<ResultBean<ArticletopicListBean>> {

	private boolean isfresh = true;
	private int page;
	private int rows;
	private int corpusid;

	private ProjectArticleActivity projectArticleActivity;

	public GetProjectArticleNetHelp(ProjectArticleActivity projectArticleActivity) {
		super(projectArticleActivity);
		this.projectArticleActivity = projectArticleActivity;
	}

	@Override
	public String initServerUrl() {
		return URLConstantUtil.URL_ProjectArticl;
	}

	@Override
	public HashMap<String, String> getHeaders() {
		return HttpHeadDataInfo.getHttpHeadataInfo(projectArticleActivity).createdHeaHashMap("", false);
	}

	@Override
	public boolean requestData(ResultBean<ArticletopicListBean> resulte) {
		boolean handled = super.requestData(resulte);
		// The activity is updated only with a status-1 result.
		if (!handled && resulte != null && resulte.getStatus() == ConstantUtil.STATUS_SUCC) {
			projectArticleActivity.initData(resulte, isfresh);
		}
		return handled;
	}

	@Override
	public JSONObject initParamsJsonObject() {
		JSONObject object = new JSONObject();
		try {
			object.put("page", page);
			object.put("rows", rows);
			object.put("corpusid", corpusid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	public void setIsfresh(boolean isfresh) {
		this.isfresh = isfresh;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public void setCorpusid(int corpusid) {
		this.corpusid = corpusid;
	}
}
