/*
 * Requests one page of published articles from a URL the caller supplies, and reports the result
 * through a NetRequestCallback with a refresh flag. The four constructors all chain to the first,
 * which binds the base class to a fragment. Forms without a page request page "1" as a refresh,
 * and forms with one request that page as an append. The JSON body is serialised into the single
 * parameter entry, and headers come from the base class's activity.
 */
package com.ralrino.android.nethelper;

import com.ralrino.android.bean.PublishArticleListResponse;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.fragment.LoveBaseFragment;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPublishArticleListNetHelper extends RalriNoNetHeper<ResultBean<PublishArticleListResponse>> {
    public static final String FIRST_PAGE = "1";
    public static final String ROWS = "10";
    private String mURL;
    private int mUserId;
    private String mPageNum;
    private boolean isRefresh;

    private NetRequestCallback mCallback;

    public GetPublishArticleListNetHelper(LoveBaseFragment fragment, String url, NetRequestCallback cb) {
        super(fragment);
        mCallback = cb;
        // -1 means no user. Because initParameter tests mUserId > 0, sheId is left out until a
        // userId constructor sets a positive value.
        mUserId = -1;
        mURL = url;
        mPageNum = FIRST_PAGE;
        isRefresh = true;
    }

    public GetPublishArticleListNetHelper(LoveBaseFragment fragment, String url, NetRequestCallback cb, String pageNum) {
        this(fragment, url, cb);
        mPageNum = pageNum;
        isRefresh = false;
    }

    public GetPublishArticleListNetHelper(LoveBaseFragment fragment, int userId, String url, NetRequestCallback cb) {
        this(fragment, url, cb);
        mUserId = userId;
        mPageNum = FIRST_PAGE;
        isRefresh = true;
    }

    /**
     * For example, userId 7 and page "2" pass through both chained constructors and end with
     * mUserId 7, mPageNum "2" and isRefresh false.
     */
    public GetPublishArticleListNetHelper(LoveBaseFragment fragment, int userId, String url, NetRequestCallback cb, String pageNum) {
        this(fragment, userId, url, cb);
        mPageNum = pageNum;
        isRefresh = false;
    }


    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> params = new HashMap<String, String>();
        JSONObject obj = new JSONObject();

        try {
            obj.put("page", mPageNum);
            // Here the page size goes out under "total", not "rows", as the string "10".
            obj.put("total", ROWS);
            if(mUserId > 0) {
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
        return HttpHeadDataInfo.getHttpHeadataInfo(baseActivity).createdHeaHashMap("", false);
    }

    @Override
    public boolean requestData(ResultBean<PublishArticleListResponse> model) {
        boolean handled = super.requestData(model);
        // The callback runs whatever super.requestData returned, and that boolean is still
        // returned. A null callback is skipped.
        if(mCallback != null) {
            mCallback.onRequestCallback(model, isRefresh);
        }
        return handled;
    }

    @Override
    public String initServerUrl() {
        return mURL;
    }
}
