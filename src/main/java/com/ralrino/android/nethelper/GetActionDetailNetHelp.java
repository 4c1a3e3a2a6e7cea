/*
 * Fetches the details of one activity by its id and hands them to ActionDetailActivity. The id
 * goes into a JSON body as actid, and headers are built from baseActivity. The data reaches the
 * screen only when the base class's requestData returns false and the status equals
 * ConstantUtil.STATUS_SUCC.
 */
package com.ralrino.android.nethelper;

import com.android.wc.activty.InterfaceProgress;
import com.ralrino.android.ActionDetailActivity;
import com.ralrino.android.bean.ActionDetail;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.util.ConstantUtil;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description : 活动详情
 */
public class GetActionDetailNetHelp extends RalriNoNetHeper<ResultBean<ActionDetail>> {

    private int actid;


    public GetActionDetailNetHelp(InterfaceProgress interfaceProgress , int actid) {
        super(interfaceProgress);
        this.actid=actid;
    }

    @Override
    public boolean requestData(ResultBean<ActionDetail> resulte) {
        // The base class runs first. A true result from it skips the screen update, and that same
        // value is returned.
        boolean handled=super.requestData(resulte);
        if (!handled && resulte != null && resulte.getStatus() == ConstantUtil.STATUS_SUCC) {
             // This cast requires baseActivity to be an ActionDetailActivity; any other type makes
             // it throw ClassCastException.
             ActionDetailActivity actionDetailActivity= (ActionDetailActivity) baseActivity;
             actionDetailActivity.initData(resulte.getData());
        }
        return handled;
    }

    @Override
    public HashMap<String, String> getHeaders() {
        return HttpHeadDataInfo.getHttpHeadataInfo(
                baseActivity).createdHeaHashMap("", false);
    }

    @Override
    public JSONObject initParamsJsonObject() {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("actid",actid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String initServerUrl() {
        return "https://api.app.example/ralrino/app/activity/details";
    }
}
