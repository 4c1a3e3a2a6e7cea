/*
 * Follows the user whose id is given at construction. The id is sent as sheId inside one JSON
 * string stored under an empty parameter key. When a response arrives, the base requestData runs
 * first, and a null result stops there. A failed status with a non-empty message shows that
 * message as a toast. Any other result, including a failure without a message, calls the
 * view-update listener.
 */
package com.ralrino.android.nethelper;

import android.widget.Toast;

import com.android.wc.activty.BaseActivity;
import com.android.wc.util.StringUtil;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.util.ConstantUtil;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：关注用户
 */
public class AddAttentionUserNetHelper extends RalriNoNetHeper<ResultBean<String>>{
	
	private int mUserId;
	
	public AddAttentionUserNetHelper(BaseActivity activity, ViewUpdateListener viewUpdateListener,int userId) {
		super(activity);
		this.activity = activity;
		mViewUpdateListener = viewUpdateListener;
		mUserId = userId;
	}
	
	protected BaseActivity activity;
	protected ViewUpdateListener mViewUpdateListener;

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String,String> params = new HashMap<String,String>();
		JSONObject JSONParam = new JSONObject();
		try {
			JSONParam.put("sheId", mUserId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("", JSONParam.toString());
		return params;
	}
	
	
	@Override
	public HashMap<String, String> getHeaders() {
		return HttpHeadDataInfo.getHttpHeadataInfo(activity).createdHeaHashMap("", false);
	}
	
	
	@Override
	public boolean requestData(ResultBean<String> model) {
		super.requestData(model);
		if(model == null){
			return false;
		}
		// Both conditions are needed for the toast; a failure with an empty message falls through
		// to the listener like a success.
		if(model.getStatus()== ConstantUtil.STATUS_FAILED && StringUtil.isNotEmpty(model.getMessage())){
			Toast.makeText(activity, model.getMessage(), Toast.LENGTH_SHORT).show();
		}else{
			// The listener is optional; when it is null nothing is refreshed.
			if(mViewUpdateListener!=null) mViewUpdateListener.onUpdateView();
		}
		return false;
	}
	@Override
	public String initServerUrl() {
		return "https://api.appserver.example/ralrino/app/user/attention";
	}
	
}
