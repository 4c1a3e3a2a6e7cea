/*
 * Fetches another user's profile by id and gives the result to an OtherUserProfileActivity. The id
 * goes into a JSON object that becomes the single parameter entry. requestData passes the model on
 * when the activity has the expected type and logs an error otherwise.
 */
package com.ralrino.android.nethelper;

import com.android.wc.activty.BaseActivity;
import com.ralrino.android.OtherUserProfileActivity;
import com.ralrino.android.bean.PersonalInfoBean;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.util.AppLogUtil;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOtherUserInfoNetHelper extends RalriNoNetHeper<ResultBean<PersonalInfoBean>> {
    protected BaseActivity activity;
    private int mUserId;


    public GetOtherUserInfoNetHelper(BaseActivity activity, int userId) {
        super(activity);
        this.activity = activity;
        this.mUserId = userId;
    }

    @Override
    public boolean useSimulationData() {
        return false;
    }

    @Override
    public String simulationData() {
        return "PersonalInfoData.json";
    }

    @Override
    public HashMap<String, String> initParameter() {
        HashMap<String, String> params = new HashMap<>();
        JSONObject obj = new JSONObject();

        try {
            // The key is spelled "sheid" in lower case. Any id, including zero or a negative one,
            // is sent as given.
            obj.put("sheid", mUserId);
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
    public boolean requestData(ResultBean<PersonalInfoBean> model) {
        // The value from super.requestData is discarded. The activity is updated even if the base
        // class handled the result, and the method always returns false.
        super.requestData(model);
        if(activity instanceof OtherUserProfileActivity) {
            ((OtherUserProfileActivity) activity).initData(model);
        } else {
            AppLogUtil.e("TAG", "activity not OtherUserProfileActivity");
        }
        return false;
    }

    @Override
    public String initServerUrl() {
        return "https://phone.appserver.example/ralrino/app/user/info";
    }
}
