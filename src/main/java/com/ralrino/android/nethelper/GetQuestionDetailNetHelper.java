/*
 * Requests the details of one question, with a page number and page size, from a fixed endpoint.
 * The result goes to QuestionDetailActivity when that is the activity the helper was built with.
 * The request body comes from initParamsJsonObject through the base class's initParameter, which
 * wraps it under an empty key.
 */
package com.ralrino.android.nethelper;

import com.android.wc.activty.BaseActivity;
import com.ralrino.android.QuestionDetailActivity;
import com.ralrino.android.bean.QuestionDetailBean;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetQuestionDetailNetHelper extends RalriNoNetHeper<ResultBean<QuestionDetailBean>> {

	private BaseActivity activity;
	private int page, pageSize, questionId;

	public GetQuestionDetailNetHelper(BaseActivity activity, int page, int pageSize, int questionId) {
		super(activity);
		this.activity = activity;
		this.page = page;
		this.pageSize = pageSize;
		this.questionId = questionId;
	}

	@Override
	public JSONObject initParamsJsonObject() {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("questionid", questionId);
			jsonParams.put("page", page);
			jsonParams.put("rows", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonParams;
	}

	@Override
	public HashMap<String, String> getHeaders() {
		return HttpHeadDataInfo.getHttpHeadataInfo(activity)
				.createdHeaHashMap("", false);
	}
	
	@Override
	public boolean requestData(ResultBean<QuestionDetailBean> model) {
		// The base result is discarded, and false is returned whatever happened.
		super.requestData(model);
		// With any other activity type the result is dropped.
		if(activity instanceof QuestionDetailActivity){
			((QuestionDetailActivity)activity).initData(model);
		}
		return false;
	}

	@Override
	public String initServerUrl() {
		return "https://api.example/app/question/details";
	}

}
