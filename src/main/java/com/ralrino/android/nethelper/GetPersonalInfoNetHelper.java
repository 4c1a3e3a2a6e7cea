/*
 * Loads the signed-in user's profile, stores any returned data in UserHelper, and then hands the
 * result to a MyFragment or a PersonInfoActivity. The one-argument constructor binds the base
 * class to the activity. The two-argument one binds it to the fragment and records it, and that
 * choice decides where the result goes.
 */
package com.ralrino.android.nethelper;

import com.android.wc.activty.BaseActivity;
import com.android.wc.fragment.BasetFragment;
import com.ralrino.android.PersonInfoActivity;
import com.ralrino.android.bean.PersonalInfoBean;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.common.UserHelper;
import com.ralrino.android.fragment.LoveBaseFragment;
import com.ralrino.android.fragment.MyFragment;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPersonalInfoNetHelper extends RalriNoNetHeper<ResultBean<PersonalInfoBean>> {
    protected BaseActivity activity;
    protected BasetFragment fragment;

    public GetPersonalInfoNetHelper(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public GetPersonalInfoNetHelper(BaseActivity activity, LoveBaseFragment fragment) {
        // The activity is still kept here because initParameter and getHeaders read it.
        super(fragment);
        this.activity = activity;
        this.fragment = fragment;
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
        HashMap<String, String> params = new HashMap<String, String>();
        JSONObject obj = new JSONObject();

        try {
            // The id comes from UserHelper when the parameters are built and is sent under
            // "sheid".
            obj.put("sheid", UserHelper.getInstance(activity).getUserId());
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
        super.requestData(model);
        // Caching runs before dispatch and only when the data is non-null. A response without data
        // leaves the stored profile as it was.
        if(model != null
                &&  model.getData() != null) {
            UserHelper.getInstance(activity).setPersonalInfo(model.getData());
        }

        // When a fragment was given, the activity branch is never tried. If that fragment is not a
        // MyFragment, no one receives the model.
        if(fragment != null) {
            if(fragment instanceof MyFragment) {
                ((MyFragment) fragment).initData(model);
            }
        } else {
            if(activity instanceof PersonInfoActivity) {
                ((PersonInfoActivity) activity).initData(model);
            }
        }

        return false;
    }

    @Override
    public String initServerUrl() {
        return "https://phone.appserver.example/ralrino/app/user/info";
    }
}
