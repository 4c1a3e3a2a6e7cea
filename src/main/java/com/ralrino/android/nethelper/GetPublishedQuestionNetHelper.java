package com.ralrino.android.nethelper;

import com.ralrino.android.bean.QuestionAskListItemBean;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.fragment.LoveBaseFragment;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取我的提问列表
 */
public class GetPublishedQuestionNetHelper extends RalriNoNetHeper<ResultBean<ArrayList<QuestionAskListItemBean>>> {

	public static final String FIRST_PAGE = "1";
	public static final String ROWS = "10";

	private NetRequestCallback mCallback;
	private String mPageNum;
	private boolean isRefresh;
	private String mURL;
	private int mUserId;

	public GetPublishedQuestionNetHelper(LoveBaseFragment f, String url,
			NetRequestCallback c) {
		super(f);
		mCallback = c;
		mUserId = -1;
		mURL = url;
		mPageNum = FIRST_PAGE;
		isRefresh = true;
	}

	public GetPublishedQuestionNetHelper(LoveBaseFragment f, String url,
			NetRequestCallback c, String pageNum) {
		this(f, url, c);
		mPageNum = pageNum;
		isRefresh = false;
	}

	public GetPublishedQuestionNetHelper(LoveBaseFragment f, int userId,
			String url, NetRequestCallback c) {
		this(f, url, c);
		mUserId = userId;
		mPageNum = FIRST_PAGE;
		isRefresh = true;
	}

	public GetPublishedQuestionNetHelper(LoveBaseFragment f, int userId,
			String url, NetRequestCallback c, String pageNum) {
		this(f, userId, url, c);
		mPageNum = pageNum;
		isRefresh = false;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<>();
		JSONObject obj = new JSONObject();
		try {
			obj.put("page", mPageNum);
			obj.put("total", ROWS);
			if (mUserId > 0) {
				obj.put("sheId", mUserId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		params.put("", obj.toString());
		return params;
	}
	
	@Override
	public HashMap<String, String> getHeaders() {
		return HttpHeadDataInfo.getHttpHeadataInfo(baseActivity)
				.createdHeaHashMap("", false);
	}
	
	@Override
	public boolean requestData(ResultBean<ArrayList<QuestionAskListItemBean>> resulte) {
		boolean bool = super.requestData(resulte);
		if (mCallback != null) {
			mCallback.onRequestCallback(resulte, isRefresh);
		}
		return bool;
	}

	@Override
	public String initServerUrl() {
		return mURL;
	}
}
