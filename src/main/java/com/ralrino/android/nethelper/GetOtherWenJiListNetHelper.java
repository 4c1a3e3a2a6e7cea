/*
 * Requests one page of WenJi items from a URL the caller supplies, and reports the result through
 * a NetRequestCallback with a refresh flag. The four constructors all chain to the first. Those
 * without a page number request page "1" as a refresh, and those with one request that page as an
 * append. The body is a JSON object with page, rows and, for positive ids, sheId, serialised into
 * the single parameter entry.
 */
package com.ralrino.android.nethelper;

import com.ralrino.android.LoveBaseActivity;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.bean.WenJiItemBean;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOtherWenJiListNetHelper extends RalriNoNetHeper<ResultBean<ArrayList<WenJiItemBean>>> {
    public static final String FIRST_PAGE = "1";
    public static final String ROWS = "10";
    private String mURL;
    private int mUserId;
    private String mPageNum;
    private boolean isRefresh;

    private NetRequestCallback mCallback;

    public GetOtherWenJiListNetHelper(LoveBaseActivity activity, String url, NetRequestCallback cb) {
        super(activity);
        mCallback = cb;
        // -1 means no user. Because initParameter tests mUserId > 0, sheId stays out of the body
        // until a userId constructor sets a positive value.
        mUserId = -1;
        mURL = url;
        mPageNum = FIRST_PAGE;
        isRefresh = true;
    }

    public GetOtherWenJiListNetHelper(LoveBaseActivity activity, String url, NetRequestCallback cb, String pageNum) {
        this(activity, url, cb);
        mPageNum = pageNum;
        isRefresh = false;
    }

    public GetOtherWenJiListNetHelper(LoveBaseActivity activity, int userId, String url, NetRequestCallback cb) {
        this(activity, url, cb);
        mUserId = userId;
        mPageNum = FIRST_PAGE;
        isRefresh = true;
    }

    /**
     * The chain runs through the userId constructor, then the base one. For example, userId 7 and
     * page "3" end with mUserId 7, mPageNum "3" and isRefresh false.
     */
    public GetOtherWenJiListNetHelper(LoveBaseActivity activity, int userId, String url, NetRequestCallback cb, String pageNum) {
        this(activity, userId, url, cb);
        mPageNum = pageNum;
        isRefresh = false;
    }


    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> params = new HashMap<>();
        JSONObject obj = new JSONObject();

        try {
            obj.put("page", mPageNum);
            obj.put("rows", ROWS);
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
    public boolean requestData(ResultBean<ArrayList<WenJiItemBean>> model) {
        boolean handled = super.requestData(model);
        // The callback runs whatever super.requestData returned, and that boolean is still
        // returned unchanged. A null callback is skipped.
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
