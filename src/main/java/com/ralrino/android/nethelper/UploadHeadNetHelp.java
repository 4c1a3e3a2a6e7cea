/*
 * Sends a new avatar URL to the user update endpoint and tells PersonInfoActivity when the server
 * confirms it. The constructor casts the progress object to that activity, so only that activity
 * can use this helper. The only body field is icon, taken from the URL given at construction.
 * Failures are reported as handled without any base-class handling.
 */
package com.ralrino.android.nethelper;

import com.android.wc.activty.InterfaceProgress;
import com.android.wc.net.ErrorInfo;
import com.ralrino.android.PersonInfoActivity;
import com.ralrino.android.bean.DefaultResultBean;
import com.ralrino.android.util.ConstantUtil;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadHeadNetHelp extends RalriNoNetHeper<DefaultResultBean<?>> {
    PersonInfoActivity personInfoActivity;
    private String url;
    public UploadHeadNetHelp(InterfaceProgress interfaceProgress,String url) {
        super(interfaceProgress);
        personInfoActivity = (PersonInfoActivity) interfaceProgress;
        this.url=url;
    }

    @Override
    public HashMap<String, String> getHeaders() {
        return HttpHeadDataInfo.getHttpHeadataInfo(personInfoActivity).createdHeaHashMap("", false);
    }



    @Override
    public JSONObject initParamsJsonObject() {
        JSONObject jsonObject=new JSONObject();
        try {
            // The URL is fixed at construction; a new upload needs a new helper.
            jsonObject.put("icon",url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String initServerUrl() {
        return "https://phone.example/ralrino/app/user/updateinfo";
    }

    @Override
    public boolean requestData(DefaultResultBean<?> resulte) {
        boolean isCall= super.requestData(resulte);
        // successHead runs only when the base class did not consume the result and the status is
        // success; a null result or any other status does nothing here.
        if(!isCall){
            if(resulte!=null&&resulte.getStatus()==ConstantUtil.STATUS_SUCC) {
                personInfoActivity.successHead();
            }
        }
        // The base class's answer is returned unchanged.
        return isCall;
    }

    @Override
    public boolean requestNetDataFail(ErrorInfo errorInfo) {
        return true;
    }
}
