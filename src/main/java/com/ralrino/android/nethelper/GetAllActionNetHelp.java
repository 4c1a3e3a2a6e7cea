/*
 * Fetches a page of the activity index for ActionFragment. The page and total sent in the JSON
 * body are mutable, and so is the refresh flag passed back with the result. They default to page
 * 1, total 32 and refresh true. Values set before initParamsJsonObject and requestData run are the
 * ones used, and headers come from the fragment's host activity.
 */
package com.ralrino.android.nethelper;

import com.android.wc.activty.InterfaceProgress;
import com.ralrino.android.bean.ActivityBodyBean;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.fragment.ActionFragment;
import com.ralrino.android.util.ConstantUtil;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class GetAllActionNetHelp extends
        RalriNoNetHeper<ResultBean<ActivityBodyBean>> {
    private boolean isrefresh = true;
    private ActionFragment actionFragment;
    private int page = 1;
    private  int total = 32;
    /**
     * The progress object must be an ActionFragment, or this cast throws. Headers and result
     * delivery both go through this reference.
     */
    public GetAllActionNetHelp(InterfaceProgress interfaceProgress) {
        super(interfaceProgress);
        actionFragment= (ActionFragment) interfaceProgress;
    }
    public void setPage(int page){
        this.page=page;
    }
    public void setTotal(int total){
        this.total=total;
    }
    public void setIsrefresh(boolean isrefresh) {
        this.isrefresh = isrefresh;
    }

    @Override
    public HashMap<String, String> getHeaders() {
        return HttpHeadDataInfo.getHttpHeadataInfo(
                actionFragment.getActivity()).createdHeaHashMap("", false);
    }

    @Override
    public boolean requestData(ResultBean<ActivityBodyBean> resulte) {
        boolean handled=super.requestData(resulte);
        // The fragment is updated only when the base class returns false, the result is non-null
        // and its status equals ConstantUtil.STATUS_SUCC.
        if (!handled && resulte != null && resulte.getStatus() == ConstantUtil.STATUS_SUCC) {
            actionFragment.initData(resulte,isrefresh);
        }
        return handled;
    }

    @Override
    public JSONObject initParamsJsonObject() {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("page",page);
            jsonObject.put("total",total);
        }catch (Exception e){}
        return jsonObject;
    }

    @Override
    public String initServerUrl() {
        return "https://api.app.example/ralrino/app/activity/index";
    }
}
