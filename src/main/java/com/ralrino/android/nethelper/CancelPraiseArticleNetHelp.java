/*
 * Sends a cancel-praise request for one article, building its body in initParamsJsonObject rather
 * than as a parameter map. The constructor casts to ArticleDetailActivity, which receives the
 * result on success.
 */
package com.ralrino.android.nethelper;

import com.android.wc.activty.InterfaceProgress;
import com.android.wc.net.ErrorInfo;
import com.ralrino.android.ArticleDetailActivity;
import com.ralrino.android.bean.DefaultResultBean;
import com.ralrino.android.util.ConstantUtil;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelPraiseArticleNetHelp extends
		RalriNoNetHeper<DefaultResultBean<?>> {
	private ArticleDetailActivity articleDetailActivity;
	/**
	 * Defaults to 0 and is sent as-is, so setArticleid must be called before the request is built.
	 */
	private int articleid;

	public int getArticleid() {
		return articleid;
	}

	public void setArticleid(int articleid) {
		this.articleid = articleid;
	}

	public CancelPraiseArticleNetHelp(InterfaceProgress interfaceProgress) {
		super(interfaceProgress);
		this.articleDetailActivity = (ArticleDetailActivity) interfaceProgress;
	}

	@Override
	public HashMap<String, String> getHeaders() {
		HttpHeadDataInfo info = HttpHeadDataInfo.getHttpHeadataInfo(articleDetailActivity);

		return info.createdHeaHashMap("", false);
	}

	@Override
	public String initServerUrl() {
		return "https://api.example/app/articlet/cancelPraiseArticle";
	}

	@Override
	public JSONObject initParamsJsonObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("articleid", articleid);
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public boolean requestData(DefaultResultBean<?> resulte) {
		// Statuses other than success are ignored silently, and true is returned in every case.
		if (resulte != null && resulte.getStatus() == ConstantUtil.STATUS_SUCC) {
			articleDetailActivity.initPraiseData(resulte);
		}

		return true;
	}

	@Override
	public boolean requestNetDataFail(ErrorInfo errorInfo) {
		return true;
	}
}
