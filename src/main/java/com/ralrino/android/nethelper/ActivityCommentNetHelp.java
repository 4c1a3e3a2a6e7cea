/*
 * Posts a comment on one activity for an ActionDetailActivity. The caller sets activityId and
 * content before starting the request, and both go into the JSON parameters. A success status
 * shows a confirmation toast and then inserts the same content field through insertComment, so
 * content must not change between sending and the response. Any other non-null status shows the
 * server message.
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

public class ActivityCommentNetHelp extends RalriNoNetHeper<DefaultResultBean<?>> {

	private int activityId;
	private String content;
	private ActionDetailActivity actionDetailActivity;

	public ActivityCommentNetHelp(InterfaceProgress interfaceProgress) {
		super(interfaceProgress);
		// The cast requires the progress interface to be an ActionDetailActivity, or a
		// ClassCastException is thrown.
		actionDetailActivity = (ActionDetailActivity) interfaceProgress;
	}

	@Override
	public JSONObject initParamsJsonObject() {
		JSONObject jsonObject= new JSONObject();
		try {
			jsonObject.put("activityId", activityId);
			// JSONObject.put with a null value removes the key, so without content the body holds
			// only activityId.
			jsonObject.put("content", content);
		} catch (Exception e) {
		}
		return jsonObject;
	}

	@Override
	public boolean requestData(DefaultResultBean<?> resulte) {
		if (resulte != null && resulte.getStatus() == ConstantUtil.STATUS_SUCC) {
			actionDetailActivity.showToast("发表活动评论成功");
			actionDetailActivity.insertComment(content);
		} else if (resulte != null) {
			actionDetailActivity.showToast(resulte.getMessage()+"");
		}
		return true;
	}

	@Override
	public boolean requestNetDataFail(ErrorInfo einfo) {
		// Network failures are absorbed without any message to the user.
		return true;
	}

	@Override
	public HashMap<String, String> getHeaders() {
		return HttpHeadDataInfo.getHttpHeadataInfo(actionDetailActivity).createdHeaHashMap("",false);
	}

	@Override
	public String initServerUrl() {
		return "https://api.appserver.example/ralrino/app/activity/userCommont" ;
	}

	public int getActivityId() {
		return activityId;
	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	public void setContent(String  content) {
		this.content = content;
	}
}
