/*
 * Loads the article list for a channel and page, and passes a successful result to the
 * ItemFragment that created the helper. Callers set total, page, channels and isrefresh through
 * the setters before the request runs, because initParamsJsonObject reads them when the body is
 * built. Headers come from the fragment's activity.
 */
package com.ralrino.android.nethelper;

import com.android.wc.activty.InterfaceProgress;
import com.ralrino.android.bean.ArticlBodyBean;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.fragment.ItemFragment;
import com.ralrino.android.util.ConstantUtil;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMainArticlNetHelp extends RalriNoNetHeper<ResultBean<ArticlBodyBean>> {

	private boolean isrefresh = true;
	private int total;
	private int page;
	private String channels;
	
	private ItemFragment itemFragment;
	public GetMainArticlNetHelp(InterfaceProgress interfaceProgress) {
		super(interfaceProgress);
		// The cast requires the argument to be an ItemFragment, or construction throws
		// ClassCastException.
		itemFragment = (ItemFragment) interfaceProgress;
	}
	@Override
	public String initServerUrl() {
		return "https://phone.appserver.example/ralrino/app/articlet/articletypelist";
	}
	@Override
	public HashMap<String, String> getHeaders() {
		return  HttpHeadDataInfo.getHttpHeadataInfo(itemFragment.getActivity()).createdHeaHashMap("", false);
	}
	@Override
	public boolean requestData(ResultBean<ArticlBodyBean> resulte) {
		boolean handled = super.requestData(resulte);
		// The fragment is updated only when super did not handle the result, the result is
		// non-null and its status equals ConstantUtil.STATUS_SUCC. Every other case is dropped
		// silently.
		if(!handled){
			if(resulte != null){
				if(ConstantUtil.STATUS_SUCC == resulte.getStatus()){
					itemFragment.initData(resulte,isrefresh);
				}
			}
		}
		return handled;
	}
	public boolean isIsrefresh() {
		return isrefresh;
	}
	public void setIsrefresh(boolean isrefresh) {
		this.isrefresh = isrefresh;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public String getChannels() {
		return channels;
	}
	public void setChannels(String channels) {
		this.channels = channels;
	}
	@Override
	public JSONObject initParamsJsonObject() {
		JSONObject object = new JSONObject();
		try {
			object.put("total", total);
			object.put("page", page);
			// Appending "" turns the field into a string, so a channels value that was never set
			// is sent as the text "null".
			object.put("channels", channels+"");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}
}
