/*
 * Sends a collect or cancel-collect request for one corpus, choosing between two URLs by urltype
 * and sending corpusId as a JSON body built in initParamsJsonObject. Headers come from the hosting
 * activity. Because the constructor casts its argument to ProjectArticleActivity, the helper only
 * works when created from that activity. On a success status the result and the urltype used go
 * back to the activity; any other non-null result shows the server message in a toast.
 */
package com.ralrino.android.nethelper;

import android.widget.Toast;

import com.android.wc.activty.InterfaceProgress;
import com.android.wc.net.ErrorInfo;
import com.ralrino.android.ProjectArticleActivity;
import com.ralrino.android.bean.DefaultResultBean;
import com.ralrino.android.util.ConstantUtil;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AttentionAndCancelNetHelp extends RalriNoNetHeper<DefaultResultBean<?>> {

	private ProjectArticleActivity projectArticleActivity;
	/**
	 * Any value other than 0 selects the cancel URL, so the value in place when initServerUrl runs
	 * decides the action.
	 */
	private int urltype = 0;// 0为关注，1为取消关注
	private int corpusId;

	public int getUrltype() {
		return urltype;
	}

	public void setUrltype(int urltype) {
		this.urltype = urltype;
	}

	public void setCorpusId(int corpusId) {
		this.corpusId = corpusId;
	}

	public AttentionAndCancelNetHelp(InterfaceProgress interfaceProgress) {
		super(interfaceProgress);
		// Throws ClassCastException if the progress object is not a ProjectArticleActivity.
		this.projectArticleActivity = (ProjectArticleActivity) interfaceProgress;
	}

	@Override
	public String initServerUrl() {
		if (urltype == 0) {
			return "https://api.example/app/corpus/collectCorpus";
		} else {
			return "https://api.example/app/corpus/cancelCollectCorpus";
		}
	}

	@Override
	public HashMap<String, String> getHeaders() {
		HttpHeadDataInfo info = HttpHeadDataInfo
				.getHttpHeadataInfo(projectArticleActivity);
		return info.createdHeaHashMap("", false);
	}

	@Override
	public JSONObject initParamsJsonObject() {
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("corpusId", corpusId);
			// The description is always sent as an empty string.
			jsonObject.put("description", "");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public boolean requestNetDataFail(ErrorInfo errorInfo) {
		return true;
	}

	@Override
	public boolean requestData(DefaultResultBean<?> resulte) {
		if (resulte != null && resulte.getStatus() == ConstantUtil.STATUS_SUCC) {
			// Passing urltype back lets the activity tell which of the two actions just completed.
			projectArticleActivity.attentionAndCanceData(resulte, urltype);
		} else if (resulte != null) {
			// Concatenating with "" turns a null message into the text "null" instead of throwing.
			Toast.makeText(projectArticleActivity, "" + resulte.getMessage(),
					Toast.LENGTH_SHORT).show();

		}
		return false;
	}

}
