/*
 * Requests one course's details by id and passes the result to VideoDetailActivity when that is
 * the host activity. The body {"courseId": id} goes through the base class's initParameter. The
 * helper opts into the base class's simulation mode, naming the sample file VideoDetailData.json.
 */
package com.ralrino.android.nethelper;

import com.android.wc.activty.BaseActivity;
import com.ralrino.android.VideoDetailActivity;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.bean.VideoDetailBean;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVideoDetailNetHelper extends RalriNoNetHeper<ResultBean<VideoDetailBean>> {

	private BaseActivity activity;
	private int id;

	public GetVideoDetailNetHelper(BaseActivity activity, int id) {
		super(activity);
		this.activity = activity;
		this.id = id;
	}

	@Override
	public JSONObject initParamsJsonObject() {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("courseId", id);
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
	public boolean requestData(ResultBean<VideoDetailBean> model) {
		// The base outcome is ignored and false is always returned.
		super.requestData(model);
		// Other activity types never receive the result.
		if(activity instanceof VideoDetailActivity){
			((VideoDetailActivity) activity).initData(model);
		}
		return false;
	}

	@Override
	public String initServerUrl() {
		return "https://api.example/app/video/getCourse";
	}
	
	@Override
	public String simulationData() {
		return "VideoDetailData.json";
	}

	@Override
	public boolean useSimulationData() {
		// Unlike GetVersionNetHelp, this returns true, so switching to the live URL means changing
		// this value.
		return true;
	}

}
