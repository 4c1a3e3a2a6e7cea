/*
 * Collects or uncollects a question for the QuestionDetailActivity that owns it, with the field
 * urltype choosing which. urltype is read when the URL is built and read again when the reply goes
 * to attentionFinished, so it must not change while a request is pending. The question id comes
 * from setQuestionId and is sent in a JSON body.
 */
package com.ralrino.android.nethelper;

import com.android.wc.net.ErrorInfo;
import com.ralrino.android.QuestionDetailActivity;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.util.ConstantUtil;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏问题
 */
public class QuetionCollectNetHelper extends
		RalriNoNetHeper<ResultBean> {
	/**
	 * 0 selects collect; any other value, not only 1, selects cancel.
	 */
	private int urltype = 0;// 0关注1取关
	private QuestionDetailActivity activity;
	/**
	 * Stays 0 until setQuestionId is called.
	 */
	private int questionId;

	public int getUrltype() {
		return urltype;
	}

	public void setUrltype(int urltype) {
		this.urltype = urltype;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public QuetionCollectNetHelper(QuestionDetailActivity activity) {
		super(activity);
		this.activity = activity;
	}


	@Override
	public HashMap<String, String> getHeaders() {
		return HttpHeadDataInfo.getHttpHeadataInfo(
				activity).createdHeaHashMap("", false);
	}

	@Override
	public JSONObject initParamsJsonObject() {
		JSONObject object = new JSONObject();
		try {
			object.put("questionId", questionId);
			object.put("description", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	@Override
	public String initServerUrl() {
		String serverUrl = "";
		// Example: urltype 1 and urltype 2 both yield the cancelCollectQuestion address.
		if (urltype == 0) {
			serverUrl = "https://api.example/ralrino/app/question/collectQuestion";
		} else {
			serverUrl = "https://api.example/ralrino/app/question/cancelCollectQuestion";
		}
		return serverUrl;
	}

	// 获取数据失败
	@Override
	public boolean requestNetDataFail(ErrorInfo error) {
		// Returns true for every error without other handling.
		return true;

	}

	@Override
	public boolean requestData(ResultBean model) {
		
		// On success urltype is passed along so the activity knows which action finished. Other
		// non-null replies show their message, a null reply does nothing, and false is returned
		// each time.
		if (model != null&& ConstantUtil.STATUS_SUCC == model.getStatus()){
			activity.attentionFinished(model, urltype);
			}else if (model != null){
				activity.showToast(model.getMessage());
			}

		return false;
	}

}
