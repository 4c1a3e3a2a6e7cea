/*
 * Collects an article. It reports useSimulationData true, names Common.json as its simulation file
 * and returns an empty server URL. A success-status result goes to
 * ArticleDetailActivity.collectionInitData.
 */
package com.ralrino.android.nethelper;

import com.android.wc.activty.InterfaceProgress;
import com.android.wc.net.ErrorInfo;
import com.ralrino.android.ArticleDetailActivity;
import com.ralrino.android.bean.DefaultResultBean;
import com.ralrino.android.util.ConstantUtil;

/**
 * 文章收藏相关请求
 * 
 *
 */
public class CollectionAndCancelNetHelper extends RalriNoNetHeper<DefaultResultBean<?>>{
	private ArticleDetailActivity articleDetailActivity;

	public CollectionAndCancelNetHelper(InterfaceProgress interfaceProgress) {
		super(interfaceProgress);
		// Fails with ClassCastException unless created from ArticleDetailActivity.
		this.articleDetailActivity = (ArticleDetailActivity) interfaceProgress;
	}

	@Override
	public String simulationData() {
		return "Common.json";
	}

	@Override
	public boolean useSimulationData() {
		return true;
	}

	@Override
	public String initServerUrl() {
		return "";
	}

	@Override
	public boolean requestData(DefaultResultBean<?> resulte) {
		// Non-success results are ignored, and true is returned either way.
		if (resulte != null && resulte.getStatus() == ConstantUtil.STATUS_SUCC) {
			articleDetailActivity.collectionInitData(resulte);
		}

		return true;
	}

	@Override
	public boolean requestNetDataFail(ErrorInfo errorInfo) {
		return true;
	}
}
