/*
 * Base class for the app's request helpers. By default it builds the request map from
 * initParamsJsonObject, stored as one JSON string under an empty key, and caches it. It lets
 * subclasses claim a result through checkResponseData before the library's own handling runs.
 * Before parsing, it rewrites an empty-string data field to null in responses with status -1.
 */
package com.ralrino.android.nethelper;

import com.android.wc.activty.BaseActivity;
import com.android.wc.activty.InterfaceProgress;
import com.android.wc.net.ImConnectNetHelper;
import com.ralrino.android.bean.DefaultResultBean;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class RalriNoNetHeper<T extends DefaultResultBean> extends
		ImConnectNetHelper<T> {

	/**
	 * This stays null when the progress host is not a BaseActivity, which subclasses that use it
	 * must allow for.
	 */
	protected BaseActivity baseActivity;

	public RalriNoNetHeper(InterfaceProgress interfaceProgress) {
		super(interfaceProgress);
		if (interfaceProgress instanceof BaseActivity) {
			baseActivity = (BaseActivity) interfaceProgress;
		}
	}
	
	private HashMap<String, String> params;

 
	@Override
	public HashMap<String, String> initParameter(){
		// The map is built once; later calls return the same map even if subclass fields have
		// changed.
		if(params == null){
			params = new HashMap<String, String>();
			JSONObject jsonObject = initParamsJsonObject();
			params.put("", jsonObject.toString());
		}
		return params;
	}
	
	public JSONObject initParamsJsonObject(){
		return new JSONObject();
	}
	
	@Override
	public boolean requestData(T resulte) {
		// If checkResponseData returns true, the library's requestData is skipped.
		return checkResponseData(resulte) || super.requestData(resulte);
	}
	
	// status为-1时把空字符串的data换成null，便于解析
	@Override
	public void requestSuccess(String data) {
		// The match is on literal text, so {"status":-1,"data":""} becomes
		// {"status":-1,"data":null}. A space after the colon would not match.
		if(data.contains("\"status\"" + ":" + "-1")){
			 data = data.replace("\"data\":\"\"", "\"data\":null");
		}
		super.requestSuccess(data);
	}
	
	/**
	 * Returning true here stops the result from reaching the library handler.
	 */
	public boolean checkResponseData(DefaultResultBean<?> resultBean){
		return false;
	}
}
