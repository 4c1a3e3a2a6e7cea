/*
 * Requests a list of IntegralHintItemBean entries as a single fixed page of up to 100. The
 * ResultArray is passed to IntegralActivity when that activity made the request, and headers come
 * from the stored activity.
 */
package com.ralrino.android.nethelper;

import com.android.wc.activty.BaseActivity;
import com.ralrino.android.IntegralActivity;
import com.ralrino.android.bean.IntegralHintItemBean;
import com.ralrino.android.bean.ResultArray;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetIntegralHintListNethelper extends RalriNoNetHeper<ResultArray<IntegralHintItemBean>> {

    private BaseActivity activity;

    public GetIntegralHintListNethelper(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> params = new HashMap<String, String>();
        JSONObject jsonParam = new JSONObject();
        try {
            // The page is fixed at 1 with a total of 100, so this helper never asks for a second
            // page.
            jsonParam.put("page",1);
            jsonParam.put("total",100);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("", jsonParam.toString());
        return params;
    }

    @Override
    public HashMap<String, String> getHeaders() {
        return HttpHeadDataInfo.getHttpHeadataInfo(activity)
                .createdHeaHashMap("", false);
    }

    @Override
    public boolean requestData(ResultArray<IntegralHintItemBean> model) {
        // The base class's result is not checked. An IntegralActivity caller always receives the
        // data, and the method returns false in every case.
        super.requestData(model);
        if (activity instanceof IntegralActivity) {
            IntegralActivity integralActivity = (IntegralActivity) activity;
            integralActivity.initData(model);
        }
        return false;
    }

    @Override
    public String initServerUrl() {
        return "https://api.app.example/ralrino/app/regular/getRegular";
    }
}
