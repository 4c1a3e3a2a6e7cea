/*
 * Loads one page of topic items from a caller-given URL into FindCommonFragment. The body sends
 * the page, a total of ten and, for a positive user id, sheId. The fragment's setData receives the
 * result and a refresh flag only when the base class returns false. Constructors without a page
 * use page "1" and refresh true; those with a page use that page and refresh false.
 */
package com.ralrino.android.nethelper;

import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.bean.TopicItemBean;
import com.ralrino.android.fragment.FindCommonFragment;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFavoriteTopicNetHelper extends
		RalriNoNetHeper<ResultBean<ArrayList<TopicItemBean>>> {
	public static final String FIRST_PAGE = "1";
	public static final String ROWS = "10";
	private String mPageNum;
	private int mUserId;
	private String mURL;
	private FindCommonFragment mFCFragment;
	private boolean isRefresh;

	public GetFavoriteTopicNetHelper(FindCommonFragment fragment, String url) {
		super(fragment);
		mFCFragment = fragment;
		mUserId = -1;
		mURL = url;
		mPageNum = FIRST_PAGE;
		isRefresh = true;
	}

	public GetFavoriteTopicNetHelper(FindCommonFragment fragment, String url,
			String page) {
		this(fragment, url);
		mPageNum = page;
		isRefresh = false;
	}

	/**
	 * Unlike the paged constructors, this one repeats the field setup instead of chaining to the
	 * two-argument constructor. A change to the defaults therefore has to be made in both places.
	 */
	public GetFavoriteTopicNetHelper(FindCommonFragment fragment, int userId,
			String url) {
		super(fragment);
		mFCFragment = fragment;
		mUserId = userId;
		mURL = url;
		mPageNum = FIRST_PAGE;
		isRefresh = true;
	}

	public GetFavoriteTopicNetHelper(FindCommonFragment fragment, int userId,
			String url, String page) {
		this(fragment, userId, url);
		mPageNum = page;
		isRefresh = false;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		JSONObject obj = new JSONObject();
		try {
			obj.put("page", mPageNum);
			// The row count goes out under the key total here, not under rows as in the similar
			// list helpers.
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
	public boolean requestData(ResultBean<ArrayList<TopicItemBean>> resulte) {
		boolean handled = super.requestData(resulte);
		if (!handled) {
			mFCFragment.setData(resulte, isRefresh);
		}
		return handled;
	}

	@Override
	public String initServerUrl() {
		return mURL;
	}

}
