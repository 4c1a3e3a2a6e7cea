/*
 * Fetches one article's details by its id and passes them to ArticleDetailActivity. The id is sent
 * in a JSON body as articleid, and headers come from baseActivity. The data reaches the screen
 * only when the base class's requestData returns false and the status equals
 * ConstantUtil.STATUS_SUCC.
 */
package com.ralrino.android.nethelper;

import com.android.wc.activty.InterfaceProgress;
import com.ralrino.android.ArticleDetailActivity;
import com.ralrino.android.bean.ArticlDetailBean;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.util.ConstantUtil;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetArticlDetailNetHelp extends RalriNoNetHeper<ResultBean<ArticlDetailBean>> {

    private int articleid;


    public GetArticlDetailNetHelp(InterfaceProgress interfaceProgress , int articleid) {
        super(interfaceProgress);
        this.articleid=articleid;
    }

    @Override
    public boolean requestData(ResultBean<ArticlDetailBean> resulte) {
        // The base class's return value decides whether the screen is updated, and it is also what
        // this method returns.
        boolean handled=super.requestData(resulte);
        if (!handled && resulte != null && resulte.getStatus() == ConstantUtil.STATUS_SUCC) {
             // This cast requires baseActivity to be an ArticleDetailActivity; any other type
             // makes it throw ClassCastException.
             ArticleDetailActivity articleDetailActivity= (ArticleDetailActivity) baseActivity;
             articleDetailActivity.initData(resulte.getData());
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
            jsonObject.put("articleid",articleid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String initServerUrl() {
        return "https://api.app.example/ralrino/app/articlet/details";
    }
}
