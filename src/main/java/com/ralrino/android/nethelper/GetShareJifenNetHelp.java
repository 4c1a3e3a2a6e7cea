/*
 * Reports a shared article to the server with a POST. On a success status, it shows the points
 * from the response in a toast on the owning activity. Network failures are consumed without any
 * message. The article id is the only body field, sent through the base class's cached parameter
 * map.
 */
package com.ralrino.android.nethelper;

import com.android.volley.Request;
import com.android.wc.activty.InterfaceProgress;
import com.android.wc.net.ErrorInfo;
import com.ralrino.android.LoveBaseActivity;
import com.ralrino.android.bean.DefaultResultBean;
import com.ralrino.android.bean.LoveBean;
import com.ralrino.android.util.ConstantUtil;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/***
 *分享是增加积分
 */
public class GetShareJifenNetHelp extends RalriNoNetHeper<DefaultResultBean<LoveBean>>{

	private LoveBaseActivity loveBaseActivity;
	private int articleid;

	public GetShareJifenNetHelp(InterfaceProgress interfaceProgress, int articleid) {
		super(interfaceProgress);
		// The cast throws ClassCastException unless the progress host is a LoveBaseActivity, so
		// only such activities can build this helper.
		loveBaseActivity = (LoveBaseActivity)interfaceProgress;
		this.articleid =articleid;
	}
	@Override
	public HashMap<String, String> getHeaders() {
		return HttpHeadDataInfo.getHttpHeadataInfo(loveBaseActivity)
				.createdHeaHashMap("", false);
	}
	
	@Override
	public boolean requestData(DefaultResultBean<LoveBean> resulte) {
		// Only a STATUS_SUCC response shows the toast, and such a response must carry data for
		// getJifen to be read.
		if (resulte != null && resulte.getStatus() == ConstantUtil.STATUS_SUCC) {
			String jifen = resulte.getData().getJifen();
			loveBaseActivity.showJifenToast(jifen);
		}
		// The base requestData is not called here, so checkResponseData never runs. Every outcome,
		// including null, counts as handled.
		return true;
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
	public int getMethode() {
		return Request.Method.POST;
	}

	@Override
	public String initServerUrl() {
		return "https://api.example/app/articlet/shareArticle";
	}
	
	@Override
	public boolean requestNetDataFail(ErrorInfo errorInfo) {
		// Returning true marks the failure handled while showing nothing.
		return true;
	}

}
