/*
 * Creates a question from the title and content given at construction. Both go into one JSON
 * string placed under an empty key in the parameter map. On response the base requestData runs.
 * Only an AddQuestionActivity caller whose result has a success status then gets initData;
 * otherwise nothing further happens here.
 */
package com.ralrino.android.nethelper;

import com.android.wc.activty.BaseActivity;
import com.ralrino.android.AddQuestionActivity;
import com.ralrino.android.bean.LoveBean;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.util.ConstantUtil;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：发表提问
 * 类名称：AddQuestionNetHelper 
 */
public class AddQuestionNetHelper extends RalriNoNetHeper<ResultBean<LoveBean>>{
	
	private BaseActivity activity;
	private String questionTitle;
	private String content;
	public AddQuestionNetHelper(BaseActivity activity, String questionTitle,String content) {
		super(activity);
		this.activity = activity;
		this.questionTitle = questionTitle;
		this.content = content;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String,String> params = new HashMap<String,String>();
		
		JSONObject JSONParam = new JSONObject();
		try {
			JSONParam.put("title", questionTitle);
			JSONParam.put("content", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		//这段就是描述请求参数是只有JSON中包含的
		params.put("", JSONParam.toString());
		return params;
	}

	
	@Override
	public HashMap<String, String> getHeaders() {
		return HttpHeadDataInfo.getHttpHeadataInfo(activity).createdHeaHashMap("", false);
	}
	
	
	@Override
	public boolean requestData(ResultBean<LoveBean> model) {
		super.requestData(model);
		// Results without a success status are not passed on, so the activity gets no callback
		// from this helper for them.
		if( activity instanceof AddQuestionActivity && model.getStatus() == ConstantUtil.STATUS_SUCC){
			((AddQuestionActivity)activity).initData(model);
		}
		// Returns false for every outcome.
		return false;
	}
	@Override
	public String initServerUrl() {
		return "https://api.appserver.example/ralrino/app/question/createQuestion";
	}
	
}
