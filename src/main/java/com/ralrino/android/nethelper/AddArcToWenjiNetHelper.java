/*
 * Adds an article to a wenji. The article id, description and corpus id given to the constructor
 * are packed, with the stored user id and session, into one JSON string. That string is stored
 * under an empty key, so the parameter map holds the JSON as its single unnamed value. After the
 * base requestData runs, a WenJiListActivity caller receives the result through addArcSuccess;
 * other activity types get no callback.
 */
package com.ralrino.android.nethelper;

import com.android.wc.activty.BaseActivity;
import com.ralrino.android.WenJiListActivity;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.common.UserHelper;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddArcToWenjiNetHelper extends RalriNoNetHeper<ResultBean>{

	private BaseActivity activity;
	private int articleid;
	private String description;
	private String corpusid;
	public AddArcToWenjiNetHelper(BaseActivity activity,int articleid,String description,String corpusid) {
		super(activity);
		this.activity = activity;
		this.articleid = articleid;
		this.description = description;
		this.corpusid = corpusid;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String,String> params = new HashMap<String,String>();
		JSONObject JSONParam = new JSONObject();
		try {
			JSONParam.put("description", description);
			JSONParam.put("articleid", articleid);
			JSONParam.put("corpusid", corpusid);
			// The user id and session are read from UserHelper each time initParameter runs, not
			// at construction.
			JSONParam.put("userid", UserHelper.getInstance(activity).getUserId());
			JSONParam.put("session", UserHelper.getInstance(activity).getSession());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("", JSONParam.toString());
		return params;
	}

	@Override
	public HashMap<String, String> getHeaders() {
		return HttpHeadDataInfo.getHttpHeadataInfo(activity).createdHeaHashMap("", false);
	}

	@Override
	public boolean requestData(ResultBean model) {
		super.requestData(model);
		if( activity instanceof WenJiListActivity){
			((WenJiListActivity)activity).addArcSuccess(model);
		}
		// Returns false after the callback, whatever the result status.
		return false;
	}
	@Override
	public String initServerUrl() {
		return "https://api.appserver.example/ralrino/app/articlet/addcorpus";
	}
}
