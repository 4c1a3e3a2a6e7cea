/*
 * Checks a verification code (短信 code) for an account against the forgot-password SMS endpoint and
 * passes the reply to VerifyActivity. Unlike the JSON-body helpers, it overrides initParameter and
 * puts the serialized JSON object into a single map entry. The base class sees the result first,
 * but its answer is ignored. The result is only forwarded when the activity is a VerifyActivity,
 * and the method always returns false.
 */
package com.ralrino.android.nethelper;

import com.android.wc.activty.BaseActivity;
import com.ralrino.android.VerifyActivity;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCodeNetHelper extends RalriNoNetHeper<ResultBean> {
    private BaseActivity activity;
    private String account;
    private String code;

    public VerifyCodeNetHelper(BaseActivity activity, String account,
                               String code) {
        super(activity);
        this.activity = activity;
        this.account = account;
        this.code= code;
    }

    @Override
    public String initServerUrl() {
        return "https://phone.example/ralrino/app/sms/verGetForGotCode";
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> params = new HashMap<String, String>();
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("account", account);
            jsonParam.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole JSON object is turned into text and stored as one entry rather than one entry
        // per field, so the body holds account and code together.
        params.put("", jsonParam.toString());
        return params;
    }

    @Override
    public HashMap<String, String> getHeaders() {
        return HttpHeadDataInfo.getHttpHeadataInfo(activity)
                .createdHeaHashMap("", false);
    }

    @Override
    public boolean requestData(ResultBean model) {
        // Called for its side effects only; its return value is dropped.
        super.requestData(model);
        // Other BaseActivity types get no callback, so the check result is lost for them.
        if (activity instanceof VerifyActivity) {
            ((VerifyActivity) activity).verifyCodeResult(model);

        }
        return false;
    }
}
