/*
 * Collects a corpus or cancels its collection for the current user, then reports back to
 * ProjectArticleActivity. urltype picks the endpoint and is also passed back with a successful
 * result, so the activity knows which of the two actions went through. The constructor casts the
 * progress object to that activity, so only that activity can use it. Both actions send the same
 * body: the corpus id and a constant description. Non-success replies are shown as a toast, and
 * both result and failure handling return true.
 */
package com.ralrino.android.nethelper;

import com.android.wc.activty.InterfaceProgress;
import com.android.wc.net.ErrorInfo;
import com.ralrino.android.ProjectArticleActivity;
import com.ralrino.android.bean.DefaultResultBean;
import com.ralrino.android.util.ConstantUtil;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WenJiCollectionAndCancelNethelp extends RalriNoNetHeper<DefaultResultBean<?>> {
    private int corpusId;
    private int urltype = 0;//0：收藏 1：取消收藏
    private ProjectArticleActivity projectArticleActivity;

    public WenJiCollectionAndCancelNethelp(InterfaceProgress interfaceProgress) {
        super(interfaceProgress);
        projectArticleActivity = (ProjectArticleActivity) interfaceProgress;
    }

    @Override
    public HashMap<String, String> getHeaders() {
        return HttpHeadDataInfo.getHttpHeadataInfo(projectArticleActivity).createdHeaHashMap("", false);
    }


    @Override
    public JSONObject initParamsJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("corpusId", corpusId);
            // The description is always the same constant, whichever action is sent.
            jsonObject.put("description", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void setCorpusId(int corpusId) {
        this.corpusId = corpusId;
    }

    public void setUrltype(int urltype) {
        this.urltype = urltype;
    }

    @Override
    public boolean requestData(DefaultResultBean<?> resulte) {
        if (resulte != null && resulte.getStatus() == ConstantUtil.STATUS_SUCC) {
            // The activity receives the result together with urltype, so it can update its collect
            // state to match the action that succeeded.
            projectArticleActivity.attentionAndCanceData(resulte, urltype);
        } else if (resulte != null) {
            // A null message shows as "null"; a null result shows nothing.
            projectArticleActivity.showToast(resulte.getMessage() + "");
        }
        return true;
    }

    @Override
    public boolean requestNetDataFail(ErrorInfo errorInfo) {
        // Failures are reported as handled without base-class handling.
        return true;
    }

    @Override
    public String initServerUrl() {
        String url = null;
        // Only 0 selects collect; any other value, not just 1, selects cancel.
        if (urltype == 0) {
            url = "https://phone.example/ralrino/app/corpus/collectIndividual";
        } else {
            url = "https://phone.example/ralrino/app/corpus/cancelCollectCorpus";
        }
        return url;
    }
}
