/*
 * Fetches the navigation list with a POST request and passes it to the MainNewsFragment that
 * created the helper. Headers come from that fragment's activity.
 */
package com.ralrino.android.nethelper;

import com.android.volley.Request;
import com.android.wc.activty.InterfaceProgress;
import com.ralrino.android.bean.NavigationBeanList;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.fragment.MainNewsFragment;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

public class GetNavigationNetHelper extends RalriNoNetHeper<ResultBean<NavigationBeanList>> {

	private MainNewsFragment mainNewsFragment;
	/**
	 * Created empty and never filled, so initParameter returns the same empty map for every
	 * request.
	 */
	private HashMap<String, String> params = new HashMap<String, String>();
	public GetNavigationNetHelper(InterfaceProgress interfaceProgress) {
		super(interfaceProgress);
		// The cast makes any argument other than a MainNewsFragment fail with ClassCastException.
		mainNewsFragment = (MainNewsFragment)interfaceProgress;
	}
	
	@Override
	public boolean requestData(ResultBean<NavigationBeanList> resulte) {
		boolean handled = super.requestData(resulte);
		// The fragment receives the result, with no null or status check, whenever
		// super.requestData returns false.
		if(!handled){
			mainNewsFragment.initdata(resulte);
		}
		return handled;
	}
	
	@Override
	public HashMap<String, String> getHeaders() {
		return HttpHeadDataInfo.getHttpHeadataInfo(mainNewsFragment.getActivity()).createdHeaHashMap("", false);
	}

	@Override
	public int getMethode() {
		return Request.Method.POST;
	}
	
	@Override
	public HashMap<String, String> initParameter() {
		return params;
	}
	
	@Override
	public String initServerUrl() {
		return "https://phone.appserver.example/ralrino/app/navigation/list";
	}
}
