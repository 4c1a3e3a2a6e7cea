/*
 * Sends a collection request for one activity and reports the result to the ActionDetailActivity
 * that started it. The caller passes that activity as the progress interface, sets activityId and
 * optionally type or a replacement URL, then starts the request. The JSON parameters carry only
 * activityId. On a success status the response and type go to collectionInitData; on any other
 * non-null status the server message is shown as a toast.
 */
package com.ralrino.android.nethelper;

import com.android.wc.activty.InterfaceProgress;
import com.android.wc.net.ErrorInfo;
import com.ralrino.android.ActionDetailActivity;
import com.ralrino.android.bean.DefaultResultBean;
import com.ralrino.android.util.ConstantUtil;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class ActivityCollectionNetHelp  extends RalriNoNetHeper<DefaultResultBean<?>>{

	private String url = "https://api.appserver.example/ralrino/app/activity/collection";
	private int activityId;
	/**
	 * Not sent to the server; it is only handed back to collectionInitData together with a
	 * successful result.
	 */
	private int type= 0;
	private ActionDetailActivity actionDetailActivity;

	public ActivityCollectionNetHelp(InterfaceProgress interfaceProgress) {
		super(interfaceProgress);
		// The cast requires the progress interface to be an ActionDetailActivity; any other
		// implementation throws ClassCastException here.
		actionDetailActivity = (ActionDetailActivity) interfaceProgress;
	}

	@Override
	public HashMap<String, String> getHeaders() {
		return HttpHeadDataInfo.getHttpHeadataInfo(actionDetailActivity).createdHeaHashMap("", false);
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public JSONObject initParamsJsonObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("activityId", activityId);
		} catch (Exception e) {
		}
		return jsonObject;
	}

	@Override
	public boolean requestData(DefaultResultBean<?> resulte) {
		if (resulte != null && resulte.getStatus() == ConstantUtil.STATUS_SUCC) {
			actionDetailActivity.collectionInitData(resulte,type);
		} else if (resulte != null) {
			// Appending an empty string turns a null message into the text "null" instead of
			// passing null on.
			actionDetailActivity.showToast(resulte.getMessage()+"");
		}
		return true;
	}

	@Override
	public boolean requestNetDataFail(ErrorInfo einfo) {
		// Network failures produce no message here.
		return true;
	}

	/**
	 * 初始化请求URL
	 */
	@Override
	public String initServerUrl() {
		return url;
	}

	/**
	 * 设置请求URL
	 */
	public void setUrl(String url) {
		this.url =url;
	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

}
