/*
 * Sends a keyword search for corpora (文集) with paging values as a JSON body, and passes the parsed
 * array result to the search fragment that owns it. The request body is built from the current
 * keyword, page and rows when initParamsJsonObject runs, so callers change them through the
 * setters before the request goes out. requestData lets the base class handle the result first and
 * only hands it to the fragment's initdata when the base returns false. A JSON error code is
 * treated as an empty search and shows a cover message, while other failures go to the base class.
 */
package com.ralrino.android.nethelper;

import com.android.wc.net.ErrorInfo;
import com.ralrino.android.bean.ResultArray;
import com.ralrino.android.bean.WenJiItemBean;
import com.ralrino.android.fragment.SearchWenJiFragment;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索文集的网络请求
 *
 */
public class SearchWenjiNetHelp extends RalriNoNetHeper<ResultArray<WenJiItemBean>> {
    /**当前页数**/
    private int page = 1;
    /**每页条数**/
    private int rows = 15;

    private String keyword;

    private SearchWenJiFragment searchWenJiFragment;
    /**
     * Passed unchanged to the fragment's initdata with each result, so the fragment can tell a
     * first-page refresh from a load-more page; it starts as true.
     */
    private boolean refresh=true;
    public SearchWenjiNetHelp(SearchWenJiFragment interfaceProgress,String keyWord) {
        super(interfaceProgress);
        // The same object is kept under its concrete type so that initdata and getBaseActivity can
        // be called, which the base class's interfaceProgress type does not offer.
        searchWenJiFragment=interfaceProgress;
        this.keyword=keyWord;

    }

    /**
     * 设置当前第几页
     * @param page
     */
    public void setPage(int page){
        this.page=page;
    }
    /**
     * 设置每页条数
     * @param rows
     */
    public void setRows(int rows){
        this.rows=rows;
    }
    /**
     * 刷新还是加载更多
     * @param refresh
     */
    public void setRefresh(boolean refresh){
        this.refresh=refresh;
    }
    @Override
    public String initServerUrl() {
        return   "https://phone.example/ralrino/app/corpus/searchUserKeyword";
    }


    @Override
    public JSONObject initParamsJsonObject() {
        JSONObject jsonObject=new JSONObject();
        try {

            jsonObject.put("keyword", keyword);
            jsonObject.put("page", page);
            jsonObject.put("rows", rows);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    @Override
    public boolean requestData(ResultArray<WenJiItemBean> model) {
        boolean isAgain= super.requestData(model);
        // The fragment only sees the result when the base class has not already handled it and
        // returned true.
        if(!isAgain){
            isAgain= searchWenJiFragment.initdata(model, refresh);
        }
        return isAgain;
    }

    @Override
    public boolean requestNetDataFail(ErrorInfo errorInfo) {
        boolean requestAgain=false;
        // A JSON error is read as "nothing found" rather than a network fault, so the user sees
        // the no-result cover and the base failure handling is skipped.
        if(ErrorInfo.ERROR_CODE_JSON==errorInfo.errorCode){
            //无数据
            interfaceProgress.addNetWorkCoverView("没有搜索到相关文集", errorInfo.errorCode);
            requestAgain=true;
        }else{
            requestAgain= super.requestNetDataFail(errorInfo);
        }
        return requestAgain;
    }
    @Override
    public HashMap<String, String> getHeaders() {
        // Headers are built from the fragment's activity, so the fragment must be attached to one
        // when the request is made.
        return HttpHeadDataInfo.getHttpHeadataInfo(searchWenJiFragment.getBaseActivity()).createdHeaHashMap("", false);
    }
}
