/*
 * Posts a user's comment (user id, article id, text) to the article comment endpoint and, on
 * success, updates the ArticleDetailActivity that started it. The constructor casts the progress
 * object to that activity, so any other caller fails with a ClassCastException at construction. On
 * a success status it shows a toast, shows the points (jifen) returned in the data, and adds the
 * locally held comment text to the page. A non-success status shows the server message, and a null
 * result shows nothing. Neither result handling nor failure handling calls the base class.
 */
package com.ralrino.android.nethelper;

import android.widget.Toast;

import com.android.wc.activty.InterfaceProgress;
import com.android.wc.net.ErrorInfo;
import com.ralrino.android.ArticleDetailActivity;
import com.ralrino.android.bean.DefaultResultBean;
import com.ralrino.android.bean.LoveBean;
import com.ralrino.android.util.ConstantUtil;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SumbitArticlCommentNethelp extends RalriNoNetHeper<DefaultResultBean<LoveBean>> {
    private int userid;
    private int articleid;
    private String content;
    private ArticleDetailActivity articleDetailActivity;


    public SumbitArticlCommentNethelp(InterfaceProgress interfaceProgress) {
        super(interfaceProgress);
        articleDetailActivity = (ArticleDetailActivity) interfaceProgress;
    }



    @Override
    public HashMap<String, String> getHeaders() {
        return HttpHeadDataInfo.getHttpHeadataInfo(articleDetailActivity).createdHeaHashMap("", false);
    }


    @Override
    public String initServerUrl() {
        return "https://phone.example/ralrino/app/articlet/usercommont";
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getArticleid() {
        return articleid;
    }

    public void setArticleid(int articleid) {
        this.articleid = articleid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public JSONObject initParamsJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // All three values come from the setters; unset ints go out as 0 and an unset content
            // as null.
            jsonObject.put("userid", userid);
            jsonObject.put("articleid", articleid);
            jsonObject.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    @Override
    public boolean requestNetDataFail(ErrorInfo errorInfo) {
        // Network failures are reported as handled without calling the base class, so no error
        // cover or retry from the base is shown for this request.
        return true;
    }

    @Override
    public boolean requestData(DefaultResultBean<LoveBean> resulte) {
        if (resulte != null && resulte.getStatus() == ConstantUtil.STATUS_SUCC) {
            Toast.makeText(articleDetailActivity, "发表评论成功", Toast.LENGTH_SHORT).show();
            String jifen = resulte.getData().getJifen();
            articleDetailActivity.showJifenToast(jifen);
            // The text inserted is the field sent with the request, not anything from the
            // response, so content must not be changed between sending and the reply.
            articleDetailActivity.insertComment(content);
        } else if (resulte != null) {
            // The empty-string prefix turns a null message into the text "null" instead of
            // throwing.
            Toast.makeText(articleDetailActivity, "" + resulte.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Always false, whatever the status.
        return false;
    }


}
