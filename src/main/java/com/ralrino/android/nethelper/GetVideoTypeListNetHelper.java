/*
 * Requests the list of video categories with an empty JSON body. The result goes to the fragment
 * when it is a VideoFragment and the base handler did not claim it. The activity serves as the
 * progress host and header source, and the fragment serves only as the result target.
 */
package com.ralrino.android.nethelper;

import com.android.wc.activty.BaseActivity;
import com.ralrino.android.bean.ResultArray;
import com.ralrino.android.bean.VideoTypeListBean;
import com.ralrino.android.fragment.LoveBaseFragment;
import com.ralrino.android.fragment.VideoFragment;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class GetVideoTypeListNetHelper extends RalriNoNetHeper<ResultArray<VideoTypeListBean>> {

	private BaseActivity activity;
	private LoveBaseFragment fragment;
	private int pageSize, page;

	public GetVideoTypeListNetHelper(BaseActivity activity, LoveBaseFragment fragment) {
		// The progress host is the activity, not the fragment, so loading feedback is tied to the
		// activity.
		super(activity);
		this.activity = activity;
		this.fragment = fragment;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<>();
		JSONObject obj = new JSONObject();
		// The body is always "{}" under the empty key; no paging values are sent.
		params.put("", obj.toString());
		return params;
	}

	@Override
	public HashMap<String, String> getHeaders() {
		return HttpHeadDataInfo.getHttpHeadataInfo(activity)
				.createdHeaHashMap("", false);
	}
	
	@Override
	public boolean requestData(ResultArray<VideoTypeListBean> model) {
		boolean handled = super.requestData(model);
		// Results the base marks handled are not passed on, and neither are results for a fragment
		// of another type.
		if(!handled && fragment instanceof VideoFragment){
			((VideoFragment)fragment).initTypeList(model);
		}
		return handled;
	}

	@Override
	public String initServerUrl() {
		return "https://api.example/app/video/getCategories";
	}

}
