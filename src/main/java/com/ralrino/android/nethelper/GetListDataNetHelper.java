/*
 * Requests one page of user list data from a URL the caller supplies and passes the parsed result
 * to the hosting screen when that screen is a SimpleListActivity. The base class builds the
 * request from initServerUrl, getHeaders and initParameter, then calls requestData with the
 * response. The two constructors differ only in paging. The short form asks for page 1 as a
 * refresh, and the long form asks for a given page to be appended.
 */
package com.ralrino.android.nethelper;

import com.android.wc.activty.BaseActivity;
import com.ralrino.android.SimpleListActivity;
import com.ralrino.android.bean.BasicUserInfo;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.util.AppLogUtil;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetListDataNetHelper extends RalriNoNetHeper<ResultBean<ArrayList<BasicUserInfo>>> {
    public static final String ROWS = "10";
    protected BaseActivity activity;
    private String mURL;
    private int mUserId;
    /**
     * Sent as "page". It is 1 unless the paging constructor replaces it.
     */
    private int mPageNum;
    private boolean isRefresh;


    public GetListDataNetHelper(BaseActivity activity, int userId, String url) {
        super(activity);
        this.activity = activity;
        mUserId = userId;
        mURL = url;
        mPageNum = 1;
        isRefresh = true;
    }

    public GetListDataNetHelper(BaseActivity activity, int userId, String url, int pageNum) {
        this(activity, userId, url);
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
            // Only positive ids add "sheId". For example, userId 0 or -1 sends only page and rows.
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
        return HttpHeadDataInfo.getHttpHeadataInfo(activity).createdHeaHashMap("", false);
    }

    @Override
    public boolean requestData(ResultBean<ArrayList<BasicUserInfo>> model) {
        super.requestData(model);
        // The activity receives the model whatever super.requestData reported, and this method
        // returns false in every case.
        if(activity instanceof SimpleListActivity) {
            ((SimpleListActivity) activity).setData(model, isRefresh);
        } else {
            AppLogUtil.e("TAG", "activity not RalriNoListActivity");
        }
        return false;
    }

    @Override
    public String initServerUrl() {
        return mURL;
    }
}
