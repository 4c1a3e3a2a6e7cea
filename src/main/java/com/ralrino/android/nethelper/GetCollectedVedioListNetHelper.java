/*
 * Loads one page of collected video items from a caller-given URL, ten rows per page, optionally
 * for one user id. Each result is forwarded with a refresh flag to a NetRequestCallback.
 * Constructors without a page start at page "1" with the flag true, and those with a page use it
 * and set the flag false. Headers come from baseActivity.
 */
package com.ralrino.android.nethelper;

import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.bean.VideoListItemBean;
import com.ralrino.android.fragment.LoveBaseFragment;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCollectedVedioListNetHelper extends
		RalriNoNetHeper<ResultBean<ArrayList<VideoListItemBean>>>{
	public static final String FIRST_PAGE = "1";
	public static final String ROWS = "10";
	private String mPageNum;
	private int mUserId;
	private String mURL;
	private NetRequestCallback mCallback;
	private boolean isRefresh;

	public GetCollectedVedioListNetHelper(LoveBaseFragment fragment, String url,
			NetRequestCallback callback) {
		super(fragment);
		mCallback = callback;
		mUserId = -1;
		mURL = url;
		mPageNum = FIRST_PAGE;
		isRefresh = true;
	}

	/**
	 * Runs the three-argument constructor first, then replaces page and flag. For example, page
	 * "2" yields the body {"page":"2","rows":"10"} with isRefresh false.
	 */
	public GetCollectedVedioListNetHelper(LoveBaseFragment fragment, String url,
			NetRequestCallback callback, String page) {
		this(fragment, url, callback);
		mPageNum = page;
		isRefresh = false;
	}

	public GetCollectedVedioListNetHelper(LoveBaseFragment fragment, int userId,
			String url, NetRequestCallback callback) {
		this(fragment, url, callback);
		mUserId = userId;
		mPageNum = FIRST_PAGE;
		isRefresh = true;
	}

	/**
	 * Chains through the user-id constructor, so mUserId is kept and only the page and the refresh
	 * flag change.
	 */
	public GetCollectedVedioListNetHelper(LoveBaseFragment fragment, int userId,
			String url, NetRequestCallback callback, String page) {
		this(fragment, userId, url, callback);
		mPageNum = page;
		isRefresh = false;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		JSONObject obj = new JSONObject();
		try {
			obj.put("page", mPageNum);
			obj.put("rows", ROWS);
			// The -1 default and any other value below one leave sheId out of the body.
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
	public boolean requestData(ResultBean<ArrayList<VideoListItemBean>> resulte) {
		boolean handled = super.requestData(resulte);
		// The callback is invoked whatever the base class returned, and that return value is
		// passed back unchanged.
		if (mCallback != null) {
			mCallback.onRequestCallback(resulte, isRefresh);
		}
		return handled;
	}

	@Override
	public String initServerUrl() {
		return mURL;
	}

}
