/*
 * Sends a praise request for one article and reports the outcome to the ArticleDetailActivity that
 * created it. The caller sets the article id through setArticleid, and initParamsJsonObject reads
 * it into a JSON body. The activity supplies the headers. requestData routes a success status to
 * the activity and a failure status to a toast.
 */
package com.ralrino.android.nethelper;

import android.widget.Toast;

import com.android.wc.activty.InterfaceProgress;
import com.android.wc.net.ErrorInfo;
import com.ralrino.android.ArticleDetailActivity;
import com.ralrino.android.bean.DefaultResultBean;
import com.ralrino.android.util.ConstantUtil;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赞文章
 */
public class PraiseArticlNetHelp extends
		RalriNoNetHeper<DefaultResultBean<?>> {
	private ArticleDetailActivity articleDetailActivity;
	/**
	 * Stays 0 until setArticleid is called.
	 */
	private int articleid;

	public PraiseArticlNetHelp(InterfaceProgress activity) {
		super(activity);
		articleDetailActivity = (ArticleDetailActivity) activity;
	}

	public int getArticleid() {
		return articleid;
	}

	public void setArticleid(int articleid) {
		this.articleid = articleid;
	}

	@Override
	public HashMap<String, String> getHeaders() {
		return HttpHeadDataInfo.getHttpHeadataInfo(
				articleDetailActivity).createdHeaHashMap("", false);
	}

	@Override
	public String initServerUrl() {
		return "https://api.example/ralrino/app/articlet/updatePraiseArticle";
	}

	@Override
	public JSONObject initParamsJsonObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			// Reads the field at call time, so a later setArticleid affects the next body built,
			// not one already built.
			jsonObject.put("articleid", articleid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public boolean requestData(DefaultResultBean<?> resulte) {
		// Null replies, and statuses other than STATUS_SUCC or STATUS_FAILED, fall through with no
		// effect; true is returned for every reply.
		if (resulte != null && resulte.getStatus() == ConstantUtil.STATUS_SUCC) {
			articleDetailActivity.initPraiseData(resulte);
		} else if (resulte != null && resulte.getStatus() == ConstantUtil.STATUS_FAILED) {
			// Concatenating with an empty literal turns a null message into the text "null"
			// instead of passing null to makeText.
			Toast.makeText(articleDetailActivity, "" + resulte.getMessage(), Toast.LENGTH_SHORT).show();
		}
		return true;
	}

	@Override
	public boolean requestNetDataFail(ErrorInfo error) {
		// Returns true for every error and does nothing else.
		return true;
	}

}
