/*
 * Sends a praise request for one activity. A successful response, together with the type set by
 * the caller, goes to initPraiseData on the ActionDetailActivity passed as the progress interface.
 * The endpoint has a default, but setUrl can replace it before the request starts, and the body is
 * always just activityId. Any other non-null status shows the server message.
 */
package com.ralrino.android.nethelper;

import com.android.wc.activty.InterfaceProgress;
import com.android.wc.net.ErrorInfo;
import com.ralrino.android.ActionDetailActivity;
import com.ralrino.android.bean.DefaultResultBean;
import com.ralrino.android.util.ConstantUtil;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPriseNetHelp extends RalriNoNetHeper<DefaultResultBean<?>>{
	private int activityId;
	/**
	 * Never sent; it is only passed back to initPraiseData with a successful result.
	 */
	private int type = 0;
	private String url = "https://api.appserver.example/ralrino/app/activity/praiseActivity";
	private ActionDetailActivity actionDetailActivity;

	public ActivityPriseNetHelp(InterfaceProgress interfaceProgress) {
		super(interfaceProgress);
		actionDetailActivity = (ActionDetailActivity) interfaceProgress;
	}

	@Override
	public HashMap<String, String> getHeaders() {
		return HttpHeadDataInfo.getHttpHeadataInfo(actionDetailActivity).createdHeaHashMap("", false);
	}

	@Override
	public JSONObject initParamsJsonObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("activityId", activityId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public boolean requestData(DefaultResultBean<?> resulte) {
		if (resulte != null && resulte.getStatus() == ConstantUtil.STATUS_SUCC) {
			actionDetailActivity.initPraiseData(resulte,type);
		} else if (resulte != null) {
			// The server message is passed as it is, so a null message reaches showToast as null.
			actionDetailActivity.showToast(resulte.getMessage());
		}
		return true;
	}

	@Override
	public boolean requestNetDataFail(ErrorInfo einfo) {
		return true;
	}

	@Override
	public String initServerUrl() {
		return url;
	}
}
