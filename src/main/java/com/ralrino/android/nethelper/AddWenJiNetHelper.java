/*
 * Creates a wenji from the name, description and private flag given at construction. The fields
 * are put into one JSON string under an empty parameter key. After the base requestData runs, an
 * AddWenJiActivity caller receives the result through initData.
 */
package com.ralrino.android.nethelper;

import com.android.wc.activty.BaseActivity;
import com.ralrino.android.AddWenJiActivity;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建文集
 */
public class AddWenJiNetHelper extends RalriNoNetHeper<ResultBean>{
	private BaseActivity activity;
	private String title;
	private String dec;
	private boolean isPrivate;
	public AddWenJiNetHelper(BaseActivity activity, String title,String dec,boolean isPrivate) {
		super(activity);
		this.activity = activity;
		this.title = title;
		this.dec =dec;
		this.isPrivate = isPrivate;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String,String> params = new HashMap<String,String>();
		
		JSONObject JSONParam = new JSONObject();
		try {
			JSONParam.put("name", title);
			JSONParam.put("description", dec);
			// The flag is sent as a number: true becomes 1 and false becomes 0.
			JSONParam.put("isPrivate", isPrivate ? 1 : 0);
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
	public boolean requestData(ResultBean model) {
		super.requestData(model);
		// There is no status check here, so initData receives failed results as well as successful
		// ones.
		if( activity instanceof AddWenJiActivity){
			((AddWenJiActivity)activity).initData(model);
		}
		return false;
	}
	@Override
	public String initServerUrl() {
		return "https://api.appserver.example/ralrino/app/articlet/gathertype";
	}
}
