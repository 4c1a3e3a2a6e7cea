/*
 * Issues a GET request for the user's articles and forwards the result to an ArticleFragment when
 * one was given. Only the first constructor supplies a fragment. Headers are built from the
 * activity held by the base class.
 */
package com.ralrino.android.nethelper;

import com.android.volley.Request;
import com.android.wc.activty.BaseActivity;
import com.ralrino.android.bean.ArticleBean;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.fragment.ArticleFragment;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

public class GetMyArticleNetHelper extends RalriNoNetHeper<ResultBean<ArticleBean>> {
	private ArticleFragment frag;
	private boolean isfresh = true;
	private String simulationFile = "article.txt";
	private String page = "1";
	public GetMyArticleNetHelper(BaseActivity baseActivity,ArticleFragment frag) {
		super(baseActivity);
		this.frag = frag;
		simulationFile = "article.txt";
	}
	/**
	 * This form marks the request as not a refresh and stores the page string. frag stays null, so
	 * requestData delivers to no view.
	 */
	public GetMyArticleNetHelper(BaseActivity baseActivity,String page) {
		super(baseActivity);
		isfresh = false;
		this.page = page;
	}
	@Override
	public String initServerUrl() {
		return "";
	}
	@Override
	public int getMethode() {
		return Request.Method.GET;
	}
	
	@Override
	public HashMap<String, String> getHeaders() {
		return HttpHeadDataInfo.getHttpHeadataInfo(baseActivity).createdHeaHashMap("", false);
	}
	@Override
	public boolean requestData(ResultBean<ArticleBean> result) {
		boolean handled = super.requestData(result);
		// The fragment, when there is one, receives the result only when super.requestData returns
		// false, and that value is returned unchanged.
		if(!handled && frag != null){
			frag.setData(result);	
		}
		return handled;
	}
	
}
