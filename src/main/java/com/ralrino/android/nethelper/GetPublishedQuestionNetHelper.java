/*
 * Fetches one page of a question list from a caller-supplied URL and hands the parsed result to a
 * NetRequestCallback along with a refresh flag. Constructors without a page number ask for page
 * "1" and mark the call as a refresh. Constructors with a page number mark it as loading a later
 * page. The user-id variants also add that id to the body. initParameter packs everything into one
 * JSON string under an empty key, and requestData forwards each result to the callback after the
 * base handling.
 */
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
	/**
	 * -1 means no user id; only a positive value is sent as "sheId", so 0 or any negative id is
	 * also left out.
	 */
	private int mUserId;

	public GetPublishedQuestionNetHelper(LoveBaseFragment fragment, String url,
			NetRequestCallback callback) {
		super(fragment);
		mCallback = callback;
		mUserId = -1;
		mURL = url;
		mPageNum = FIRST_PAGE;
		isRefresh = true;
	}

	public GetPublishedQuestionNetHelper(LoveBaseFragment fragment, String url,
			NetRequestCallback callback, String pageNum) {
		this(fragment, url, callback);
		mPageNum = pageNum;
		isRefresh = false;
	}

	public GetPublishedQuestionNetHelper(LoveBaseFragment fragment, int userId,
			String url, NetRequestCallback callback) {
		this(fragment, url, callback);
		mUserId = userId;
		mPageNum = FIRST_PAGE;
		isRefresh = true;
	}

	public GetPublishedQuestionNetHelper(LoveBaseFragment fragment, int userId,
			String url, NetRequestCallback callback, String pageNum) {
		// This chains through the user-id constructor, which resets the page to FIRST_PAGE and the
		// refresh flag to true, so both must be set again after it.
		this(fragment, userId, url, callback);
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
		// The whole body travels as one value under the empty key, for example
		// {"page":"2","total":"10","sheId":7}.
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
		boolean handled = super.requestData(resulte);
		if (mCallback != null) {
			// The callback gets the result whatever the base handler returned, and the refresh
			// flag lets it tell a reload from an appended page.
			mCallback.onRequestCallback(resulte, isRefresh);
		}
		return handled;
	}

	@Override
	public String initServerUrl() {
		return mURL;
	}
}
