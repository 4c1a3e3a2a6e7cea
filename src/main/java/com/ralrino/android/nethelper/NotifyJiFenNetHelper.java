/*
 * Posts to the login-status endpoint and, when the reply carries the success status, hands it to
 * the owning MainNewsFragment. That fragment comes from casting the progress callback given to the
 * constructor. It also supplies the activity from which the request headers are built.
 */
package com.ralrino.android.nethelper;

import com.android.volley.Request;
import com.android.wc.activty.InterfaceProgress;
import com.ralrino.android.bean.LoveBean;
import com.ralrino.android.bean.ResultBean;
import com.ralrino.android.fragment.MainNewsFragment;
import com.ralrino.android.util.ConstantUtil;
import com.ralrino.android.util.HttpHeadDataInfo;

import java.util.HashMap;

/**
 * 信息获取
 */
public class NotifyJiFenNetHelper extends RalriNoNetHeper<ResultBean<LoveBean>> {
	private HashMap<String, String> params = new HashMap<String, String>();
	private MainNewsFragment mainNewsFragment;

	public NotifyJiFenNetHelper(InterfaceProgress interfaceProgress) {
		super(interfaceProgress);
		// The cast throws ClassCastException unless the caller is a MainNewsFragment, so only that
		// fragment can create this helper.
		mainNewsFragment = (MainNewsFragment) interfaceProgress;
	}

	@Override
	public boolean requestData(ResultBean<LoveBean> model) {
		boolean need = super.requestData(model);
		// The fragment is notified only when the base check returns false and the status equals
		// STATUS_SUCC; either way the base result is returned unchanged.
		if (!need && model.getStatus() == ConstantUtil.STATUS_SUCC) {
			mainNewsFragment.notifyJiFenInfo(model);
		}

		return need;
	}

	@Override
	public HashMap<String, String> getHeaders() {
		return HttpHeadDataInfo.getHttpHeadataInfo(
				mainNewsFragment.getActivity()).createdHeaHashMap("", false);
	}

	@Override
	public HashMap<String, String> initParameter() {
		// Returns the same field map on every call, and nothing in this class adds entries to it,
		// so no parameters are supplied from here.
		return params;
	}

	@Override
	public int getMethode() {
		return Request.Method.POST;
	}

	@Override
	public String initServerUrl() {

		return "https://api.example/ralrino/app/user/loginStatus";
	}

}
