/*
 * Requests one page of courses in a category and hands the result to the fragment when it is a
 * VideoFragment. The fragment is both the progress host given to the base class and the source of
 * the activity used for headers. The body is rebuilt on each initParameter call rather than
 * cached.
 */
package com.ralrino.android.nethelper;

import com.android.wc.activty.BaseActivity;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.bean.VideoListBean;
import com.ralrino.android.fragment.LoveBaseFragment;
import com.ralrino.android.fragment.VideoFragment;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVideoListNetHelper extends RalriNoNetHeper<ResultBean<VideoListBean>> {

	private BaseActivity activity;
	private LoveBaseFragment fragment;
	private int pageSize, page, categoryId;

	public GetVideoListNetHelper(int categoryId, int page, int pageSize, LoveBaseFragment fragment) {
		super(fragment);
		// The fragment must be non-null and already attached to its activity, since the header
		// lookup uses the activity taken here.
		this.activity = fragment.getBaseActivity();
		this.fragment = fragment;
		this.categoryId = categoryId;
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<>();
		JSONObject jsonParam = new JSONObject();
		try {
			jsonParam.put("categoryId", categoryId);
			jsonParam.put("page", page);
			jsonParam.put("rows", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The body is stored under the empty key, for example {"categoryId":3,"page":1,"rows":10}.
		params.put("", jsonParam.toString());
		return params;
	}
	
	@Override
	public HashMap<String, String> getHeaders() {
		return HttpHeadDataInfo.getHttpHeadataInfo(activity)
				.createdHeaHashMap("", false);
	}
	
	@Override
	public boolean requestData(ResultBean<VideoListBean> model) {
		boolean handled = super.requestData(model);
		// The fragment only gets data the base left unhandled, so a response the base consumes
		// never reaches initData.
		if(!handled && fragment instanceof VideoFragment){
			((VideoFragment)fragment).initData(model);
		}
		return handled;
	}
	
	@Override
	public String initServerUrl() {
		return "https://api.example/app/video/getCourses";
	}

}
