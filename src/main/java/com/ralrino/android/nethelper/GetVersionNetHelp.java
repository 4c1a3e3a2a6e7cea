/*
 * Asks a fixed endpoint for version update information. Both the parsed result and any network
 * error are routed to LoadingActivity when that is the host. Any other host receives neither. Both
 * paths return true to mark the outcome handled.
 */
package com.ralrino.android.nethelper;

import com.android.wc.activty.InterfaceProgress;
import com.android.wc.net.ErrorInfo;
import com.ralrino.android.LoadingActivity;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.bean.UpdateBean;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

public class GetVersionNetHelp extends RalriNoNetHeper<ResultBean<UpdateBean>>{

	public GetVersionNetHelp(InterfaceProgress interfaceProgress) {
		super(interfaceProgress);
	}
	@Override
	public HashMap<String, String> getHeaders() {
		return HttpHeadDataInfo.getHttpHeadataInfo(baseActivity)
				.createdHeaHashMap("", false);
	}
	
	@Override
	public String initServerUrl() {
		return "https://api.example/app/check";
	}

	@Override
	public boolean requestData(ResultBean<UpdateBean> resulte) {
		// baseActivity is null when the host is not a BaseActivity; instanceof is false for null,
		// so this branch is skipped then.
		if(baseActivity instanceof LoadingActivity){
			LoadingActivity loadingActivity = (LoadingActivity)baseActivity;
			loadingActivity.checkVersionUpdate(resulte);
		}
		return true;
	}
	
	@Override
	public boolean requestNetDataFail(ErrorInfo errorInfo) {
		if(baseActivity instanceof LoadingActivity){
			LoadingActivity loadingActivity = (LoadingActivity)baseActivity;
			loadingActivity.checkVersionErro(errorInfo);
		}
		return true;
	}
	
	/**
	 * Returning false forces the live endpoint rather than sample data.
	 */
	@Override
	public boolean useSimulationData() {
		return false;
	}
	
}
