/*
 * Asks the server to withdraw a praise on one question, whose id is fixed at construction. The id
 * is wrapped in a JSON object, and that object's text becomes the single request parameter. The
 * reply is passed on only when the creating activity is a QuestionDetailActivity.
 */
package com.ralrino.android.nethelper;

import com.android.wc.activty.BaseActivity;
import com.ralrino.android.QuestionDetailActivity;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消点赞
 */
public class QuestionCancelPriseNetHelper extends
		RalriNoNetHeper<ResultBean> {
	private BaseActivity activity;
	private int questionId;

	public QuestionCancelPriseNetHelper(BaseActivity activity,
			int questionId) {
		super(activity);
		this.activity = activity;
		this.questionId = questionId;
	}



	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		JSONObject object = new JSONObject();
		try {
			object.put("questionId", questionId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The whole JSON text, e.g. {"questionId":42} for id 42, goes in as one map value rather
		// than as a separate field per key.
		params.put("", object.toString());
		return params;
	}

	@Override
	public HashMap<String, String> getHeaders() {
		return HttpHeadDataInfo.getHttpHeadataInfo(
				activity).createdHeaHashMap("", false);
	}

	@Override
	public boolean requestData(ResultBean model) {

		super.requestData(model);

		// Any other BaseActivity gets no callback. The base result is discarded, and false is
		// returned in every case.
		if (activity instanceof QuestionDetailActivity) {
			((QuestionDetailActivity) activity).cancelPriseSuccess(model);
		}

		return false;
	}

	@Override
	public String initServerUrl() {
		return "https://api.example/ralrino/app/question/cancelPraiseQuestion";
	}

}
