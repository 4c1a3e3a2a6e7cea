/*
 * Fetches a list of news items with an HTTP GET and passes the ResultBean to FindCommonFragment
 * along with a refresh flag. The URL defaults to a fixed news list address, and a constructor or
 * setURL can replace it; initServerUrl returns whatever URL holds when it is called. Simulation
 * data is switched on and names projectarticle.json as its source. Constructors taking a page set
 * the refresh flag false.
 */
package com.ralrino.android.nethelper;

import com.android.volley.Request;
import com.android.wc.net.ErrorInfo;
import com.ralrino.android.bean.NewsResBody;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.fragment.FindCommonFragment;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

public class GetFindCommonNetHelp extends
		RalriNoNetHeper<ResultBean<NewsResBody>> {
	private boolean isfresh = true;
	private String simulationFile = "projectarticle.json";
	private String page = "1";
	private String URL = "https://beta.news.example/api/app/news/list?catalog_id=8&nextId=56445";
	private FindCommonFragment mFCFragment;

	public GetFindCommonNetHelp(FindCommonFragment fragment) {
		super(fragment);
		simulationFile = "projectarticle.json";
		mFCFragment = fragment;
	}
	
	public GetFindCommonNetHelp(FindCommonFragment fragment, String url) {
		super(fragment);
		simulationFile = "projectarticle.json";
		mFCFragment = fragment;
		setURL(url);
	}

	/**
	 * The two page constructors differ only in whether setURL replaces the default address.
	 */
	public GetFindCommonNetHelp(String page, FindCommonFragment fragment) {
		super(fragment);
		isfresh = false;
		this.page = page;
		mFCFragment = fragment;
	}

	public GetFindCommonNetHelp(String page, FindCommonFragment fragment,
			String url) {
		super(fragment);
		isfresh = false;
		this.page = page;
		mFCFragment = fragment;
		setURL(url);
	}

	public void setURL(String url) {
		this.URL = url;
	}

	@Override
	public String initServerUrl() {
		return URL;
	}

	@Override
	public int getMethode() {
		return Request.Method.GET;
	}

	@Override
	public HashMap<String, String> getHeaders() {
		return HttpHeadDataInfo.getHttpHeadataInfo(baseActivity)
				.createdHeaHashMap("", false);
	}

	@Override
	public boolean requestData(ResultBean<NewsResBody> resulte) {
		boolean handled = super.requestData(resulte);
		// setData is reached only when the base class returns false, and that return value is
		// passed back unchanged.
		if (!handled) {
			mFCFragment.setData(resulte, isfresh);
		}
		return handled;
	}

	@Override
	public boolean useSimulationData() {
		return true;
	}

	@Override
	public String simulationData() {
		return simulationFile;
	}

	@Override
	public boolean requestNetDataFail(ErrorInfo errorInfo) {
		return super.requestNetDataFail(errorInfo);
	}

}
