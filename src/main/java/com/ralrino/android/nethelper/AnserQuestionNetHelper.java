/*
 * Posts an answer to one question. The parameters are returned from initParamsJsonObject as a JSON
 * object, not as a string under an empty key. That object holds the question id, the answer
 * content and the current user id. On response the base requestData runs. Only a
 * QuestionAnswerActivity caller whose result has a success status then gets anserSuccess.
 */
package com.ralrino.android.nethelper;

import com.ralrino.android.LoveBaseActivity;
import com.ralrino.android.QuestionAnswerActivity;
import com.ralrino.android.bean.LoveBean;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.common.UserHelper;
import com.ralrino.android.util.ConstantUtil;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：回答提问
 * 类名称：AnserQuestionNetHelper 
 */
public class AnserQuestionNetHelper extends RalriNoNetHeper<ResultBean<LoveBean>>{
	
	private LoveBaseActivity activity;
	private String content;
	private int questionId;
	/**
	 * Any LoveBaseActivity can start the request, but only a QuestionAnswerActivity receives the
	 * answer callback.
	 */
	public AnserQuestionNetHelper(LoveBaseActivity activity, int questionId,String content) {
		super(activity);
		this.activity = activity;
		this.content = content;
		this.questionId = questionId;
	}

	@Override
	public JSONObject initParamsJsonObject() {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("questionid", questionId);
			jsonParams.put("content", content);
			// The user id is taken from UserHelper when the parameters are built, not stored at
			// construction.
			jsonParams.put("userId", UserHelper.getInstance(activity).getUserId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonParams;
	}

	
	@Override
	public HashMap<String, String> getHeaders() {
		return HttpHeadDataInfo.getHttpHeadataInfo(activity).createdHeaHashMap("", false);
	}
	
	
	@Override
	public boolean requestData(ResultBean<LoveBean> model) {
		super.requestData(model);
		if( activity instanceof QuestionAnswerActivity && model.getStatus() == ConstantUtil.STATUS_SUCC){
			((QuestionAnswerActivity)activity).anserSuccess(model);
		}
		// Returns false whatever the status.
		return false;
	}
	@Override
	public String initServerUrl() {
		return "https://api.appserver.example/ralrino/app/question/answer";
	}
	
}
