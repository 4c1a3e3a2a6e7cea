/*
 * Likes or un-likes an article comment for a user and refreshes the list adapter passed in when
 * the server reports success. urlType picks the endpoint: 1 sends to the like endpoint and every
 * other value to the cancel endpoint, while both send the same commentid and userid body. The
 * constructor casts the progress object to Activity, which is then used for headers and toasts.
 * Non-success replies show the server message, and both result and failure handling return true
 * without calling the base class.
 */
package com.ralrino.android.nethelper;

import android.app.Activity;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.android.wc.activty.InterfaceProgress;
import com.android.wc.net.ErrorInfo;
import com.ralrino.android.bean.ArticlCommentsBean;
import com.ralrino.android.bean.DefaultResultBean;
import com.ralrino.android.util.ConstantUtil;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPraisecommontNetHelp extends RalriNoNetHeper<DefaultResultBean<?>> {
    private BaseAdapter adapter;
    private int userid;
    private int commentid;
    /**
     * Defaults to 0, which selects the cancel endpoint, so a like needs setUrlType(1) before the
     * request is built.
     */
    private int urlType;
    private Activity activity;
    private ArticlCommentsBean articlCommentsBean;

    public UserPraisecommontNetHelp(InterfaceProgress interfaceProgress,BaseAdapter adapter) {
        super(interfaceProgress);
        activity = (Activity) interfaceProgress;
        this.adapter =adapter;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getCommentid() {
        return commentid;
    }
    public int getUrlType() {
        return urlType;
    }
    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public void setArticlCommentsBean(
            ArticlCommentsBean articlCommentsBean) {
        this.articlCommentsBean = articlCommentsBean;
    }

    public void setCommentid(int commentid) {
        this.commentid = commentid;
    }

    @Override
    public HashMap<String, String> getHeaders() {
        return HttpHeadDataInfo.getHttpHeadataInfo(activity).createdHeaHashMap("", false);
    }


    @Override
    public String initServerUrl() {
        String url = null;
        // Only the exact value 1 selects the like URL; for example 0, 2 and -1 all go to the
        // cancel URL.
        if (urlType == 1) {
            url = "https://phone.example/ralrino/app/articlet/userPraisecommont";
        } else {
            url = "https://phone.example/ralrino/app/articlet/cancelPraiseArticle";
        }
        return url;
    }

    @Override
    public JSONObject initParamsJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("commentid", commentid);
            jsonObject.put("userid", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public boolean requestNetDataFail(ErrorInfo errorInfo) {
        return true;
    }

    @Override
    public boolean requestData(DefaultResultBean<?> resulte) {
        if (resulte != null && resulte.getStatus() == ConstantUtil.STATUS_SUCC) {
            // This class changes no list data itself, so the redraw only shows whatever the
            // adapter's items already hold.
            adapter.notifyDataSetChanged();
        } else if (resulte != null) {
            // A null message prints as "null" because of the string prefix; a null result shows no
            // toast.
            Toast.makeText(activity, "" + resulte.getMessage(), Toast.LENGTH_SHORT).show();
        }
        //都返回true
        return true;
    }

}
