/*
 * Requests the current user's notification list for one page and passes the result to a
 * MyNotifyFragment. The base class is built with the fragment, while the user id and headers come
 * from the activity, so both arguments are needed. The body is one JSON object holding userId,
 * page and rows, serialised to text and stored as the only map entry.
 */
package com.ralrino.android.nethelper;

import com.android.wc.fragment.BasetFragment;
import com.ralrino.android.LoveBaseActivity;
import com.ralrino.android.bean.MyNotifyInfoBean;
import com.ralrino.android.bean.ResultArray;
import com.ralrino.android.common.UserHelper;
import com.ralrino.android.fragment.LoveBaseFragment;
import com.ralrino.android.fragment.MyNotifyFragment;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyNotifyListNetHelper extends
		RalriNoNetHeper<ResultArray<MyNotifyInfoBean>> {
	private LoveBaseActivity activity;
	private BasetFragment fragment;
	private int page;
	private int pageSize;
	
	public GetMyNotifyListNetHelper(int page,int pageSize,LoveBaseActivity activity,LoveBaseFragment fragment) {
		super(fragment);
		this.activity = activity;
		this.fragment = fragment;
		this.page = page;
		this.pageSize = pageSize;
	}
	
	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		JSONObject jsonParams = new JSONObject();
		try {
			// The id is read from UserHelper when the parameters are built, not at construction,
			// so the id current at that moment is sent.
			jsonParams.put("userId", UserHelper.getInstance(activity).getUserId());
			jsonParams.put("page", page);
			jsonParams.put("rows", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("", jsonParams.toString());
		return params;
	}
	@Override
	public HashMap<String, String> getHeaders() {
		return HttpHeadDataInfo.getHttpHeadataInfo(activity).createdHeaHashMap("", false);
	}
	@Override
	public boolean requestData(ResultArray<MyNotifyInfoBean> model) {
		boolean handled = super.requestData(model);
		// The fragment gets the model only when super.requestData returns false and the fragment
		// is a MyNotifyFragment. The boolean from super is returned unchanged.
		if(!handled) {
			if(fragment instanceof MyNotifyFragment) {
				((MyNotifyFragment) fragment).initData(model);
			}
		}
		return handled;
	}
	
	@Override
	public String initServerUrl() {
		return "https://phone.appserver.example/ralrino/app/user/getMyNoticeList";
	}
}
